/*
 * One page of notification messages, together with its page number and the total count across all
 * pages.
 */
package com.common.module.bean;

import java.util.List;

/**
 * 消息通知分页数据
 */
public class MessageBean {
	/**
	 * 数据内容
	 */
	private List<Message> data;
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;

	/**
	 * data stays null until it is set, so callers must handle a missing list.
	 */
	public List<Message> getData() {
		return data;
	}

	public void setData(List<Message> data) {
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
