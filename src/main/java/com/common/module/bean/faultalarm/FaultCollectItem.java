/*
 * Holds one collected fault or alarm entry and passes it between components as a Parcelable. Its
 * time, type and status fields are boxed Long and Integer, so they can be null. They are parcelled
 * with writeValue and readValue rather than writeLong and writeInt. writeToParcel, readFromParcel
 * and the Parcel constructor behind CREATOR all handle the fifteen fields in one shared order.
 */
package com.common.module.bean.faultalarm;

import android.os.Parcel;
import android.os.Parcelable;

public class FaultCollectItem implements Parcelable
{
    private String id;// 唯一标识：上报收藏时则传递所收藏的故障/告警id
    /**
     * Boxed so that a missing time stays null instead of becoming 0. Code that unboxes it to a
     * long must check for null first, or it gets a NullPointerException.
     */
    private Long occurrenceTime;// 发生时间
    private String deviceFactorySn;// 发电机出场编号
    private String deviceModel;// 发电机型号
    private String deviceCode;//机组编号
    private String deviceName;//机组名称
    private String deviceId;//取消收藏传递
    private String devicePicUrl;//机组头部的位图
    /**
     * This is an Integer here, while FaultAlarmItem keeps faType as an int. Assigning a null value
     * from this class to that one therefore throws when unboxed.
     */
    private Integer faType;//故障或者告警标识
    private String faTypeName;// 故障描述，以及故障类型
    private String faDesc;//故障描述名称
    private String customerName;// 客户名称
    private String contractSn;// 购销合同编号
    private Integer status;// 解除标识：0收藏删除后，自动解除或未收藏，1?选择删除的
    /**
     * statusName is stored on its own and is not derived from status, so the two can disagree if
     * only one is set.
     */
    private String statusName;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Long getOccurrenceTime()
    {
        return occurrenceTime;
    }

    public void setOccurrenceTime(Long occurrenceTime)
    {
        this.occurrenceTime = occurrenceTime;
    }

    public String getDeviceFactorySn()
    {
        return deviceFactorySn;
    }

    public void setDeviceFactorySn(String deviceFactorySn)
    {
        this.deviceFactorySn = deviceFactorySn;
    }

    public String getDeviceModel()
    {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel)
    {
        this.deviceModel = deviceModel;
    }

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode)
    {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getDevicePicUrl()
    {
        return devicePicUrl;
    }

    public void setDevicePicUrl(String devicePicUrl)
    {
        this.devicePicUrl = devicePicUrl;
    }

    public Integer getFaType()
    {
        return faType;
    }

    public void setFaType(Integer faType)
    {
        this.faType = faType;
    }

    public String getFaTypeName()
    {
        return faTypeName;
    }

    public void setFaTypeName(String faTypeName)
    {
        this.faTypeName = faTypeName;
    }

    public String getFaDesc()
    {
        return faDesc;
    }

    public void setFaDesc(String faDesc)
    {
        this.faDesc = faDesc;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public String getContractSn()
    {
        return contractSn;
    }

    public void setContractSn(String contractSn)
    {
        this.contractSn = contractSn;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * writeValue writes a type tag and then the value, or only a null tag. That is what lets null
     * Long and Integer fields survive the round trip. A null occurrenceTime comes back null, while
     * 1500L comes back as the Long 1500.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeValue(this.occurrenceTime);
        dest.writeString(this.deviceFactorySn);
        dest.writeString(this.deviceModel);
        dest.writeString(this.deviceCode);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceId);
        dest.writeString(this.devicePicUrl);
        dest.writeValue(this.faType);
        dest.writeString(this.faTypeName);
        dest.writeString(this.faDesc);
        dest.writeString(this.customerName);
        dest.writeString(this.contractSn);
        dest.writeValue(this.status);
        dest.writeString(this.statusName);
    }

    /**
     * Overwrites every field of an existing instance in write order. CREATOR does not call this
     * method.
     */
    public void readFromParcel(Parcel source)
    {
        this.id = source.readString();
        // readValue reads the tag that writeValue wrote and returns either null or the boxed
        // value. The cast must match the type written at this position, or it throws
        // ClassCastException.
        this.occurrenceTime = (Long) source.readValue(Long.class.getClassLoader());
        this.deviceFactorySn = source.readString();
        this.deviceModel = source.readString();
        this.deviceCode = source.readString();
        this.deviceName = source.readString();
        this.deviceId = source.readString();
        this.devicePicUrl = source.readString();
        this.faType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.faTypeName = source.readString();
        this.faDesc = source.readString();
        this.customerName = source.readString();
        this.contractSn = source.readString();
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.statusName = source.readString();
    }

    /**
     * Leaves every field null, including the boxed numbers, until setters are called.
     */
    public FaultCollectItem()
    {
    }

    /**
     * Mirrors readFromParcel, reading the same fifteen values in the same order.
     */
    protected FaultCollectItem(Parcel in)
    {
        this.id = in.readString();
        this.occurrenceTime = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceFactorySn = in.readString();
        this.deviceModel = in.readString();
        this.deviceCode = in.readString();
        this.deviceName = in.readString();
        this.deviceId = in.readString();
        this.devicePicUrl = in.readString();
        this.faType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.faTypeName = in.readString();
        this.faDesc = in.readString();
        this.customerName = in.readString();
        this.contractSn = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusName = in.readString();
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator because the class implements
     * Parcelable. Android looks up this field by the name CREATOR when unmarshalling.
     */
    public static final Creator<FaultCollectItem> CREATOR = new Creator<FaultCollectItem>()
    {
        @Override
        public FaultCollectItem createFromParcel(Parcel source)
        {
            return new FaultCollectItem(source);
        }

        @Override
        public FaultCollectItem[] newArray(int size)
        {
            // Returns an array of the requested size with all slots null.
            return new FaultCollectItem[size];
        }
    };
}
