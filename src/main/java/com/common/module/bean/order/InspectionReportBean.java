/*
 * Wraps one page of inspection reports together with its page number and total count, and makes it
 * Parcelable. Unlike the knowledge page beans, the two ints are written before the list here. A
 * parcel from one of those classes cannot be read by this one, and the constructor and
 * readFromParcel must keep the ints-then-list order.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InspectionReportBean implements Parcelable {
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;
	
	private List<InspectionReportItem> data;
	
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
	
	public List<InspectionReportItem> getData() {
		return data;
	}
	
	public void setData(List<InspectionReportItem> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.pageNo);
		dest.writeInt(this.totalCount);
		// The list goes last; a null list comes back null and an empty one comes back as an empty
		// ArrayList.
		dest.writeTypedList(this.data);
	}
	
	public void readFromParcel(Parcel source) {
		this.pageNo = source.readInt();
		this.totalCount = source.readInt();
		this.data = source.createTypedArrayList(InspectionReportItem.CREATOR);
	}
	
	public InspectionReportBean() {
	}
	
	/**
	 * Reached through CREATOR when a parcel is unmarshalled; reads pageNo, totalCount, then the
	 * list.
	 */
	protected InspectionReportBean(Parcel in) {
		this.pageNo = in.readInt();
		this.totalCount = in.readInt();
		this.data = in.createTypedArrayList(InspectionReportItem.CREATOR);
	}
	
	public static final Parcelable.Creator<InspectionReportBean> CREATOR = new Parcelable.Creator<InspectionReportBean>() {
		@Override
		public InspectionReportBean createFromParcel(Parcel source) {
			return new InspectionReportBean(source);
		}
		
		@Override
		public InspectionReportBean[] newArray(int size) {
			return new InspectionReportBean[size];
		}
	};
}
