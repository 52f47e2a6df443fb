/*
 * Holds one fault or alarm record and moves it between Android components as a Parcelable. Its
 * thirty fields are set only through plain getters and setters, with no checks, and no field is
 * computed from another. writeToParcel flattens every field in a fixed order. The Parcel
 * constructor, which CREATOR uses, and readFromParcel read the fields back in that same order.
 * Together these three sequences form one positional layout, so any change to it must be made in
 * all three.
 */
package com.common.module.bean.faultalarm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 故障告警列表中的item
 */
public class FaultAlarmItem implements Parcelable {
    /**
     * Several fields look alike but are separate: deviceFactoryNumber, factoryNumber and
     * deviceFactorySn; clientName and customerName; faultAlarmType and faType. Setting one leaves
     * its look-alikes unchanged, so a reader must use the getter for the field the caller actually
     * filled.
     */
    private String faultAlarmId;//告警信息ID
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null. It is parcelled
     * with writeLong and readLong.
     */
    private long faultAlarmTime;//故障告警次数
    private String deviceFactoryNumber;//设备出厂编号
    private String deviceId;//设备ID
    private String faultAlarmType;//故障类型
    private String clientName;//客户名称
    private String contractSn;//购销合同
    private String contractId;//购销合同ID
    private String deviceModel;//设备型号
    /**
     * This is a primitive long like faultAlarmTime and occurrenceTime, so 0 is both the default
     * and a value a caller could set on purpose.
     */
    private long operationTime;//运行时间
    private String areaManager;//区域化经理
    private String areaManagerName;//区域化经理名称
    private String phoneNumber;//经理电话
    /**
     * As a primitive int, 0 is both the no-arg default and a possible real code. An item that was
     * never given an area code therefore cannot be told apart from one whose code is 0.
     */
    private int areaCode;//区域化代码
    private String areaName;//区域名称
    /**
     * faultAlarmStatusName is not derived from this number, so both fields must be set whenever
     * the status changes.
     */
    private int faultAlarmStatus;//故障告警状态
    private String faultAlarmStatusName;//故障告警状态Name
    /**
     * titleType is parcelled as an int between faultAlarmStatusName and faultAlarmDesc, so its
     * position in the layout is fixed by those neighbours.
     */
    private int titleType;

    private String faultAlarmDesc;// 故障告警描述
    private String faultAlarmTypeName;// 故障类型描述 故障类型
    private String factoryNumber;// 出厂编号 发电机出厂编号
    private String fdeviceId;// 故障发送方 设备ID 设备
    private String customerName;// 客户名称 客户名称
    private boolean collected;// 当前故障是否被收藏
    private String id;//取消收藏传输参数
    /**
     * This is a primitive long, parcelled with writeLong right after id, so an item that never
     * received a time carries 0.
     */
    private long occurrenceTime;/*时间*/
    private int faType;
    private String faTypeName;
    private String faDesc;
    private String deviceFactorySn;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOccurrenceTime() {
        return occurrenceTime;
    }

