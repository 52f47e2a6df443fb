/*
 * Holds a tab's id and heading name and passes through a Parcel by writing id and then
 * headingName, reading them in that same order.
 */
package com.common.module.bean.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 知识库标签（标题分类）
 */
public class KnowledgeTabItem implements Parcelable {
	/**
	 * 标题id
	 */
	private String id;
	/**
	 * 标题名称
	 */
	private String headingName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadingName() {
		return headingName;
	}

	public void setHeadingName(String headingName) {
		this.headingName = headingName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the constructor's read order, since a mismatch would put the heading into id.
		dest.writeString(this.id);
		dest.writeString(this.headingName);
	}

	public KnowledgeTabItem() {
	}

	protected KnowledgeTabItem(Parcel in) {
		this.id = in.readString();
		this.headingName = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field to rebuild the object, so its name and type
	 * must stay as they are.
	 */
	public static final Parcelable.Creator<KnowledgeTabItem> CREATOR = new Parcelable.Creator<KnowledgeTabItem>() {
		@Override
		public KnowledgeTabItem createFromParcel(Parcel source) {
			return new KnowledgeTabItem(source);
		}

		@Override
		public KnowledgeTabItem[] newArray(int size) {
			return new KnowledgeTabItem[size];
		}
	};
}
