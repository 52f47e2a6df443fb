/*
 * Bundles an inspection record's data, including its checked items, time range, type, conclusion,
 * device, id, image URLs, result and run flag, so it can travel inside a Parcel. writeToParcel
 * writes ten slots in declaration order. The Parcel constructor used by CREATOR and readFromParcel
 * read them back in that same order. checkItems nests ReportCheckItem parcels, so a change to
 * ReportCheckItem's format also changes the bytes written here.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReportQuery implements Parcelable {
	/**
	 * 巡检项集合
	 */
	private List<ReportCheckItem> checkItems;
	/**
	 * 查询条件-巡检上传时间起
	 */
	private long checkTimeFrom;
	/**
	 * 查询条件-巡检上传时间止
	 */
	private long checkTimeTo;
	/**
	 * 巡检类型
	 */
	private String checkType;
	/**
	 * 巡检结论
	 */
	private String content;
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 主键巡检详情ID
	 */
	private String id;
	/**
	 * 图片
	 */
	private List<String> imgUrlList;
	/**
	 * 巡检结果
	 */
	private String result;
	/**
	 * 运行数据
	 */
	private boolean runFlag;
	
	public List<ReportCheckItem> getCheckItems() {
		return checkItems;
	}
	
	public void setCheckItems(List<ReportCheckItem> checkItems) {
		this.checkItems = checkItems;
	}
	
	public long getCheckTimeFrom() {
		return checkTimeFrom;
	}
	
	public void setCheckTimeFrom(long checkTimeFrom) {
		this.checkTimeFrom = checkTimeFrom;
	}
	
	public long getCheckTimeTo() {
		return checkTimeTo;
	}
	
	public void setCheckTimeTo(long checkTimeTo) {
		this.checkTimeTo = checkTimeTo;
	}
	
	public String getCheckType() {
		return checkType;
	}
	
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public List<String> getImgUrlList() {
		return imgUrlList;
	}
	
	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}
	
	public String getResult() {
		return result;
	}
	
	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * The getter for runFlag is named getRunFlag rather than isRunFlag, so callers and any
	 * property-based mapping see the name as written.
	 */
	public boolean getRunFlag() {
		return runFlag;
	}
	
	public void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each ReportCheckItem writes itself into the parcel, and ReportCheckItem.CREATOR rebuilds
		// the items on read.
		dest.writeTypedList(this.checkItems);
		dest.writeLong(this.checkTimeFrom);
		dest.writeLong(this.checkTimeTo);
		dest.writeString(this.checkType);
		dest.writeString(this.content);
		dest.writeString(this.deviceId);
		dest.writeString(this.id);
		// writeStringList and createStringArrayList keep a null image list null and return a fresh
		// ArrayList otherwise.
		dest.writeStringList(this.imgUrlList);
		dest.writeString(this.result);
		// runFlag is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
		dest.writeByte(this.runFlag ? (byte) 1 : (byte) 0);
	}
	
	public void readFromParcel(Parcel source) {
		this.checkItems = source.createTypedArrayList(ReportCheckItem.CREATOR);
		this.checkTimeFrom = source.readLong();
		this.checkTimeTo = source.readLong();
		this.checkType = source.readString();
		this.content = source.readString();
		this.deviceId = source.readString();
		this.id = source.readString();
		this.imgUrlList = source.createStringArrayList();
		this.result = source.readString();
		this.runFlag = source.readByte() != 0;
	}
	
	public ReportQuery() {
	}
	
	/**
	 * The field order here must stay identical to writeToParcel, from checkItems first to the
	 * runFlag byte last.
	 */
	protected ReportQuery(Parcel in) {
		this.checkItems = in.createTypedArrayList(ReportCheckItem.CREATOR);
		this.checkTimeFrom = in.readLong();
		this.checkTimeTo = in.readLong();
		this.checkType = in.readString();
		this.content = in.readString();
		this.deviceId = in.readString();
		this.id = in.readString();
		this.imgUrlList = in.createStringArrayList();
		this.result = in.readString();
		this.runFlag = in.readByte() != 0;
	}
	
	public static final Parcelable.Creator<ReportQuery> CREATOR = new Parcelable.Creator<ReportQuery>() {
		@Override
		public ReportQuery createFromParcel(Parcel source) {
			return new ReportQuery(source);
		}
		
		@Override
		public ReportQuery[] newArray(int size) {
			return new ReportQuery[size];
		}
	};
}
