/*
 * Read-only list of remote signal states as ResultItem entries, null until filled.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 机组实时遥信状态，value 为 "1" 表示异常，"0" 表示正常
 */
public class DeviceRemoteBean {

    private List<ResultItem> statusList;

    public List<ResultItem> getStatusList() {
        return statusList;
    }
}
