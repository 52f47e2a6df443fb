/*
 * One page of a work order's operation log: pageNo and totalCount describe the paging, and data
 * holds the OrderLog entries. data stays null until set.
 */
package com.common.module.bean.order;

import java.util.List;

/**
 * 工单日志分页列表
 */
public class OrderLogBean {

    private int pageNo;
    private int totalCount;
    private List<OrderLog> data;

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

    public List<OrderLog> getData() {
        return data;
    }

    public void setData(List<OrderLog> data) {
        this.data = data;
    }

}
