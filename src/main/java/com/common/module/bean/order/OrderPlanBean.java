/*
 * A page of one day's schedule: pageNo and totalCount describe the paging, and data holds the
 * OrderPlanItem entries, null until set.
 */
package com.common.module.bean.order;

import java.util.List;

/**
 * 某一天的工作日程，分页
 */
public class OrderPlanBean {
	/**
	 * 数据内容
	 */
	private List<OrderPlanItem> data;
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;

	public List<OrderPlanItem> getData() {
		return data;
	}

	public void setData(List<OrderPlanItem> data) {
		this.data = data;
	}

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
}
