/*
 * One page of customer companies: the page number, the total count across pages, and the companies
 * on this page, all read-only.
 */
package com.common.module.bean.company;

import java.util.List;

/**
 * 客户（企业）分页列表
 */
public class CompanyListBean {
    private int pageNo;
    private int totalCount;
    private List<Company> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<Company> getData() {
        return data;
    }
}
