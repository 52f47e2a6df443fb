/*
 * Holds a manager's id, name, phone, int area code and int first flag. It can be passed between
 * Android components as a Parcelable and shown in a picker wheel, with the name as its label.
 * There are no setters: in the shown code only the Parcel constructor assigns fields, and the
 * public no-arg constructor leaves the strings null and the ints 0.
 */
package com.common.module.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 区域经理（或维修人员）：所属区域 area，first=1 表示该区域的主要负责人
 */
public class RegionalManagers implements Parcelable, IPickerViewData {
    private String id;
    private String name;
    private String phone;
    private int area;
    private int first;

    public RegionalManagers() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getArea() {
        return area;
    }

    public int getFirst() {
        return first;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows the name as this entry's label, so two managers with the same name look
        // identical in the picker.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order id, name, phone, area, first. The Parcel constructor
        // must read them in exactly that order. Adding, removing or reordering a field on only one
        // side shifts every later value, for example putting the phone into name.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.area);
        dest.writeInt(this.first);
    }

    protected RegionalManagers(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.area = in.readInt();
        this.first = in.readInt();
    }

    /**
     * Parcelable requires this creator. RegionalManagersBean rebuilds its list elements through
     * it.
     */
    public static final Creator<RegionalManagers> CREATOR = new Creator<RegionalManagers>() {
        @Override
        public RegionalManagers createFromParcel(Parcel source) {
            return new RegionalManagers(source);
        }

        @Override
        public RegionalManagers[] newArray(int size) {
            return new RegionalManagers[size];
        }
    };
}
