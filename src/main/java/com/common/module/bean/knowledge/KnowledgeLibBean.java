/*
 * Holds one page of knowledge-library results (the item list, the page number and the total count)
 * so it can be passed between Android components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel all handle the three fields in one order: list, pageNo, then
 * totalCount. Adding or reordering a field in one of them without the other two breaks
 * unmarshalling.
 */
package com.common.module.bean.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KnowledgeLibBean implements Parcelable {
	/**
	 * 数据内容
	 */
	private List<KnowledgeLibItem> data;
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;
	
	public List<KnowledgeLibItem> getData() {
		return data;
	}
	
	public void setData(List<KnowledgeLibItem> data) {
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
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a -1 length, which createTypedArrayList reads back as null, so
		// a missing page stays null rather than empty.
		dest.writeTypedList(this.data);
		dest.writeInt(this.pageNo);
		dest.writeInt(this.totalCount);
	}
	
	/**
	 * Refills an existing instance in place and must read in exactly the order writeToParcel
	 * wrote.
	 */
	public void readFromParcel(Parcel source) {
		this.data = source.createTypedArrayList(KnowledgeLibItem.CREATOR);
		this.pageNo = source.readInt();
		this.totalCount = source.readInt();
	}
	
	public KnowledgeLibBean() {
	}
	
	protected KnowledgeLibBean(Parcel in) {
		this.data = in.createTypedArrayList(KnowledgeLibItem.CREATOR);
		this.pageNo = in.readInt();
		this.totalCount = in.readInt();
	}
	
	public static final Parcelable.Creator<KnowledgeLibBean> CREATOR = new Parcelable.Creator<KnowledgeLibBean>() {
		@Override
		public KnowledgeLibBean createFromParcel(Parcel source) {
			return new KnowledgeLibBean(source);
		}
		
		@Override
		public KnowledgeLibBean[] newArray(int size) {
			return new KnowledgeLibBean[size];
		}
	};
}
