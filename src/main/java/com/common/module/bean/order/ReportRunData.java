/*
 * Holds the running measurements recorded for one inspection report: load rate, maximum current,
 * maximum voltage, voltage deviation and voltage unbalance. It is linked by checkReportId and
 * makes these values Parcelable. Every field is a String, so values are written and read with
 * writeString/readString in declaration order by writeToParcel, the Parcel constructor and
 * readFromParcel. Any parsing to numbers is left to callers, and a field that was null before
 * parceling is null after it.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportRunData implements Parcelable {
	/**
	 * ID
	 */
	private String id;
	/**
	 * 巡检创建id
	 */
	private String checkReportId;
	/**
	 * 负载率
	 */
	private String loadRate;
	/**
	 * 最大电流
	 */
	private String maxCurrent;
	/**
	 * 最大电压
	 */
	private String maxVoltage;
	/**
	 * 电压偏差
	 */
	private String voltageDeviation;
	/**
	 * 电压不平衡度
	 */
	private String voltageUnbalance;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCheckReportId() {
		return checkReportId;
	}
	
	public void setCheckReportId(String checkReportId) {
		this.checkReportId = checkReportId;
	}
	
	public String getLoadRate() {
		return loadRate;
	}
	
	public void setLoadRate(String loadRate) {
		this.loadRate = loadRate;
	}
	
	public String getMaxCurrent() {
		return maxCurrent;
	}
	
	public void setMaxCurrent(String maxCurrent) {
		this.maxCurrent = maxCurrent;
	}
	
	public String getMaxVoltage() {
		return maxVoltage;
	}
	
	public void setMaxVoltage(String maxVoltage) {
		this.maxVoltage = maxVoltage;
	}
	
	public String getVoltageDeviation() {
		return voltageDeviation;
	}
	
	public void setVoltageDeviation(String voltageDeviation) {
		this.voltageDeviation = voltageDeviation;
	}
	
	public String getVoltageUnbalance() {
		return voltageUnbalance;
	}
	
	public void setVoltageUnbalance(String voltageUnbalance) {
		this.voltageUnbalance = voltageUnbalance;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven strings are written in field order. Reordering them here without also changing the
		// constructor and readFromParcel would swap values between fields silently, since every
		// slot has the same type.
		dest.writeString(this.id);
		dest.writeString(this.checkReportId);
		dest.writeString(this.loadRate);
		dest.writeString(this.maxCurrent);
		dest.writeString(this.maxVoltage);
		dest.writeString(this.voltageDeviation);
		dest.writeString(this.voltageUnbalance);
	}
	
	public void readFromParcel(Parcel source) {
		this.id = source.readString();
		this.checkReportId = source.readString();
		this.loadRate = source.readString();
		this.maxCurrent = source.readString();
		this.maxVoltage = source.readString();
		this.voltageDeviation = source.readString();
		this.voltageUnbalance = source.readString();
	}
	
	public ReportRunData() {
	}
	
	/**
	 * Called through CREATOR and reads the seven strings back in the order writeToParcel used.
	 */
	protected ReportRunData(Parcel in) {
		this.id = in.readString();
		this.checkReportId = in.readString();
		this.loadRate = in.readString();
		this.maxCurrent = in.readString();
		this.maxVoltage = in.readString();
		this.voltageDeviation = in.readString();
		this.voltageUnbalance = in.readString();
	}
	
	public static final Parcelable.Creator<ReportRunData> CREATOR = new Parcelable.Creator<ReportRunData>() {
		@Override
		public ReportRunData createFromParcel(Parcel source) {
			return new ReportRunData(source);
		}
		
		@Override
		public ReportRunData[] newArray(int size) {
			return new ReportRunData[size];
		}
	};
}
