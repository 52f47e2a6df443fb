/*
 * Holds one set of generator readings tied to a fault or alarm, together with a faultAlarmId, and
 * passes it between components as a Parcelable. All nineteen fields are Strings, so readings are
 * carried exactly as received, with no parsing, units or range checks, and a missing reading stays
 * null. writeToParcel and the two readers, readFromParcel and the Parcel constructor behind
 * CREATOR, share one positional field order. That order must be edited in all three places
 * together.
 */
package com.common.module.bean.faultalarm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 故障告警区块
 */
public class FaultAlarmSectionBean implements Parcelable {
    /**
     * faultAlarmId is written and read first in every parcel sequence, ahead of the readings.
     */
    private String faultAlarmId;
    /**
     * Numeric quantities such as speed, power and frequency are held as text. A caller that
     * compares, sums or charts them must parse them itself and handle null or non-numeric strings.
     */
    private String engineSpeed;//发动机转速：
    private String engineActivePower;//发动机有功功率
    private String engineReactivePower;//发动机无功功率
    private String powerFrequency;//电机频率：
    /**
     * The three line-to-line voltages, and below them the three currents and three line-to-neutral
     * voltages, each get one field per phase. Nothing ties a phase group together or checks that
     * all three values are present.
     */
    private String lvOneTwo;//L1-L2之间电压：
    private String lvTwoThree;//L2-L3之间电压：
    private String lvThreeOne;//L3-L1之间电压：
    private String waterTemperature;//气机水温
    private String oilPressure;//机油压力
    private String loneElectricity;//L1电流
    private String ltwoElectricity;//L2电流
    private String lthreeElectricity;//L3电流
    private String uoneN;//U1,N电压
    private String utwoN;//U2,N电压
    private String uthreeN;//U3,N电压
    /**
     * Battery voltage, fuel level and load power are also free-form strings, written last in the
     * parcel order, with loadPower as the final value.
     */
    private String batteryVoltage;//蓄电池电压
    private String fuelLevel;//燃油油位
    private String loadPower;//负载功率

    public String getFaultAlarmId() {
        return faultAlarmId;
    }

    public void setFaultAlarmId(String faultAlarmId) {
        this.faultAlarmId = faultAlarmId;
    }