    public void setOccurrenceTime(long occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    public int getFaType() {
        return faType;
    }

    public void setFaType(int faType) {
        this.faType = faType;
    }

    public String getFaTypeName() {
        return faTypeName;
    }

    public void setFaTypeName(String faTypeName) {
        this.faTypeName = faTypeName;
    }

    public String getFaDesc() {
        return faDesc;
    }

    public void setFaDesc(String faDesc) {
        this.faDesc = faDesc;
    }

    public String getDeviceFactorySn() {
        return deviceFactorySn;
    }

    public void setDeviceFactorySn(String deviceFactorySn) {
        this.deviceFactorySn = deviceFactorySn;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getFaultAlarmDesc() {
        return faultAlarmDesc;
    }

    public void setFaultAlarmDesc(String faultAlarmDesc) {
        this.faultAlarmDesc = faultAlarmDesc;
    }

    public String getFaultAlarmTypeName() {
        return faultAlarmTypeName;
    }

    public void setFaultAlarmTypeName(String faultAlarmTypeName) {
        this.faultAlarmTypeName = faultAlarmTypeName;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public void setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }

    public String getFdeviceId()
    {
        return fdeviceId;
    }

    public void setFdeviceId(String fdeviceId)
    {
        this.fdeviceId = fdeviceId;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getFaultAlarmId() {
        return faultAlarmId;
    }

    public void setFaultAlarmId(String faultAlarmId) {
        this.faultAlarmId = faultAlarmId;
    }

    public long getFaultAlarmTime() {
        return faultAlarmTime;
    }

    public void setFaultAlarmTime(long faultAlarmTime) {
        this.faultAlarmTime = faultAlarmTime;
    }

    public String getDeviceFactoryNumber() {
        return deviceFactoryNumber;
    }

    public void setDeviceFactoryNumber(String deviceFactoryNumber) {
        this.deviceFactoryNumber = deviceFactoryNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFaultAlarmType() {
        return faultAlarmType;
    }

    public void setFaultAlarmType(String faultAlarmType) {
        this.faultAlarmType = faultAlarmType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getContractSn() {
        return contractSn;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public String getAreaManager() {
        return areaManager;
    }

    public void setAreaManager(String areaManager) {
        this.areaManager = areaManager;
    }

    public String getAreaManagerName() {
        return areaManagerName;
    }

    public void setAreaManagerName(String areaManagerName) {
        this.areaManagerName = areaManagerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getFaultAlarmStatus() {
        return faultAlarmStatus;
    }

    public void setFaultAlarmStatus(int faultAlarmStatus) {
        this.faultAlarmStatus = faultAlarmStatus;
    }

    public String getFaultAlarmStatusName() {
        return faultAlarmStatusName;
    }

    public void setFaultAlarmStatusName(String faultAlarmStatusName) {
        this.faultAlarmStatusName = faultAlarmStatusName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel carries no special
        // objects.
        return 0;
    }

    /**
     * Writes all thirty fields in declaration order and ignores flags. The readers take values by
     * position, with no names or tags. If a line is added, removed or moved here without the same
     * change in readFromParcel and the Parcel constructor, every later value shifts. For example,
     * moving writeLong(faultAlarmTime) after deviceFactoryNumber would make both readers decode
     * string data as that long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.faultAlarmId);
        dest.writeLong(this.faultAlarmTime);
        dest.writeString(this.deviceFactoryNumber);
        dest.writeString(this.deviceId);
        dest.writeString(this.faultAlarmType);
        dest.writeString(this.clientName);
        dest.writeString(this.contractSn);
        dest.writeString(this.contractId);
        dest.writeString(this.deviceModel);
        dest.writeLong(this.operationTime);
        dest.writeString(this.areaManager);
        dest.writeString(this.areaManagerName);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeInt(this.faultAlarmStatus);
        dest.writeString(this.faultAlarmStatusName);
        dest.writeInt(this.titleType);
        dest.writeString(this.faultAlarmDesc);
        dest.writeString(this.faultAlarmTypeName);
        dest.writeString(this.factoryNumber);
        dest.writeString(this.fdeviceId);
        dest.writeString(this.customerName);
        // The boolean goes out as a single byte: 1 for true and 0 for false.
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeLong(this.occurrenceTime);
        dest.writeInt(this.faType);
        dest.writeString(this.faTypeName);
        dest.writeString(this.faDesc);
        dest.writeString(this.deviceFactorySn);
    }

    /**
     * Overwrites every field of an existing instance, starting at the parcel's current position
     * and in exactly the order writeToParcel used. This method is not part of the Parcelable
     * interface, and CREATOR does not call it. Its body repeats the Parcel constructor's, so a
     * layout change must be made in both.
     */
    public void readFromParcel(Parcel source) {
        this.faultAlarmId = source.readString();
        this.faultAlarmTime = source.readLong();
        this.deviceFactoryNumber = source.readString();
        this.deviceId = source.readString();
        this.faultAlarmType = source.readString();
        this.clientName = source.readString();
        this.contractSn = source.readString();
        this.contractId = source.readString();
        this.deviceModel = source.readString();
        this.operationTime = source.readLong();
        this.areaManager = source.readString();
        this.areaManagerName = source.readString();
        this.phoneNumber = source.readString();
        this.areaCode = source.readInt();
        this.areaName = source.readString();
        this.faultAlarmStatus = source.readInt();
        this.faultAlarmStatusName = source.readString();
        this.titleType = source.readInt();
        this.faultAlarmDesc = source.readString();
        this.faultAlarmTypeName = source.readString();
        this.factoryNumber = source.readString();
        this.fdeviceId = source.readString();
        this.customerName = source.readString();
        // Any non-zero byte reads as true, so the 1 written for true comes back true and the 0
        // comes back false.
        this.collected = source.readByte() != 0;
        this.id = source.readString();
        this.occurrenceTime = source.readLong();
        this.faType = source.readInt();
        this.faTypeName = source.readString();
        this.faDesc = source.readString();
        this.deviceFactorySn = source.readString();
    }

    /**
     * Leaves every String null, every number 0 and collected false until setters are called.
     */
    public FaultAlarmItem() {
    }

    /**
     * Reads the thirty values in the same order as readFromParcel, starting with faultAlarmId.
     * CREATOR calls this constructor to build each item from a parcel.
     */
    protected FaultAlarmItem(Parcel in) {
        this.faultAlarmId = in.readString();
        this.faultAlarmTime = in.readLong();
        this.deviceFactoryNumber = in.readString();
        this.deviceId = in.readString();
        this.faultAlarmType = in.readString();
        this.clientName = in.readString();
        this.contractSn = in.readString();
        this.contractId = in.readString();
        this.deviceModel = in.readString();
        this.operationTime = in.readLong();
        this.areaManager = in.readString();
        this.areaManagerName = in.readString();
        this.phoneNumber = in.readString();
        this.areaCode = in.readInt();
        this.areaName = in.readString();
        this.faultAlarmStatus = in.readInt();
        this.faultAlarmStatusName = in.readString();
        this.titleType = in.readInt();
        this.faultAlarmDesc = in.readString();
        this.faultAlarmTypeName = in.readString();
        this.factoryNumber = in.readString();
        this.fdeviceId = in.readString();
        this.customerName = in.readString();
        this.collected = in.readByte() != 0;
        this.id = in.readString();
        this.occurrenceTime = in.readLong();
        this.faType = in.readInt();
        this.faTypeName = in.readString();
        this.faDesc = in.readString();
        this.deviceFactorySn = in.readString();
    }

    /**
     * Android's Parcel unmarshalling looks up this public static field by the name CREATOR, so the
     * name and modifiers must stay as they are. createFromParcel passes the parcel straight to the
     * protected constructor.
     */
    public static final Parcelable.Creator<FaultAlarmItem> CREATOR = new Parcelable.Creator<FaultAlarmItem>() {
        @Override
        public FaultAlarmItem createFromParcel(Parcel source) {
            return new FaultAlarmItem(source);
        }

        @Override
        public FaultAlarmItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null. Parcel uses it when
            // reading a typed array of items.
            return new FaultAlarmItem[size];
        }
    };
}
