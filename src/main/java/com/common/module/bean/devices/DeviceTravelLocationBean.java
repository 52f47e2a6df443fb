/*
 * Carries track data for one device through a Parcel: an id, speed and distance kept as strings,
 * and a list of positioning entries. Values are written as average ground speed, device id,
 * position list, then travel distance. The Parcel constructor and readFromParcel read them back in
 * exactly that order, so a mismatch would shift every later read onto the wrong value.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @discription 轨迹跟踪
 */
public class DeviceTravelLocationBean implements Parcelable {
    /**
     * Speed and distance are held as strings, so no parsing or unit conversion happens here; they
     * pass through the Parcel exactly as the setter received them.
     */
    private String avgGroundSpeed;
    private String deviceId;
    private List<DeviceLocationBean> devicePositioningLists;
    private String travelKm;

    public String getAvgGroundSpeed() {
        return avgGroundSpeed;
    }

    public void setAvgGroundSpeed(String avgGroundSpeed) {
        this.avgGroundSpeed = avgGroundSpeed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<DeviceLocationBean> getDevicePositioningLists() {
        return devicePositioningLists;
    }

    public void setDevicePositioningLists(List<DeviceLocationBean> devicePositioningLists) {
        this.devicePositioningLists = devicePositioningLists;
    }

    public String getTravelKm() {
        return travelKm;
    }

    public void setTravelKm(String travelKm) {
        this.travelKm = travelKm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avgGroundSpeed);
        dest.writeString(this.deviceId);
        dest.writeTypedList(this.devicePositioningLists);
        dest.writeString(this.travelKm);
    }

    /**
     * Overwrites this instance in place from a Parcel laid out by writeToParcel, creating no new
     * object; the Parcel must already be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.avgGroundSpeed = source.readString();
        this.deviceId = source.readString();
        this.devicePositioningLists = source.createTypedArrayList(DeviceLocationBean.CREATOR);
        this.travelKm = source.readString();
    }

    public DeviceTravelLocationBean() {
    }

    protected DeviceTravelLocationBean(Parcel in) {
        this.avgGroundSpeed = in.readString();
        this.deviceId = in.readString();
        this.devicePositioningLists = in.createTypedArrayList(DeviceLocationBean.CREATOR);
        this.travelKm = in.readString();
    }

    public static final Creator<DeviceTravelLocationBean> CREATOR = new Creator<DeviceTravelLocationBean>() {
        @Override
        public DeviceTravelLocationBean createFromParcel(Parcel source) {
            return new DeviceTravelLocationBean(source);
        }

        @Override
        public DeviceTravelLocationBean[] newArray(int size) {
            return new DeviceTravelLocationBean[size];
        }
    };
}
