/*
 * Wraps one page of expiry warnings with its page number and total count, each set and read
 * through plain accessors.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 设备预警（SIM卡到期）分页数据
 */
public class DevicesWarnBean {
	/**
	 * 数据内容
	 */
	private List<DevicesWarnItem> data;
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;

	public List<DevicesWarnItem> getData() {
		return data;
	}

	public void setData(List<DevicesWarnItem> data) {
		this.data = data;
	}

	/**
	 * pageNo and totalCount are ints and read 0 before they are set, while data stays null.
	 */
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
