/*
 * Carries one page of area reports with its page number and overall count, each with a getter and
 * a setter.
 */
package com.common.module.bean.order;

import java.util.List;

/**
 * 区域上报分页列表
 */
public class AreaReportBean {

    private int pageNo;
    private int totalCount;
    /**
     * Holds only this page's entries, stays null until set, and can be smaller than totalCount.
     */
    private List<AreaReportItem> data;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<AreaReportItem> getData() {
        return data;
    }

    public void setData(List<AreaReportItem> data) {
        this.data = data;
    }
}
