/*
 * Holds a name-value entry with an optional unit, code, title, row kind, counters, a color
 * resource id, a position, a selection flag and nested sub-entries of the same type. writeToParcel
 * and the Parcel constructor handle all eleven fields in one fixed order. subDicts goes last
 * through writeTypedList, so nested entries travel with their parent.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 通用的名称/值项：实时数据、遥信状态、参数字典（带子项）都用它
 */
public class ResultItem implements Parcelable {

    private String name;
    private String value;
    private String unit;
    private String code;
    private String title;
    /**
     * 1 标题行，2 空白占位，其他为数据行
     */
    private int titleType;
    private int errorNum;
    private int resColorId;
    private int index;
    private boolean select;
    /**
     * Sub-entries can nest to any depth, and each level is written and read by these same methods.
     */
    private List<ResultItem> subDicts;

    public ResultItem() {
    }

    /**
     * Sets only name and value, and titleType stays 0, which is neither 1 nor 2, so new
     * ResultItem("A", "1") counts as a data row with a null unit.
     */
    public ResultItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public int getErrorNum() {
        return errorNum;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public int getResColorId() {
        return resColorId;
    }

    public void setResColorId(int resColorId) {
        this.resColorId = resColorId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ResultItem> getSubDicts() {
        return subDicts;
    }

    public void setSubDicts(List<ResultItem> subDicts) {
        this.subDicts = subDicts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.unit);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeInt(this.titleType);
        dest.writeInt(this.errorNum);
        dest.writeInt(this.resColorId);
        dest.writeInt(this.index);
        // select is written as one byte and comes back true for any non-zero byte.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.subDicts);
    }

    /**
     * Reads must follow the write order exactly, so a new field goes at the same place in both
     * methods or every later field is misread.
     */
    protected ResultItem(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.unit = in.readString();
        this.code = in.readString();
        this.title = in.readString();
        this.titleType = in.readInt();
        this.errorNum = in.readInt();
        this.resColorId = in.readInt();
        this.index = in.readInt();
        this.select = in.readByte() != 0;
        // A null subDicts written with writeTypedList comes back null rather than as an empty
        // list.
        this.subDicts = in.createTypedArrayList(ResultItem.CREATOR);
    }

    public static final Creator<ResultItem> CREATOR = new Creator<ResultItem>() {
        @Override
        public ResultItem createFromParcel(Parcel source) {
            return new ResultItem(source);
        }

        @Override
        public ResultItem[] newArray(int size) {
            return new ResultItem[size];
        }
    };
}
