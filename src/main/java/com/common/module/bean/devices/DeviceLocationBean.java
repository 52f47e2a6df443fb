/*
 * Carries one location sample for a device and makes it Parcelable. writeToParcel writes its
 * eleven fields in declaration order, and the Parcel constructor (via CREATOR) and readFromParcel
 * read them back in that same order. Only fixedPosition is an int. Every other value, coordinates,
 * speed and heading included, stays a String as set, with no parsing or range checks.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备详情返回的结果
 */

public class DeviceLocationBean implements Parcelable{

    private String deviceId;
    private String eventTime;
    private int fixedPosition;
    /**
     * Three coordinate pairs sit side by side: gaoDe, plain, and Ori. Each value is stored and
     * parceled on its own, and nothing here derives one pair from another.
     */
    private String gaoDeLatitude;
    private String gaoDeLongitude;
    private String gndHeading;//方向
    private String gndSpeed;//速度
    private String latitude; //当前位置的纬度(高德转换后)
    private String latitudeOri; //当前位置的纬度
    private String longitude; //当前位置的经度(高德转换后)
    private String longitudeOri; //当前位置的经度

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getFixedPosition() {
        return fixedPosition;
    }

    public void setFixedPosition(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public String getGaoDeLatitude() {
        return gaoDeLatitude;
    }

    public void setGaoDeLatitude(String gaoDeLatitude) {
        this.gaoDeLatitude = gaoDeLatitude;
    }

    public String getGaoDeLongitude() {
        return gaoDeLongitude;
    }

    public void setGaoDeLongitude(String gaoDeLongitude) {
        this.gaoDeLongitude = gaoDeLongitude;
    }

    public String getGndHeading() {
        return gndHeading;
    }

    public void setGndHeading(String gndHeading) {
        this.gndHeading = gndHeading;
    }

    public String getGndSpeed() {
        return gndSpeed;
    }

    public void setGndSpeed(String gndSpeed) {
        this.gndSpeed = gndSpeed;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitudeOri() {
        return latitudeOri;
    }

    public void setLatitudeOri(String latitudeOri) {
        this.latitudeOri = latitudeOri;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitudeOri() {
        return longitudeOri;
    }

    public void setLongitudeOri(String longitudeOri) {
        this.longitudeOri = longitudeOri;
    }

    /**
     * 0 declares that the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused. writeString accepts null, so a freshly constructed bean parcels as ten null
     * Strings plus a 0 for fixedPosition.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.eventTime);
        dest.writeInt(this.fixedPosition);
        dest.writeString(this.gaoDeLatitude);
        dest.writeString(this.gaoDeLongitude);
        dest.writeString(this.gndHeading);
        dest.writeString(this.gndSpeed);
        dest.writeString(this.latitude);
        dest.writeString(this.latitudeOri);
        dest.writeString(this.longitude);
        dest.writeString(this.longitudeOri);
    }

    /**
     * Fills this instance in write order and must stay line for line in step with writeToParcel
     * and the Parcel constructor. Swapping latitude and latitudeOri here, for example, would
     * silently exchange the converted and original values, because both are Strings.
     */
    public void readFromParcel(Parcel source) {
        this.deviceId = source.readString();
        this.eventTime = source.readString();
        this.fixedPosition = source.readInt();
        this.gaoDeLatitude = source.readString();
        this.gaoDeLongitude = source.readString();
        this.gndHeading = source.readString();
        this.gndSpeed = source.readString();
        this.latitude = source.readString();
        this.latitudeOri = source.readString();
        this.longitude = source.readString();
        this.longitudeOri = source.readString();
    }

    public DeviceLocationBean() {
    }

    /**
     * Same read sequence as readFromParcel, used when CREATOR builds a new instance rather than
     * refilling one.
     */
    protected DeviceLocationBean(Parcel in) {
        this.deviceId = in.readString();
        this.eventTime = in.readString();
        this.fixedPosition = in.readInt();
        this.gaoDeLatitude = in.readString();
        this.gaoDeLongitude = in.readString();
        this.gndHeading = in.readString();
        this.gndSpeed = in.readString();
        this.latitude = in.readString();
        this.latitudeOri = in.readString();
        this.longitude = in.readString();
        this.longitudeOri = in.readString();
    }

    /**
     * Android rebuilds instances through this public static final CREATOR field, so its name and
     * modifiers are part of the contract.
     */
    public static final Parcelable.Creator<DeviceLocationBean> CREATOR = new Parcelable.Creator<DeviceLocationBean>() {
        @Override
        public DeviceLocationBean createFromParcel(Parcel source) {
            return new DeviceLocationBean(source);
        }

        @Override
        public DeviceLocationBean[] newArray(int size) {
            return new DeviceLocationBean[size];
        }
    };
}
