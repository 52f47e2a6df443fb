/*
 * Holds the factory parameter list as ResultItem entries; it is null until filled.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 出厂参数
 */
public class DeviceDebugBean {

    private List<ResultItem> facParams;

    public List<ResultItem> getFacParams() {
        return facParams;
    }
}
