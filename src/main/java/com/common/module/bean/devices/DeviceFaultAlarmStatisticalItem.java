/*
 * Read-only statistic for one kind of fault or alarm; count and lastOccurrenceTime are primitives
 * and read 0 when absent.
 */
package com.common.module.bean.devices;

/**
 * 一种故障/报警的统计：描述、发生次数、最近发生时间
 */
public class DeviceFaultAlarmStatisticalItem {

    private String faDesc;
    private int count;
    private long lastOccurrenceTime;

    public String getFaDesc() {
        return faDesc;
    }

    public int getCount() {
        return count;
    }

    public long getLastOccurrenceTime() {
        return lastOccurrenceTime;
    }
}
