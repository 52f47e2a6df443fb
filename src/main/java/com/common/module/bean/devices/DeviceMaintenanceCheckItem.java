/*
 * One maintenance check item, a name plus a list of check method codes, parcelable so items can be
 * passed between screens as lists.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 保养提醒的一个检查项目
 */
public class DeviceMaintenanceCheckItem implements Parcelable {

    private String itemName;            //项目名称
    private List<String> checkTypeList; //检查方式代码，3 维修 4 更换 5 需新购 6 返厂维修

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getCheckTypeList() {
        return checkTypeList;
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list show up here.
     */
    public void setCheckTypeList(List<String> checkTypeList) {
        this.checkTypeList = checkTypeList;
    }

    public DeviceMaintenanceCheckItem() {
    }

    protected DeviceMaintenanceCheckItem(Parcel in) {
        this.itemName = in.readString();
        // Reads the name and then the code list, in the order writeToParcel wrote them; a null
        // list comes back as null.
        this.checkTypeList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        // writeStringList accepts null and records it, so the reader can restore null.
        dest.writeStringList(this.checkTypeList);
    }

    public static final Creator<DeviceMaintenanceCheckItem> CREATOR = new Creator<DeviceMaintenanceCheckItem>() {
        @Override
        public DeviceMaintenanceCheckItem createFromParcel(Parcel source) {
            return new DeviceMaintenanceCheckItem(source);
        }

        @Override
        public DeviceMaintenanceCheckItem[] newArray(int size) {
            return new DeviceMaintenanceCheckItem[size];
        }
    };
}
