/*
 * Province entry with a code, a name and a selection flag, passed between Android components
 * through a Parcel.
 */
package com.common.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省份
 */
public class Province implements Parcelable {

    private int cityCode;
    private String cityName;
    private boolean select;

    public Province() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: an int code, a string name, then one
     * byte for select. Changing one side without the other corrupts the data.
     */
    protected Province(Parcel in) {
        cityCode = in.readInt();
        cityName = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityCode);
        dest.writeString(cityName);
        // The boolean is stored as a byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
