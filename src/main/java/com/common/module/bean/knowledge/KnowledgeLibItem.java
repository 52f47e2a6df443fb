/*
 * Holds a document name and address and passes through a Parcel by writing docName and then
 * docUrl, reading them back in that same order.
 */
package com.common.module.bean.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 知识库文档
 */
public class KnowledgeLibItem implements Parcelable {
	/**
	 * 文档名称
	 */
	private String docName;
	/**
	 * 文档地址
	 */
	private String docUrl;

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Swapping these writes without also swapping the reads would swap name and address on the
		// receiving side.
		dest.writeString(this.docName);
		dest.writeString(this.docUrl);
	}

	public KnowledgeLibItem() {
	}

	/**
	 * readString returns null for a string written as null, so unset fields are still null after
	 * the trip.
	 */
	protected KnowledgeLibItem(Parcel in) {
		this.docName = in.readString();
		this.docUrl = in.readString();
	}

	public static final Parcelable.Creator<KnowledgeLibItem> CREATOR = new Parcelable.Creator<KnowledgeLibItem>() {
		@Override
		public KnowledgeLibItem createFromParcel(Parcel source) {
			return new KnowledgeLibItem(source);
		}

		@Override
		public KnowledgeLibItem[] newArray(int size) {
			return new KnowledgeLibItem[size];
		}
	};
}
