/*
 * Describes one checked item of a device inspection: its ids, name, type, result, conclusion text,
 * default value and a selection flag, all carried across Android Parcels. Strings go through
 * writeString, nullable Integers through writeValue, and the boolean as a single byte. The same
 * nine-slot order is used by writeToParcel, the Parcel constructor and readFromParcel. Instances
 * are nested inside ReportQuery's checkItems list, which rebuilds them through CREATOR.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 设备检测具体项
 */
public class ReportCheckItem implements Parcelable {
	

	/**
	 * Row id of this check item. checkReportId below links it to the inspection detail it belongs
	 * to.
	 */
	private String id;
	/**
	 * 巡检详情ID
	 */
	private String checkReportId;
	/**
	 * 项目ID
	 */
	private String itemId;
	/**
	 * 巡检项
	 */
	private String itemName;
	/**
	 * 巡检项类型
	 */
	private Integer itemType;
	/**
	 * 巡检结果
	 */
	private Integer result;
	/**
	 * 巡检结论
	 */
	private String resultContent;
	/**
	 * 默认值
	 */
	private Integer defaultValue;
	/**
	 * 选择标识
	 */
	private boolean isSelect;
	
	public boolean isSelect() {
		return isSelect;
	}
	
	public void setSelect(boolean select) {
		isSelect = select;
	}
	
	public Integer getDefaultValue() {
		return defaultValue;
	}
	
	public void setDefaultValue(Integer defaultValue) {
		this.defaultValue = defaultValue;
	}
	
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
	
	public String getItemId() {
		return itemId;
	}
	
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public Integer getItemType() {
		return itemType;
	}
	
	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}
	
	public Integer getResult() {
		return result;
	}
	
	public void setResult(Integer result) {
		this.result = result;
	}
	
	public String getResultContent() {
		return resultContent;
	}
	
	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.checkReportId);
		dest.writeString(this.itemId);
		dest.writeString(this.itemName);
		// The Integer fields use writeValue, not writeInt, because writeValue stores a type tag
		// and accepts null. An unset itemType, result or defaultValue therefore comes back as null
		// instead of 0.
		dest.writeValue(this.itemType);
		dest.writeValue(this.result);
		dest.writeString(this.resultContent);
		dest.writeValue(this.defaultValue);
		// The flag takes one byte, 1 for true and 0 for false, and readers treat any non-zero byte
		// as true.
		dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
	}
	
	public void readFromParcel(Parcel source) {
		this.id = source.readString();
		this.checkReportId = source.readString();
		this.itemId = source.readString();
		this.itemName = source.readString();
		// readValue returns Object. The cast holds because this slot was filled by writeValue from
		// an Integer or from null, and null casts to null.
		this.itemType = (Integer) source.readValue(Integer.class.getClassLoader());
		this.result = (Integer) source.readValue(Integer.class.getClassLoader());
		this.resultContent = source.readString();
		this.defaultValue = (Integer) source.readValue(Integer.class.getClassLoader());
		this.isSelect = source.readByte() != 0;
	}
	
	public ReportCheckItem() {
	}
	
	/**
	 * Mirrors writeToParcel slot for slot: four strings, two Integers, one string, one Integer,
	 * then the flag byte.
	 */
	protected ReportCheckItem(Parcel in) {
		this.id = in.readString();
		this.checkReportId = in.readString();
		this.itemId = in.readString();
		this.itemName = in.readString();
		this.itemType = (Integer) in.readValue(Integer.class.getClassLoader());
		this.result = (Integer) in.readValue(Integer.class.getClassLoader());
		this.resultContent = in.readString();
		this.defaultValue = (Integer) in.readValue(Integer.class.getClassLoader());
		this.isSelect = in.readByte() != 0;
	}
	
	public static final Parcelable.Creator<ReportCheckItem> CREATOR = new Parcelable.Creator<ReportCheckItem>() {
		@Override
		public ReportCheckItem createFromParcel(Parcel source) {
			return new ReportCheckItem(source);
		}
		
		@Override
		public ReportCheckItem[] newArray(int size) {
			return new ReportCheckItem[size];
		}
	};
}
