/*
 * Wraps a list of RegionalManagers so the whole list can be parcelled as one object. The list is
 * written and read as a typed list, and each element goes through RegionalManagers' own
 * writeToParcel and CREATOR.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 区域经理列表，缓存在 MMKV "regional_managers" 中
 */
public class RegionalManagersBean implements Parcelable {
    private List<RegionalManagers> datas;

    public RegionalManagersBean() {
    }

    public List<RegionalManagers> getDatas() {
        return datas;
    }

    public void setDatas(List<RegionalManagers> datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each element. A null list is written as
        // a marker that createTypedArrayList reads back as null, so a null datas survives the
        // round trip as null.
        dest.writeTypedList(this.datas);
    }

    protected RegionalManagersBean(Parcel in) {
        // Builds a new ArrayList of RegionalManagers using that class's CREATOR, so the element
        // format must match RegionalManagers.writeToParcel.
        this.datas = in.createTypedArrayList(RegionalManagers.CREATOR);
    }

    public static final Creator<RegionalManagersBean> CREATOR = new Creator<RegionalManagersBean>() {
        @Override
        public RegionalManagersBean createFromParcel(Parcel source) {
            return new RegionalManagersBean(source);
        }

        @Override
        public RegionalManagersBean[] newArray(int size) {
            return new RegionalManagersBean[size];
        }
    };
}
