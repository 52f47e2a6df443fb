/*
 * Wraps the list of search history keywords so it can be stored and passed as a Parcelable.
 */
package com.common.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 搜索历史关键字，保存在 MMKV "search_keywords" 中
 */
public class SearchKeywordBean implements Parcelable {
    private List<String> keywords;

    public SearchKeywordBean() {
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringList accepts a null list, and createStringArrayList then reads it back as
        // null rather than as an empty list.
        dest.writeStringList(this.keywords);
    }

    protected SearchKeywordBean(Parcel in) {
        // Must read the single string list written in writeToParcel; the result is a new
        // ArrayList, not the sender's list instance.
        this.keywords = in.createStringArrayList();
    }

    public static final Creator<SearchKeywordBean> CREATOR = new Creator<SearchKeywordBean>() {
        @Override
        public SearchKeywordBean createFromParcel(Parcel source) {
            return new SearchKeywordBean(source);
        }

        @Override
        public SearchKeywordBean[] newArray(int size) {
            return new SearchKeywordBean[size];
        }
    };
}
