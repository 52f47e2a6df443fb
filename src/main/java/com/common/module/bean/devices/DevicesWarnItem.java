/*
 * Describes one device's card expiry as plain text fields plus a nullable count of remaining days,
 * each with a getter and setter.
 */
package com.common.module.bean.devices;

/**
 * 设备预警项：一台设备的物联卡到期信息
 */
public class DevicesWarnItem {
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 到期时间
	 */
	private String deadTime;
	/**
	 * 出厂编号
	 */
	private String factoryNumber;
	/**
	 * 物联卡号
	 */
	private String simPid;
	/**
	 * 客户名称
	 */
	private String companyName;
	/**
	 * 剩余天数
	 */
	private Integer restDay;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * deadTime is kept as a string, so any date arithmetic requires the caller to parse it first.
	 */
	public String getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(String deadTime) {
		this.deadTime = deadTime;
	}

	public String getFactoryNumber() {
		return factoryNumber;
	}

	public void setFactoryNumber(String factoryNumber) {
		this.factoryNumber = factoryNumber;
	}

	public String getSimPid() {
		return simPid;
	}

	public void setSimPid(String simPid) {
		this.simPid = simPid;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * restDay is an Integer, so it is null when unset, and unboxing it straight into an int then
	 * throws NullPointerException.
	 */
	public Integer getRestDay() {
		return restDay;
	}

	public void setRestDay(Integer restDay) {
		this.restDay = restDay;
	}
}
