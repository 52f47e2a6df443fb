/*
 * Describes a device inspection report: its creator and check times, check type, check items,
 * result, content, images, unitStatus, runData and runDataHistories curves. writeToParcel and the
 * Parcel constructor handle all seventeen fields in one order. The boxed Integer and Long fields
 * go through writeValue so that null survives. The check items and curves go through typed lists,
 * and the two nested objects through writeParcelable.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.module.bean.devices.DevicePidItem;

import java.util.List;

/**
 * 设备巡检报告：列表项、详情与电网数据共用
 */
public class InspectionReportItem implements Parcelable {
	/**
	 * 报告id
	 */
	private String id;
	/**
	 * 设备id
	 */
	private String deviceId;
	/**
	 * 状态：0 草稿
	 */
	private Integer status;
	/**
	 * 创建人id
	 */
	private String createdBy;
	/**
	 * 创建人
	 */
	private String createdByName;
	/**
	 * 巡检开始时间
	 */
	private Long checkTimeStart;
	/**
	 * 巡检结束时间
	 */
	private Long checkTimeEnd;
	/**
	 * 巡检类型
	 */
	private String checkTypeName;
	/**
	 * 巡检项
	 */
	private List<ReportCheckItem> checkItems;
	/**
	 * 是否检测运行数据
	 */
	private boolean runFlag;
	/**
	 * 巡检结论
	 */
	private Integer result;
	/**
	 * 巡检结论名称
	 */
	private String resultName;
	/**
	 * 巡检意见
	 */
	private String content;
	/**
	 * 图片
	 */
	private List<String> imgUrls;
	/**
	 * 机组状态
	 */
	private ReportUnitStatus unitStatus;
	/**
	 * 运行数据
	 */
	private ReportRunData runData;
	/**
	 * 运行数据曲线
	 */
	private List<DevicePidItem> runDataHistories;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Integer rather than int, so null means no status was set, which is distinct from 0 for a
	 * draft.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	/**
	 * A boxed Long that is null when no time was given, so unboxing must check for null first.
	 */
	public Long getCheckTimeStart() {
		return checkTimeStart;
	}

	public void setCheckTimeStart(Long checkTimeStart) {
		this.checkTimeStart = checkTimeStart;
	}

	public Long getCheckTimeEnd() {
		return checkTimeEnd;
	}

	public void setCheckTimeEnd(Long checkTimeEnd) {
		this.checkTimeEnd = checkTimeEnd;
	}

	public String getCheckTypeName() {
		return checkTypeName;
	}

	public void setCheckTypeName(String checkTypeName) {
		this.checkTypeName = checkTypeName;
	}

	public List<ReportCheckItem> getCheckItems() {
		return checkItems;
	}

	public void setCheckItems(List<ReportCheckItem> checkItems) {
		this.checkItems = checkItems;
	}

	/**
	 * Returns false when the flag was never set.
	 */
	public boolean getRunFlag() {
		return runFlag;
	}

	public void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public String getResultName() {
		return resultName;
	}

	public void setResultName(String resultName) {
		this.resultName = resultName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public ReportUnitStatus getUnitStatus() {
		return unitStatus;
	}

	public void setUnitStatus(ReportUnitStatus unitStatus) {
		this.unitStatus = unitStatus;
	}

	public ReportRunData getRunData() {
		return runData;
	}

	public void setRunData(ReportRunData runData) {
		this.runData = runData;
	}

	public List<DevicePidItem> getRunDataHistories() {
		return runDataHistories;
	}

	public void setRunDataHistories(List<DevicePidItem> runDataHistories) {
		this.runDataHistories = runDataHistories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.deviceId);
		// writeValue tags the value with its type and has its own tag for null, so a null status
		// stays null instead of becoming 0.
		dest.writeValue(this.status);
		dest.writeString(this.createdBy);
		dest.writeString(this.createdByName);
		dest.writeValue(this.checkTimeStart);
		dest.writeValue(this.checkTimeEnd);
		dest.writeString(this.checkTypeName);
		dest.writeTypedList(this.checkItems);
		// runFlag is written as one byte and read back as true for any non-zero byte.
		dest.writeByte(this.runFlag ? (byte) 1 : (byte) 0);
		dest.writeValue(this.result);
		dest.writeString(this.resultName);
		dest.writeString(this.content);
		// Written with writeStringList and read with createStringArrayList, so a null list comes
		// back null.
		dest.writeStringList(this.imgUrls);
		// Nested objects are written with their class name, and the same flags are passed on to
		// their own writeToParcel.
		dest.writeParcelable(this.unitStatus, flags);
		dest.writeParcelable(this.runData, flags);
		dest.writeTypedList(this.runDataHistories);
	}

	public InspectionReportItem() {
	}

	/**
	 * Every read must line up with its matching write, so a field added in only one method shifts
	 * all the fields after it.
	 */
	protected InspectionReportItem(Parcel in) {
		this.id = in.readString();
		this.deviceId = in.readString();
		// readValue returns Object, so the result is cast back, and a value written as null reads
		// back as null.
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.createdBy = in.readString();
		this.createdByName = in.readString();
		this.checkTimeStart = (Long) in.readValue(Long.class.getClassLoader());
		this.checkTimeEnd = (Long) in.readValue(Long.class.getClassLoader());
		this.checkTypeName = in.readString();
		this.checkItems = in.createTypedArrayList(ReportCheckItem.CREATOR);
		this.runFlag = in.readByte() != 0;
		this.result = (Integer) in.readValue(Integer.class.getClassLoader());
		this.resultName = in.readString();
		this.content = in.readString();
		this.imgUrls = in.createStringArrayList();
		// Uses the nested class's own loader so the class recorded by writeParcelable can be
		// found, and a null written object reads back as null.
		this.unitStatus = in.readParcelable(ReportUnitStatus.class.getClassLoader());
		this.runData = in.readParcelable(ReportRunData.class.getClassLoader());
		// Each curve is rebuilt through DevicePidItem.CREATOR, so that class must stay Parcelable
		// with a matching CREATOR.
		this.runDataHistories = in.createTypedArrayList(DevicePidItem.CREATOR);
	}

	public static final Parcelable.Creator<InspectionReportItem> CREATOR = new Parcelable.Creator<InspectionReportItem>() {
		@Override
		public InspectionReportItem createFromParcel(Parcel source) {
			return new InspectionReportItem(source);
		}

		@Override
		public InspectionReportItem[] newArray(int size) {
			return new InspectionReportItem[size];
		}
	};
}
