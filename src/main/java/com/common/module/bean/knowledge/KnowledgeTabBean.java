/*
 * Carries one page of knowledge tab entries, with the current page number and the total count, and
 * flattens it into an Android Parcel. The list goes first and the two ints follow. The protected
 * constructor reached through CREATOR and readFromParcel read back in that same sequence, so the
 * three must change together.
 */
package com.common.module.bean.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KnowledgeTabBean implements Parcelable {
	/**
	 * 数据内容
	 */
	private List<KnowledgeTabItem> data;
	/**
	 * 第几页
	 */
	private int pageNo;
	/**
	 * 总数
	 */
	private int totalCount;
	
	public List<KnowledgeTabItem> getData() {
		return data;
	}
	
	public void setData(List<KnowledgeTabItem> data) {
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
		// writeTypedList lets each KnowledgeTabItem write itself. createTypedArrayList rebuilds
		// each item through KnowledgeTabItem.CREATOR and returns null for a list that was written
		// as null.
		dest.writeTypedList(this.data);
		dest.writeInt(this.pageNo);
		dest.writeInt(this.totalCount);
	}
	
	public void readFromParcel(Parcel source) {
		this.data = source.createTypedArrayList(KnowledgeTabItem.CREATOR);
		this.pageNo = source.readInt();
		this.totalCount = source.readInt();
	}
	
	public KnowledgeTabBean() {
	}
	
	protected KnowledgeTabBean(Parcel in) {
		this.data = in.createTypedArrayList(KnowledgeTabItem.CREATOR);
		this.pageNo = in.readInt();
		this.totalCount = in.readInt();
	}
	
	public static final Parcelable.Creator<KnowledgeTabBean> CREATOR = new Parcelable.Creator<KnowledgeTabBean>() {
		@Override
		public KnowledgeTabBean createFromParcel(Parcel source) {
			return new KnowledgeTabBean(source);
		}
		
		@Override
		public KnowledgeTabBean[] newArray(int size) {
			return new KnowledgeTabBean[size];
		}
	};
}
