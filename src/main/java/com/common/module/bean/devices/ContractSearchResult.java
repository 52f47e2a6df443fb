/*
 * One page of contract search hits, with the page number and total count; data stays null if it is
 * never filled.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 合同搜索结果
 */
public class ContractSearchResult {
    private int pageNo;
    private int totalCount;
    private List<Contract> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Contract> getData() {
        return data;
    }
}
