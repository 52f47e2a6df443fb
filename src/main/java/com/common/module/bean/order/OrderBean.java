/*
 * One page of a paged work-order list: pageNo and totalCount describe the paging, and data holds
 * this page's Order items. data stays null until it is set.
 */
package com.common.module.bean.order;

import java.util.List;

/**
 * 工单分页列表
 */
public class OrderBean {

    private int pageNo;
    private int totalCount;
    private List<Order> data;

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

    public List<Order> getData() {
        return data;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

}
