/*
 * Carries one page of fault and alarm entries with its page number and overall count, read through
 * getters only.
 */
package com.common.module.bean.faultalarm;

import java.util.ArrayList;

/**
 * 故障报警分页结果
 */
public class FaultAlarmBean {

    private int pageNo;
    private int totalCount;
    /**
     * Declared as ArrayList rather than List, so callers receive the ArrayList type directly.
     */
    private ArrayList<FaultAlarmItem> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<FaultAlarmItem> getData() {
        return data;
    }
}
