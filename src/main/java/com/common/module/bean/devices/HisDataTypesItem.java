/*
 * Models one selectable item with a name, unit, fullPid, selection flag, data-or-status kind,
 * color resource id and child items of this same type. writeToParcel and the Parcel constructor
 * handle the fields in one shared order. Children are written with writeTypedList, so each child
 * writes its own children in turn and the whole tree makes the trip.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 历史数据测量项/状态项。父项带 children，子项的 fullPid 用于查询秒级/分钟级数据
 */
public class HisDataTypesItem implements Parcelable {

    private String name;
    private String unit;
    private String fullPid;
    /**
     * Children use this same type, and a null list stays null after a trip through a Parcel.
     */
    private List<HisDataTypesItem> children;
    private boolean seclect;
    /**
     * 1 数据测量项，2 状态测量项
     */
    private int dataOrStatus;
    /**
     * Holds an int resource id, which is 0 when it has not been set.
     */
    private int colorResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFullPid() {
        return fullPid;
    }

    public void setFullPid(String fullPid) {
        this.fullPid = fullPid;
    }

    public List<HisDataTypesItem> getChildren() {
        return children;
    }

    public void setChildren(List<HisDataTypesItem> children) {
        this.children = children;
    }

    public boolean isSeclect() {
        return seclect;
    }

    public void setSeclect(boolean seclect) {
        this.seclect = seclect;
    }

    /**
     * Returns 0 when never set, which matches neither kind 1 nor kind 2.
     */
    public int getDataOrStatus() {
        return dataOrStatus;
    }

    public void setDataOrStatus(int dataOrStatus) {
        this.dataOrStatus = dataOrStatus;
    }

    public int getColorResId() {
        return colorResId;
    }

    public void setColorResId(int colorResId) {
        this.colorResId = colorResId;
    }

    public HisDataTypesItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.unit);
        dest.writeString(this.fullPid);
        dest.writeTypedList(this.children);
        // The boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.seclect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dataOrStatus);
        dest.writeInt(this.colorResId);
    }

    /**
     * Every read must line up with the matching write in writeToParcel; a field added in only one
     * of the two shifts every later field.
     */
    protected HisDataTypesItem(Parcel in) {
        this.name = in.readString();
        this.unit = in.readString();
        this.fullPid = in.readString();
        // Rebuilds children recursively through the same CREATOR, so a tree two levels deep comes
        // back as two nested lists.
        this.children = in.createTypedArrayList(HisDataTypesItem.CREATOR);
        this.seclect = in.readByte() != 0;
        this.dataOrStatus = in.readInt();
        this.colorResId = in.readInt();
    }

    public static final Creator<HisDataTypesItem> CREATOR = new Creator<HisDataTypesItem>() {
        @Override
        public HisDataTypesItem createFromParcel(Parcel source) {
            return new HisDataTypesItem(source);
        }

        @Override
        public HisDataTypesItem[] newArray(int size) {
            return new HisDataTypesItem[size];
        }
    };
}
