/*
 * Holds a device's daily running summary, made of boxed counters plus a nested page of
 * DeviceRunDailyItem records, and parcels it. The outer writeToParcel stores five Integers with
 * writeValue and puts the nested page, written with writeParcelable, in the middle. The inner
 * KtDeviceRunDailyVOSBean writes its typed list first and then two Integers. Each class reads back
 * in its own write order, both in its Parcel constructor and in readFromParcel.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceRunDailyBean implements Parcelable {


    /**
     * deviceId : 4
     * dgFuelCon : 100
     * genPow : 10
     * ktDeviceRunDailyVOS : {"data":[],"pageNo":0,"totalCount":0}
     * runningHours : 100
     * startNum : 200
     */

    private Integer deviceId;
    /**
     * All counters are boxed Integers parcelled with writeValue, so a missing value stays null
     * instead of becoming 0.
     */
    private Integer dgFuelCon;
    private Integer genPow;
    /**
     * Nested page object. It is parcelled with writeParcelable, so it may be null, and its class
     * name is recorded alongside its data.
     */
    private KtDeviceRunDailyVOSBean ktDeviceRunDailyVOS;
    private Integer runningHours;
    private Integer startNum;

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDgFuelCon() {
        return dgFuelCon;
    }

    public void setDgFuelCon(Integer dgFuelCon) {
        this.dgFuelCon = dgFuelCon;
    }

    public Integer getGenPow() {
        return genPow;
    }

    public void setGenPow(Integer genPow) {
        this.genPow = genPow;
    }

    public KtDeviceRunDailyVOSBean getKtDeviceRunDailyVOS() {
        return ktDeviceRunDailyVOS;
    }

    public void setKtDeviceRunDailyVOS(KtDeviceRunDailyVOSBean ktDeviceRunDailyVOS) {
        this.ktDeviceRunDailyVOS = ktDeviceRunDailyVOS;
    }

    public Integer getRunningHours() {
        return runningHours;
    }

    public void setRunningHours(Integer runningHours) {
        this.runningHours = runningHours;
    }

    public Integer getStartNum() {
        return startNum;
    }

    public void setStartNum(Integer startNum) {
        this.startNum = startNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.deviceId);
        dest.writeValue(this.dgFuelCon);
        dest.writeValue(this.genPow);
        // writeParcelable first writes the class name, then calls the nested writeToParcel with
        // the same flags. A null page is written as a null name and read back as null.
        dest.writeParcelable(this.ktDeviceRunDailyVOS, flags);
        dest.writeValue(this.runningHours);
        dest.writeValue(this.startNum);
    }

    public void readFromParcel(Parcel source) {
        this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.dgFuelCon = (Integer) source.readValue(Integer.class.getClassLoader());
        this.genPow = (Integer) source.readValue(Integer.class.getClassLoader());
        // readParcelable uses this class loader to find KtDeviceRunDailyVOSBean by the name
        // written above, then uses its CREATOR to build the object.
        this.ktDeviceRunDailyVOS = source.readParcelable(KtDeviceRunDailyVOSBean.class.getClassLoader());
        this.runningHours = (Integer) source.readValue(Integer.class.getClassLoader());
        this.startNum = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public DeviceRunDailyBean() {
    }

    /**
     * CREATOR.createFromParcel calls this. The page must be read fourth, between genPow and
     * runningHours, to match the write order.
     */
    protected DeviceRunDailyBean(Parcel in) {
        this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dgFuelCon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.genPow = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ktDeviceRunDailyVOS = in.readParcelable(KtDeviceRunDailyVOSBean.class.getClassLoader());
        this.runningHours = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<DeviceRunDailyBean> CREATOR = new Creator<DeviceRunDailyBean>() {
        @Override
        public DeviceRunDailyBean createFromParcel(Parcel source) {
            return new DeviceRunDailyBean(source);
        }

        @Override
        public DeviceRunDailyBean[] newArray(int size) {
            return new DeviceRunDailyBean[size];
        }
    };

    /**
     * Static nested page type with no reference to the enclosing bean, so it can be created and
     * parcelled on its own. Unlike DeviceMaintenanceBean, its page number and count are boxed and
     * may be null, and its list is written before them.
     */
    public static class KtDeviceRunDailyVOSBean implements Parcelable {
        /**
         * data : []
         * pageNo : 0
         * totalCount : 0
         */

        private List<DeviceRunDailyItem> data;
        private Integer pageNo;
        private Integer totalCount;

        public List<DeviceRunDailyItem> getData() {
            return data;
        }

        public void setData(List<DeviceRunDailyItem> data) {
            this.data = data;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list goes first, so both readers must take it before pageNo and totalCount. A
            // null list comes back as null, not empty.
            dest.writeTypedList(this.data);
            dest.writeValue(this.pageNo);
            dest.writeValue(this.totalCount);
        }

        /**
         * Refills this page in place with the constructor's read order; readParcelable in the
         * outer bean uses the constructor instead.
         */
        public void readFromParcel(Parcel source) {
            this.data = source.createTypedArrayList(DeviceRunDailyItem.CREATOR);
            this.pageNo = (Integer) source.readValue(Integer.class.getClassLoader());
            this.totalCount = (Integer) source.readValue(Integer.class.getClassLoader());
        }

        public KtDeviceRunDailyVOSBean() {
        }

        /**
         * Reads list, page number and count in write order. CREATOR.createFromParcel calls it when
         * the outer bean's readParcelable rebuilds the page.
         */
        protected KtDeviceRunDailyVOSBean(Parcel in) {
            this.data = in.createTypedArrayList(DeviceRunDailyItem.CREATOR);
            this.pageNo = (Integer) in.readValue(Integer.class.getClassLoader());
            this.totalCount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Parcelable.Creator<KtDeviceRunDailyVOSBean> CREATOR = new Parcelable.Creator<KtDeviceRunDailyVOSBean>() {
            @Override
            public KtDeviceRunDailyVOSBean createFromParcel(Parcel source) {
                return new KtDeviceRunDailyVOSBean(source);
            }

            @Override
            public KtDeviceRunDailyVOSBean[] newArray(int size) {
                return new KtDeviceRunDailyVOSBean[size];
            }
        };
    }


}
