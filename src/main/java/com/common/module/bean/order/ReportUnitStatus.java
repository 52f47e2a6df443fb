/*
 * Carries an overall unit status result with its description, plus a list of per-PID status
 * entries. Each entry gives a PID code with its description, unit, limits, measured range and
 * result. Both the outer class and the nested PidStatusesBean are Parcelable. The outer
 * writeToParcel writes its two strings and then hands the list to writeTypedList, which calls each
 * entry's own writeToParcel. Reading reverses this: the outer constructor or readFromParcel reads
 * the two strings and then rebuilds the entries with PidStatusesBean.CREATOR. Each class must keep
 * its read order equal to its write order.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportUnitStatus implements Parcelable {
	/**
	 * 结果
	 */
	private String result;
	/**
	 * 结果描述
	 */
	private String resultName;
	/**
	 * pidStatuses信息
	 */
	private List<PidStatusesBean> pidStatuses;
	
	public String getResult() {
		return result;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	public String getResultName() {
		return resultName;
	}
	
	public void setResultName(String resultName) {
		this.resultName = resultName;
	}
	
	public List<PidStatusesBean> getPidStatuses() {
		return pidStatuses;
	}
	
	public void setPidStatuses(List<PidStatusesBean> pidStatuses) {
		this.pidStatuses = pidStatuses;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.result);
		dest.writeString(this.resultName);
		// The list goes last. A null list round-trips as null, and each non-null element is
		// written by PidStatusesBean.writeToParcel.
		dest.writeTypedList(this.pidStatuses);
	}
	
	public void readFromParcel(Parcel source) {
		this.result = source.readString();
		this.resultName = source.readString();
		this.pidStatuses = source.createTypedArrayList(PidStatusesBean.CREATOR);
	}
	
	public ReportUnitStatus() {
	}
	
	protected ReportUnitStatus(Parcel in) {
		this.result = in.readString();
		this.resultName = in.readString();
		// PidStatusesBean.CREATOR is used here, so that nested class must be static; an inner
		// class could not be built without an outer instance.
		this.pidStatuses = in.createTypedArrayList(PidStatusesBean.CREATOR);
	}
	
	public static final Parcelable.Creator<ReportUnitStatus> CREATOR = new Parcelable.Creator<ReportUnitStatus>() {
		@Override
		public ReportUnitStatus createFromParcel(Parcel source) {
			return new ReportUnitStatus(source);
		}
		
		@Override
		public ReportUnitStatus[] newArray(int size) {
			return new ReportUnitStatus[size];
		}
	};
	
	/**
	 * One PID row of a unit status report. All eleven fields are Strings, including the
	 * numeric-looking limits and range bounds, so comparing them as numbers is up to callers.
	 */
	public static class PidStatusesBean implements Parcelable {
		/**
		 * ID
		 */
		private String id;
		/**
		 * 巡检详情ID
		 */
		private String checkReportId;
		/**
		 * pid码
		 */
		private String customPid;
		/**
		 * pid描述
		 */
		private String customPidDesc;
		/**
		 * pid单位
		 */
		private String customPidUnit;
		/**
		 * pid上限
		 */
		private String maxVal;
		/**
		 * pid下限
		 */
		private String minVal;
		/**
		 * 测量值范围上限
		 */
		private String rangeMaxVal;
		/**
		 * 测量值范围下限
		 */
		private String rangeMinVal;
		
		/**
		 * 结果
		 */
		private String result;
		/**
		 * 结果描述
		 */
		private String resultName;
		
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
		
		public String getCustomPid() {
			return customPid;
		}
		
		public void setCustomPid(String customPid) {
			this.customPid = customPid;
		}
		
		public String getCustomPidDesc() {
			return customPidDesc;
		}
		
		public void setCustomPidDesc(String customPidDesc) {
			this.customPidDesc = customPidDesc;
		}
		
		public String getCustomPidUnit() {
			return customPidUnit;
		}
		
		public void setCustomPidUnit(String customPidUnit) {
			this.customPidUnit = customPidUnit;
		}
		
		public String getMaxVal() {
			return maxVal;
		}
		
		public void setMaxVal(String maxVal) {
			this.maxVal = maxVal;
		}
		
		public String getMinVal() {
			return minVal;
		}
		
		public void setMinVal(String minVal) {
			this.minVal = minVal;
		}
		
		public String getRangeMaxVal() {
			return rangeMaxVal;
		}
		
		public void setRangeMaxVal(String rangeMaxVal) {
			this.rangeMaxVal = rangeMaxVal;
		}
		
		public String getRangeMinVal() {
			return rangeMinVal;
		}
		
		public void setRangeMinVal(String rangeMinVal) {
			this.rangeMinVal = rangeMinVal;
		}
		
		public String getResult() {
			return result;
		}
		
		public void setResult(String result) {
			this.result = result;
		}
		
		public String getResultName() {
			return resultName;
		}
		
		public void setResultName(String resultName) {
			this.resultName = resultName;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// All eleven strings are written in declaration order, from id through resultName.
			// Since every slot is a String, a mismatch with the readers would not fail, it would
			// just put values in the wrong fields.
			dest.writeString(this.id);
			dest.writeString(this.checkReportId);
			dest.writeString(this.customPid);
			dest.writeString(this.customPidDesc);
			dest.writeString(this.customPidUnit);
			dest.writeString(this.maxVal);
			dest.writeString(this.minVal);
			dest.writeString(this.rangeMaxVal);
			dest.writeString(this.rangeMinVal);
			dest.writeString(this.result);
			dest.writeString(this.resultName);
		}
		
		/**
		 * Refills an existing entry in the same eleven-string order that writeToParcel uses.
		 */
		public void readFromParcel(Parcel source) {
			this.id = source.readString();
			this.checkReportId = source.readString();
			this.customPid = source.readString();
			this.customPidDesc = source.readString();
			this.customPidUnit = source.readString();
			this.maxVal = source.readString();
			this.minVal = source.readString();
			this.rangeMaxVal = source.readString();
			this.rangeMinVal = source.readString();
			this.result = source.readString();
			this.resultName = source.readString();
		}
		
		public PidStatusesBean() {
		}
		
		/**
		 * Reached through the nested CREATOR when the outer list is rebuilt.
		 */
		protected PidStatusesBean(Parcel in) {
			this.id = in.readString();
			this.checkReportId = in.readString();
			this.customPid = in.readString();
			this.customPidDesc = in.readString();
			this.customPidUnit = in.readString();
			this.maxVal = in.readString();
			this.minVal = in.readString();
			this.rangeMaxVal = in.readString();
			this.rangeMinVal = in.readString();
			this.result = in.readString();
			this.resultName = in.readString();
		}
		
		/**
		 * The nested class's CREATOR is what createTypedArrayList needs to rebuild pidStatuses.
		 * newArray supports typed arrays of entries.
		 */
		public static final Parcelable.Creator<PidStatusesBean> CREATOR = new Parcelable.Creator<PidStatusesBean>() {
			@Override
			public PidStatusesBean createFromParcel(Parcel source) {
				return new PidStatusesBean(source);
			}
			
			@Override
			public PidStatusesBean[] newArray(int size) {
				return new PidStatusesBean[size];
			}
		};
	}
}
