/*
 * Holds one scheduled work order for display: identifiers, type, customer, description, status
 * text and planned date. Every value is a string or a boxed Long and is stored exactly as given.
 */
package com.common.module.bean.order;

/**
 * 工作日程项：一张安排给当前用户的工单
 */
public class OrderPlanItem {
	/**
	 * 工单id
	 */
	private String id;
	/**
	 * 工单编号
	 */
	private String orderId;
	/**
	 * 工作类型
	 */
	private String workTypeName;
	/**
	 * 客户名称
	 */
	private String companyName;
	/**
	 * 工作描述
	 */
	private String workDesc;
	/**
	 * 工单状态
	 */
	private String workStatusName;
	/**
	 * 计划日期（毫秒）
	 */
	private Long planTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getWorkTypeName() {
		return workTypeName;
	}

	public void setWorkTypeName(String workTypeName) {
		this.workTypeName = workTypeName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getWorkDesc() {
		return workDesc;
	}

	public void setWorkDesc(String workDesc) {
		this.workDesc = workDesc;
	}

	public String getWorkStatusName() {
		return workStatusName;
	}

	public void setWorkStatusName(String workStatusName) {
		this.workStatusName = workStatusName;
	}

	/**
	 * Boxed Long, so this can return null when no plan date was set. Unboxing it into a long
	 * without a null check throws a NullPointerException.
	 */
	public Long getPlanTime() {
		return planTime;
	}

	public void setPlanTime(Long planTime) {
		this.planTime = planTime;
	}
}
