/*
 * Carries one page of saved fault entries with its page number and overall count, read through
 * getters only.
 */
package com.common.module.bean.faultalarm;

import java.util.List;

/**
 * 故障报警收藏分页结果
 */
public class FaultCollectBean {

    private int pageNo;
    private int totalCount;
    /**
     * Holds only this page's entries, so its size can be smaller than totalCount.
     */
    private List<FaultCollectItem> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<FaultCollectItem> getData() {
        return data;
    }
}
