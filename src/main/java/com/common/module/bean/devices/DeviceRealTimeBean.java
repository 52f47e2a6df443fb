/*
 * Snapshot of real-time readings: an update time as a long and a list of ResultItem entries, both
 * read-only.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 机组实时监测数据
 */
public class DeviceRealTimeBean {

    private long updateTime;
    private List<ResultItem> dataList;

    public long getUpdateTime() {
        return updateTime;
    }

    public List<ResultItem> getDataList() {
        return dataList;
    }
}
