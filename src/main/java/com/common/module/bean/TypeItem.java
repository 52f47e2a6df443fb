/*
 * Dictionary entry with a code, a display name, a unit and a selection flag, usable as a picker
 * option and parcelable between components.
 */
package com.common.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 字典项
 */
public class TypeItem implements Parcelable, IPickerViewData {

    private String code;
    private String name;
    private String unit;
    private boolean select;

    public TypeItem() {
    }

    /**
     * This constructor leaves unit null, and the class has no setter for unit.
     */
    public TypeItem(String code, String name, boolean select) {
        this.code = code;
        this.name = name;
        this.select = select;
    }

    /**
     * Field order must match writeToParcel exactly: code, name, unit, then the select byte, where
     * any nonzero byte means true.
     */
    protected TypeItem(Parcel in) {
        code = in.readString();
        name = in.readString();
        unit = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<TypeItem> CREATOR = new Creator<TypeItem>() {
        @Override
        public TypeItem createFromParcel(Parcel in) {
            return new TypeItem(in);
        }

        @Override
        public TypeItem[] newArray(int size) {
            return new TypeItem[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(unit);
        // select is written as the byte 1 or 0, matching the nonzero check in the Parcel
        // constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
