/*
 * One named numeric point for a small chart, parcelable so lists of points can be passed between
 * components.
 */
package com.common.module.bean.chart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备列表小曲线的一个统计点：名称（时间）与数值
 */
public class EchartsVO implements Parcelable {
    private String name;
    private double value;

    /**
     * There are no setters, so the fields keep their defaults, null and 0.0, unless filled from a
     * Parcel or by direct field access.
     */
    public EchartsVO() {
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, then value, and the Parcel constructor reads them in the same order;
        // swapping either side would misread the double.
        dest.writeString(this.name);
        dest.writeDouble(this.value);
    }

    protected EchartsVO(Parcel in) {
        this.name = in.readString();
        this.value = in.readDouble();
    }

    public static final Creator<EchartsVO> CREATOR = new Creator<EchartsVO>() {
        @Override
        public EchartsVO createFromParcel(Parcel source) {
            return new EchartsVO(source);
        }

        @Override
        public EchartsVO[] newArray(int size) {
            return new EchartsVO[size];
        }
    };
}
