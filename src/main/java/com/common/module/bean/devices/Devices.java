/*
 * Describes one device: identity and contract references, unit and production serials, three int
 * status codes each paired with a name string, four sensor readings kept as strings, a list of
 * chart entries, an item type and a selection flag. writeToParcel flattens the object into a
 * Parcel as 25 values in a fixed order. It is rebuilt either by CREATOR through the protected
 * constructor or into an existing instance through readFromParcel. All three methods list the
 * fields in the same sequence, because a Parcel carries no field names and is read purely by
 * position.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.module.bean.chart.EchartsVO;

import java.util.List;

public class Devices implements Parcelable {
    private String id;
    private String deviceModel;
    private String name;
    private String devicePicUrl;
    private String contractId;
    private String contractSn;
    private String unitModel;
    private String unitSn;
    private String productionSn;
    /**
     * Each int status code and its matching name string are set independently, and nothing here
     * derives one from the other, so changing one leaves the other as it was.
     */
    private int networkStatus;
    private String networkStatusName;
    private int runStatus;
    private String runStatusName;
    private int healthStatus;
    private String healthStatusName;
    /**
     * Sensor readings are stored as strings, so units and formatting are whatever the setter was
     * given, and this class does no numeric checking.
     */
    private String batteryVoltage;
    private String coolantTemperature;
    private String fuelLevel;
    private String oilPressure;
    private List<EchartsVO> statisticsInfoVOS;
    private String contractName;
    private String produceSchedulingProducts;
    private String contractualProduct;
    /**
     * itemType and isSelect are parcelled along with the data fields, so a type or selection set
     * on an instance survives a Parcel round trip.
     */
    private int itemType;
    private boolean isSelect;

    /**
     * Leaves every other field at its Java default: null for the strings and the list, 0 for the
     * status codes and item type, and false for the selection flag.
     */
    public Devices(String id, String deviceModel, String name) {
        this.id = id;
        this.deviceModel = deviceModel;
        this.name = name;
    }

    public Devices() {
    }

    public String getProductionSn() {
        return productionSn;
    }

    public void setProductionSn(String productionSn) {
        this.productionSn = productionSn;
    }

    public String getDevicePicUrl() {
        return devicePicUrl;
    }

    public void setDevicePicUrl(String devicePicUrl) {
        this.devicePicUrl = devicePicUrl;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractSn() {
        return contractSn;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public String getUnitModel() {
        return unitModel;
    }

    public void setUnitModel(String unitModel) {
        this.unitModel = unitModel;
    }

    public String getUnitSn() {
        return unitSn;
    }

    public void setUnitSn(String unitSn) {
        this.unitSn = unitSn;
    }

    public int getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public String getNetworkStatusName() {
        return networkStatusName;
    }

    public void setNetworkStatusName(String networkStatusName) {
        this.networkStatusName = networkStatusName;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public String getRunStatusName() {
        return runStatusName;
    }

    public void setRunStatusName(String runStatusName) {
        this.runStatusName = runStatusName;
    }

    public int getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(int healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getHealthStatusName() {
        return healthStatusName;
    }

    public void setHealthStatusName(String healthStatusName) {
        this.healthStatusName = healthStatusName;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getCoolantTemperature() {
        return coolantTemperature;
    }

    public void setCoolantTemperature(String coolantTemperature) {
        this.coolantTemperature = coolantTemperature;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getOilPressure() {
        return oilPressure;
    }

    public void setOilPressure(String oilPressure) {
        this.oilPressure = oilPressure;
    }

    public List<EchartsVO> getStatisticsInfoVOS() {
        return statisticsInfoVOS;
    }

    public void setStatisticsInfoVOS(List<EchartsVO> statisticsInfoVOS) {
        this.statisticsInfoVOS = statisticsInfoVOS;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getProduceSchedulingProducts() {
        return produceSchedulingProducts;
    }

    public void setProduceSchedulingProducts(String produceSchedulingProducts) {
        this.produceSchedulingProducts = produceSchedulingProducts;
    }

    public String getContractualProduct() {
        return contractualProduct;
    }

    public void setContractualProduct(String contractualProduct) {
        this.contractualProduct = contractualProduct;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the Parcel carries no
        // special-object flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // deviceModel is written before id, which differs from the declaration order. Both readers
        // follow this written order, so the write sequence, not the field list, defines the
        // layout.
        dest.writeString(this.deviceModel);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.devicePicUrl);
        dest.writeString(this.contractId);
        dest.writeString(this.contractSn);
        dest.writeString(this.unitModel);
        dest.writeString(this.unitSn);
        dest.writeString(this.productionSn);
        // Each status code is written as an int directly followed by its name string, and the
        // readers take them back in the same int-then-string pairs.
        dest.writeInt(this.networkStatus);
        dest.writeString(this.networkStatusName);
        dest.writeInt(this.runStatus);
        dest.writeString(this.runStatusName);
        dest.writeInt(this.healthStatus);
        dest.writeString(this.healthStatusName);
        dest.writeString(this.batteryVoltage);
        dest.writeString(this.coolantTemperature);
        dest.writeString(this.fuelLevel);
        dest.writeString(this.oilPressure);
        // writeTypedList writes a count and then each element through the element's own
        // writeToParcel. A null list is written as -1 and read back as null, while an empty list
        // reads back as an empty ArrayList.
        dest.writeTypedList(this.statisticsInfoVOS);
        dest.writeString(this.contractName);
        dest.writeString(this.produceSchedulingProducts);
        dest.writeString(this.contractualProduct);
        dest.writeInt(this.itemType);
        // The flag is stored as one byte, with true as 1 and false as 0. The readers map any
        // non-zero byte to true, so 1 reads back as true and 0 as false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    /**
     * Refills this existing instance from a Parcel written by writeToParcel and replaces every
     * field, including the list and the selection flag. It repeats the protected constructor's
     * read sequence, so a field added to one must also go into the other and into writeToParcel at
     * the same position.
     */
    public void readFromParcel(Parcel source) {
        this.deviceModel = source.readString();
        this.id = source.readString();
        this.name = source.readString();
        this.devicePicUrl = source.readString();
        this.contractId = source.readString();
        this.contractSn = source.readString();
        this.unitModel = source.readString();
        this.unitSn = source.readString();
        this.productionSn = source.readString();
        this.networkStatus = source.readInt();
        this.networkStatusName = source.readString();
        this.runStatus = source.readInt();
        this.runStatusName = source.readString();
        this.healthStatus = source.readInt();
        this.healthStatusName = source.readString();
        this.batteryVoltage = source.readString();
        this.coolantTemperature = source.readString();
        this.fuelLevel = source.readString();
        this.oilPressure = source.readString();
        // createTypedArrayList rebuilds each entry with the element CREATOR and returns a new
        // ArrayList, so the list read back is not the same instance that was written.
        this.statisticsInfoVOS = source.createTypedArrayList(EchartsVO.CREATOR);
        this.contractName = source.readString();
        this.produceSchedulingProducts = source.readString();
        this.contractualProduct = source.readString();
        this.itemType = source.readInt();
        this.isSelect = source.readByte() != 0;
    }

    /**
     * Called by CREATOR below; it reads the 25 values in write order, and reading out of step
     * would, for example, put the id into deviceModel.
     */
    protected Devices(Parcel in) {
        this.deviceModel = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.devicePicUrl = in.readString();
        this.contractId = in.readString();
        this.contractSn = in.readString();
        this.unitModel = in.readString();
        this.unitSn = in.readString();
        this.productionSn = in.readString();
        this.networkStatus = in.readInt();
        this.networkStatusName = in.readString();
        this.runStatus = in.readInt();
        this.runStatusName = in.readString();
        this.healthStatus = in.readInt();
        this.healthStatusName = in.readString();
        this.batteryVoltage = in.readString();
        this.coolantTemperature = in.readString();
        this.fuelLevel = in.readString();
        this.oilPressure = in.readString();
        this.statisticsInfoVOS = in.createTypedArrayList(EchartsVO.CREATOR);
        this.contractName = in.readString();
        this.produceSchedulingProducts = in.readString();
        this.contractualProduct = in.readString();
        this.itemType = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    /**
     * Rebuilds a Devices from a Parcel through the protected constructor; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<Devices> CREATOR = new Creator<Devices>() {
        @Override
        public Devices createFromParcel(Parcel source) {
            return new Devices(source);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };
}