    public String getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(String engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public String getEngineActivePower() {
        return engineActivePower;
    }

    public void setEngineActivePower(String engineActivePower) {
        this.engineActivePower = engineActivePower;
    }

    public String getEngineReactivePower() {
        return engineReactivePower;
    }

    public void setEngineReactivePower(String engineReactivePower) {
        this.engineReactivePower = engineReactivePower;
    }

    public String getPowerFrequency() {
        return powerFrequency;
    }

    public void setPowerFrequency(String powerFrequency) {
        this.powerFrequency = powerFrequency;
    }

    public String getLvOneTwo() {
        return lvOneTwo;
    }

    public void setLvOneTwo(String lvOneTwo) {
        this.lvOneTwo = lvOneTwo;
    }

    public String getLvTwoThree() {
        return lvTwoThree;
    }

    public void setLvTwoThree(String lvTwoThree) {
        this.lvTwoThree = lvTwoThree;
    }

    public String getLvThreeOne() {
        return lvThreeOne;
    }

    public void setLvThreeOne(String lvThreeOne) {
        this.lvThreeOne = lvThreeOne;
    }

    public String getWaterTemperature() {
        return waterTemperature;
    }

    public void setWaterTemperature(String waterTemperature) {
        this.waterTemperature = waterTemperature;
    }

    public String getOilPressure() {
        return oilPressure;
    }

    public void setOilPressure(String oilPressure) {
        this.oilPressure = oilPressure;
    }

    public String getLoneElectricity() {
        return loneElectricity;
    }

    public void setLoneElectricity(String loneElectricity) {
        this.loneElectricity = loneElectricity;
    }

    public String getLtwoElectricity() {
        return ltwoElectricity;
    }

    public void setLtwoElectricity(String ltwoElectricity) {
        this.ltwoElectricity = ltwoElectricity;
    }

    public String getLthreeElectricity() {
        return lthreeElectricity;
    }

    public void setLthreeElectricity(String lthreeElectricity) {
        this.lthreeElectricity = lthreeElectricity;
    }

    public String getUoneN() {
        return uoneN;
    }

    public void setUoneN(String uoneN) {
        this.uoneN = uoneN;
    }

    public String getUtwoN() {
        return utwoN;
    }

    public void setUtwoN(String utwoN) {
        this.utwoN = utwoN;
    }

    public String getUthreeN() {
        return uthreeN;
    }

    public void setUthreeN(String uthreeN) {
        this.uthreeN = uthreeN;
    }

    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(String fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public String getLoadPower() {
        return loadPower;
    }

    public void setLoadPower(String loadPower) {
        this.loadPower = loadPower;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Writes nineteen strings in declaration order and ignores flags. Because every value has the
     * same type, a mismatch with the readers raises no error. For example, if lvOneTwo and
     * lvTwoThree were swapped here but not in the readers, an item holding 400 and 401 would come
     * back holding 401 and 400.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.faultAlarmId);
        dest.writeString(this.engineSpeed);
        dest.writeString(this.engineActivePower);
        dest.writeString(this.engineReactivePower);
        dest.writeString(this.powerFrequency);
        dest.writeString(this.lvOneTwo);
        dest.writeString(this.lvTwoThree);
        dest.writeString(this.lvThreeOne);
        dest.writeString(this.waterTemperature);
        dest.writeString(this.oilPressure);
        dest.writeString(this.loneElectricity);
        dest.writeString(this.ltwoElectricity);
        dest.writeString(this.lthreeElectricity);
        dest.writeString(this.uoneN);
        dest.writeString(this.utwoN);
        dest.writeString(this.uthreeN);
        dest.writeString(this.batteryVoltage);
        dest.writeString(this.fuelLevel);
        dest.writeString(this.loadPower);
    }

    /**
     * Refills an existing instance in place from the parcel's current position, matching the write
     * order line for line. CREATOR does not use this method, so it has to be called explicitly.
     */
    public void readFromParcel(Parcel source) {
        this.faultAlarmId = source.readString();
        this.engineSpeed = source.readString();
        this.engineActivePower = source.readString();
        this.engineReactivePower = source.readString();
        this.powerFrequency = source.readString();
        this.lvOneTwo = source.readString();
        this.lvTwoThree = source.readString();
        this.lvThreeOne = source.readString();
        this.waterTemperature = source.readString();
        this.oilPressure = source.readString();
        this.loneElectricity = source.readString();
        this.ltwoElectricity = source.readString();
        this.lthreeElectricity = source.readString();
        this.uoneN = source.readString();
        this.utwoN = source.readString();
        this.uthreeN = source.readString();
        this.batteryVoltage = source.readString();
        this.fuelLevel = source.readString();
        this.loadPower = source.readString();
    }

    /**
     * Leaves all nineteen readings and faultAlarmId null until their setters are called.
     */
    public FaultAlarmSectionBean() {
    }

    /**
     * Reads the same nineteen strings in the same order as readFromParcel. A null written for any
     * field comes back as null.
     */
    protected FaultAlarmSectionBean(Parcel in) {
        this.faultAlarmId = in.readString();
        this.engineSpeed = in.readString();
        this.engineActivePower = in.readString();
        this.engineReactivePower = in.readString();
        this.powerFrequency = in.readString();
        this.lvOneTwo = in.readString();
        this.lvTwoThree = in.readString();
        this.lvThreeOne = in.readString();
        this.waterTemperature = in.readString();
        this.oilPressure = in.readString();
        this.loneElectricity = in.readString();
        this.ltwoElectricity = in.readString();
        this.lthreeElectricity = in.readString();
        this.uoneN = in.readString();
        this.utwoN = in.readString();
        this.uthreeN = in.readString();
        this.batteryVoltage = in.readString();
        this.fuelLevel = in.readString();
        this.loadPower = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unmarshalling, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FaultAlarmSectionBean> CREATOR = new Parcelable.Creator<FaultAlarmSectionBean>() {
        @Override
        public FaultAlarmSectionBean createFromParcel(Parcel source) {
            return new FaultAlarmSectionBean(source);
        }

        @Override
        public FaultAlarmSectionBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for reading typed arrays from
            // a parcel.
            return new FaultAlarmSectionBean[size];
        }
    };
}
