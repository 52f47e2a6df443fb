/*
 * Carries one device unit's record as five nested sections (base data, contract, installation,
 * parts and gateway) and moves it between Android components through a Parcel. Each section is its
 * own Parcelable with plain getters and setters. The outer object writes the sections in a fixed
 * order with writeParcelable, and each section writes its own fields: writeString for text,
 * writeValue for boxed numbers. Reading goes through the Parcel constructor via CREATOR, or
 * through readFromParcel on an existing object. Both must take entries in exactly the order
 * writeToParcel produced them, and every value, null included, passes through unchanged.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the five sections by reference. Any of them may be null, because neither the constructors
 * nor the setters fill them in, and the parcel methods write and restore a null section as null.
 */
public class DeviceUnitInfo implements Parcelable {

    /**
     * The sections are written and read in this declaration order: base, contract, install, parts,
     * gateway. Both readers list the same five class loaders in the same order, so reordering
     * these fields means reordering writeToParcel, readFromParcel and the Parcel constructor
     * together.
     */
    private BaseInfoBean baseInfo;
    private ContractBean contract;
    private InstallInfoBean installInfo;
    private PartsInfoBean partsInfo;
    private GatewayInfoBean gatewayInfo;

    /**
     * Getters hand back the stored section itself, so changes made through a returned bean show up
     * in this object and in whatever is parcelled next. Setters store the given reference with no
     * check, null included.
     */
    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ContractBean getContract() {
        return contract;
    }

    public void setContract(ContractBean contract) {
        this.contract = contract;
    }

    public InstallInfoBean getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(InstallInfoBean installInfo) {
        this.installInfo = installInfo;
    }

    public PartsInfoBean getPartsInfo() {
        return partsInfo;
    }

    public void setPartsInfo(PartsInfoBean partsInfo) {
        this.partsInfo = partsInfo;
    }

    public GatewayInfoBean getGatewayInfo() {
        return gatewayInfo;
    }

    public void setGatewayInfo(GatewayInfoBean gatewayInfo) {
        this.gatewayInfo = gatewayInfo;
    }

    /**
     * Holds the unit's identity, component models and serial numbers, rating values and audit
     * fields. Thirty-three of its 35 fields are Strings written with writeString. The two Long
     * fields go through writeValue, so a missing value comes back as null rather than as a default
     * number.
     */
    public static class BaseInfoBean implements Parcelable {
        /**
         * The identifier is text here, while ContractBean and PartsInfoBean carry theirs as
         * Integer. Nothing in this class converts between the two forms, so callers comparing ids
         * across sections must convert themselves.
         */
        private String id;
        private String deviceCode;
        private String name;
        private String companyId;
        private String contractId;
        private String productId;
        private String fixedPosition;
        private String unitClassification;
        private String unitBrand;
        private String unitModel;
        /**
         * Serial numbers and model codes are Strings. That keeps leading zeros and digit runs
         * longer than a long could hold, for example "0012" stays "0012" instead of becoming 12.
         */
        private String unitSn;
        private String productionSn;
        private String productionNo;
        private String engineModel;
        private String engineSn;
        private String generatorModel;
        private String generatorSn;
        private String controlPanelModel;
        private String controlPanelSn;
        private String atsModel;
        private String atsSn;
        /**
         * Kept as the raw string it was given; nothing in this class loads, parses or checks it.
         */
        private String devicePicUrl;
        private String protocolCode;
        /**
         * The rated values and capacity are stored as text exactly as received. Nothing here
         * parses them, so any unit suffix or formatting stays inside the string, and callers must
         * parse before doing arithmetic or comparisons.
         */
        private String ratedPower;
        private String ratedSpeed;
        private String ratedFrequency;
        private String ratedPhaseVoltage;
        private String ratedLineVoltage;
        private String ratedCurrent;
        private String ratedGenerateElectricity;
        private String capacity;
        /**
         * Boxed Long, so null means "no value". It keeps that meaning through a Parcel: writeValue
         * tags a null and readValue returns null, while a value of 42 comes back as Long 42.
         */
        private Long createdAt;
        private String createdBy;
        private Long modifiedAt;
        private String modifiedBy;

        /**
         * The accessors below read and assign fields directly with no validation. A setter accepts
         * null, and that null is later written to the Parcel and read back as null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getFixedPosition() {
            return fixedPosition;
        }

        public void setFixedPosition(String fixedPosition) {
            this.fixedPosition = fixedPosition;
        }

        public String getUnitClassification() {
            return unitClassification;
        }

        public void setUnitClassification(String unitClassification) {
            this.unitClassification = unitClassification;
        }

        public String getUnitBrand() {
            return unitBrand;
        }

        public void setUnitBrand(String unitBrand) {
            this.unitBrand = unitBrand;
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

        public String getProductionSn() {
            return productionSn;
        }

        public void setProductionSn(String productionSn) {
            this.productionSn = productionSn;
        }

        public String getProductionNo() {
            return productionNo;
        }

        public void setProductionNo(String productionNo) {
            this.productionNo = productionNo;
        }

        public String getEngineModel() {
            return engineModel;
        }

        public void setEngineModel(String engineModel) {
            this.engineModel = engineModel;
        }

        public String getEngineSn() {
            return engineSn;
        }

        public void setEngineSn(String engineSn) {
            this.engineSn = engineSn;
        }

        public String getGeneratorModel() {
            return generatorModel;
        }

        public void setGeneratorModel(String generatorModel) {
            this.generatorModel = generatorModel;
        }

        public String getGeneratorSn() {
            return generatorSn;
        }

        public void setGeneratorSn(String generatorSn) {
            this.generatorSn = generatorSn;
        }

        public String getControlPanelModel() {
            return controlPanelModel;
        }

        public void setControlPanelModel(String controlPanelModel) {
            this.controlPanelModel = controlPanelModel;
        }

        public String getControlPanelSn() {
            return controlPanelSn;
        }

        public void setControlPanelSn(String controlPanelSn) {
            this.controlPanelSn = controlPanelSn;
        }

        public String getAtsModel() {
            return atsModel;
        }

        public void setAtsModel(String atsModel) {
            this.atsModel = atsModel;
        }

        public String getAtsSn() {
            return atsSn;
        }

        public void setAtsSn(String atsSn) {
            this.atsSn = atsSn;
        }

        public String getDevicePicUrl() {
            return devicePicUrl;
        }

        public void setDevicePicUrl(String devicePicUrl) {
            this.devicePicUrl = devicePicUrl;
        }

        public String getProtocolCode() {
            return protocolCode;
        }

        public void setProtocolCode(String protocolCode) {
            this.protocolCode = protocolCode;
        }

        public String getRatedPower() {
            return ratedPower;
        }

        public void setRatedPower(String ratedPower) {
            this.ratedPower = ratedPower;
        }

        public String getRatedSpeed() {
            return ratedSpeed;
        }

        public void setRatedSpeed(String ratedSpeed) {
            this.ratedSpeed = ratedSpeed;
        }

        public String getRatedFrequency() {
            return ratedFrequency;
        }

        public void setRatedFrequency(String ratedFrequency) {
            this.ratedFrequency = ratedFrequency;
        }

        public String getRatedPhaseVoltage() {
            return ratedPhaseVoltage;
        }

        public void setRatedPhaseVoltage(String ratedPhaseVoltage) {
            this.ratedPhaseVoltage = ratedPhaseVoltage;
        }

        public String getRatedLineVoltage() {
            return ratedLineVoltage;
        }

        public void setRatedLineVoltage(String ratedLineVoltage) {
            this.ratedLineVoltage = ratedLineVoltage;
        }

        public String getRatedCurrent() {
            return ratedCurrent;
        }

        public void setRatedCurrent(String ratedCurrent) {
            this.ratedCurrent = ratedCurrent;
        }

        public String getRatedGenerateElectricity() {
            return ratedGenerateElectricity;
        }

        public void setRatedGenerateElectricity(String ratedGenerateElectricity) {
            this.ratedGenerateElectricity = ratedGenerateElectricity;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public Long getModifiedAt() {
            return modifiedAt;
        }

        public void setModifiedAt(Long modifiedAt) {
            this.modifiedAt = modifiedAt;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        /**
         * Returns 0 because no field holds a file descriptor; everything written is a string or a
         * boxed number.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the 35 fields in declaration order, with no names and no count, so the Parcel
         * holds only a bare sequence. The Parcel constructor and readFromParcel rely on reading
         * the same 35 entries in this same sequence. The flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The first entry must be the id, because both readers start with it; inserting a new
            // write before it would shift every later field by one position.
            dest.writeString(this.id);
            dest.writeString(this.deviceCode);
            dest.writeString(this.name);
            dest.writeString(this.companyId);
            dest.writeString(this.contractId);
            dest.writeString(this.productId);
            dest.writeString(this.fixedPosition);
            dest.writeString(this.unitClassification);
            dest.writeString(this.unitBrand);
            dest.writeString(this.unitModel);
            dest.writeString(this.unitSn);
            dest.writeString(this.productionSn);
            dest.writeString(this.productionNo);
            dest.writeString(this.engineModel);
            dest.writeString(this.engineSn);
            dest.writeString(this.generatorModel);
            dest.writeString(this.generatorSn);
            dest.writeString(this.controlPanelModel);
            dest.writeString(this.controlPanelSn);
            dest.writeString(this.atsModel);
            dest.writeString(this.atsSn);
            dest.writeString(this.devicePicUrl);
            dest.writeString(this.protocolCode);
            dest.writeString(this.ratedPower);
            dest.writeString(this.ratedSpeed);
            dest.writeString(this.ratedFrequency);
            dest.writeString(this.ratedPhaseVoltage);
            dest.writeString(this.ratedLineVoltage);
            dest.writeString(this.ratedCurrent);
            dest.writeString(this.ratedGenerateElectricity);
            dest.writeString(this.capacity);
            // createdAt and modifiedAt use writeValue rather than writeLong. writeLong takes a
            // primitive, so unboxing a null Long would throw a NullPointerException, while
            // writeValue records a type tag first and carries null or a real value.
            dest.writeValue(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeValue(this.modifiedAt);
            // modifiedBy is the last entry of this bean. Anything read after it by an outer reader
            // belongs to whatever was written next.
            dest.writeString(this.modifiedBy);
        }

        /**
         * Refills this existing object from a Parcel and overwrites every field. It repeats the
         * Parcel constructor step for step, so the two must stay identical to each other and to
         * writeToParcel. The Parcel must be positioned at the start of this bean's data.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.deviceCode = source.readString();
            this.name = source.readString();
            this.companyId = source.readString();
            this.contractId = source.readString();
            this.productId = source.readString();
            this.fixedPosition = source.readString();
            this.unitClassification = source.readString();
            this.unitBrand = source.readString();
            this.unitModel = source.readString();
            this.unitSn = source.readString();
            this.productionSn = source.readString();
            this.productionNo = source.readString();
            this.engineModel = source.readString();
            this.engineSn = source.readString();
            this.generatorModel = source.readString();
            this.generatorSn = source.readString();
            this.controlPanelModel = source.readString();
            this.controlPanelSn = source.readString();
            this.atsModel = source.readString();
            this.atsSn = source.readString();
            this.devicePicUrl = source.readString();
            this.protocolCode = source.readString();
            this.ratedPower = source.readString();
            this.ratedSpeed = source.readString();
            this.ratedFrequency = source.readString();
            this.ratedPhaseVoltage = source.readString();
            this.ratedLineVoltage = source.readString();
            this.ratedCurrent = source.readString();
            this.ratedGenerateElectricity = source.readString();
            this.capacity = source.readString();
            // Reads the entry that writeValue produced, passing Long's class loader to readValue;
            // the cast succeeds for a Long or a null. If the sequence is off by one and a String
            // entry lands here, the cast throws ClassCastException.
            this.createdAt = (Long) source.readValue(Long.class.getClassLoader());
            this.createdBy = source.readString();
            this.modifiedAt = (Long) source.readValue(Long.class.getClassLoader());
            // After this read the Parcel sits just past this bean's 35 entries, which a caller
            // reading further data depends on.
            this.modifiedBy = source.readString();
        }

        /**
         * Empty constructor for building a bean field by field with the setters; every field
         * starts null.
         */
        public BaseInfoBean() {
        }

        /**
         * CREATOR uses this constructor to rebuild a bean, reading entries in the order
         * writeToParcel wrote them. For example, if id "A" and then a null deviceCode were
         * written, the first readString gives "A" and the second gives null, so each field lands
         * back in its own slot.
         */
        protected BaseInfoBean(Parcel in) {
            this.id = in.readString();
            this.deviceCode = in.readString();
            this.name = in.readString();
            this.companyId = in.readString();
            this.contractId = in.readString();
            this.productId = in.readString();
            this.fixedPosition = in.readString();
            this.unitClassification = in.readString();
            this.unitBrand = in.readString();
            this.unitModel = in.readString();
            this.unitSn = in.readString();
            this.productionSn = in.readString();
            this.productionNo = in.readString();
            this.engineModel = in.readString();
            this.engineSn = in.readString();
            this.generatorModel = in.readString();
            this.generatorSn = in.readString();
            this.controlPanelModel = in.readString();
            this.controlPanelSn = in.readString();
            this.atsModel = in.readString();
            this.atsSn = in.readString();
            this.devicePicUrl = in.readString();
            this.protocolCode = in.readString();
            this.ratedPower = in.readString();
            this.ratedSpeed = in.readString();
            this.ratedFrequency = in.readString();
            this.ratedPhaseVoltage = in.readString();
            this.ratedLineVoltage = in.readString();
            this.ratedCurrent = in.readString();
            this.ratedGenerateElectricity = in.readString();
            this.capacity = in.readString();
            // Same writeValue and readValue pairing as in readFromParcel; a written null comes
            // back here as a null Long, not 0.
            this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
            this.createdBy = in.readString();
            this.modifiedAt = (Long) in.readValue(Long.class.getClassLoader());
            this.modifiedBy = in.readString();
        }

        /**
         * The Parcelable contract requires this field. readParcelable in DeviceUnitInfo looks it
         * up to rebuild a BaseInfoBean, so it must stay public, static, final and named CREATOR.
         */
        public static final Creator<BaseInfoBean> CREATOR = new Creator<BaseInfoBean>() {
            @Override
            public BaseInfoBean createFromParcel(Parcel source) {
                return new BaseInfoBean(source);
            }

            @Override
            public BaseInfoBean[] newArray(int size) {
                return new BaseInfoBean[size];
            }
        };
    }

    /**
     * Holds contract and customer contact data. Its five numeric ids and codes are boxed Integers
     * written with writeValue, so each may be null; the other nine fields are Strings. signDate
     * stays as text and is not parsed here.
     */
    public static class ContractBean implements Parcelable {
        /**
         * Integer here, unlike BaseInfoBean's String id. Through a Parcel a null id stays null,
         * and 7 comes back as Integer 7.
         */
        private Integer id;
        private String contractSn;
        private String contractName;
        private Integer companyId;
        /**
         * projectIndustry, provinceId, cityId and afterSaleArea are kept as raw Integer codes;
         * this class does no lookup and no range check on them.
         */
        private Integer projectIndustry;
        private String saleUnit;
        private Integer provinceId;
        private Integer cityId;
        private Integer afterSaleArea;
        private String signDate;
        private String companyName;
        private String address;
        private String linkman;
        private String phoneNumber;

        /**
         * Plain accessors with no checks; an Integer setter accepts null, and that null is
         * preserved by the parcel code.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getContractSn() {
            return contractSn;
        }

        public void setContractSn(String contractSn) {
            this.contractSn = contractSn;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public Integer getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Integer companyId) {
            this.companyId = companyId;
        }

        public Integer getProjectIndustry() {
            return projectIndustry;
        }

        public void setProjectIndustry(Integer projectIndustry) {
            this.projectIndustry = projectIndustry;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(String saleUnit) {
            this.saleUnit = saleUnit;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public Integer getAfterSaleArea() {
            return afterSaleArea;
        }

        public void setAfterSaleArea(Integer afterSaleArea) {
            this.afterSaleArea = afterSaleArea;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        /**
         * Returns 0, since none of the fourteen fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mixes writeValue for the five Integer fields and writeString for the nine String fields,
         * in declaration order. The readers must use the matching call at each position; a
         * readString at a writeValue position, or the reverse, would misread every entry from that
         * point on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue is used rather than writeInt, so a null Integer does not fail on unboxing
            // and comes back as null.
            dest.writeValue(this.id);
            dest.writeString(this.contractSn);
            dest.writeString(this.contractName);
            dest.writeValue(this.companyId);
            dest.writeValue(this.projectIndustry);
            dest.writeString(this.saleUnit);
            dest.writeValue(this.provinceId);
            dest.writeValue(this.cityId);
            dest.writeValue(this.afterSaleArea);
            dest.writeString(this.signDate);
            dest.writeString(this.companyName);
            dest.writeString(this.address);
            dest.writeString(this.linkman);
            dest.writeString(this.phoneNumber);
        }

        /**
         * Overwrites all fourteen fields of this object in place, in the same order as
         * writeToParcel and the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            // Passes Integer's class loader to readValue; the cast holds for an Integer entry or a
            // null.
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.contractSn = source.readString();
            this.contractName = source.readString();
            this.companyId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.projectIndustry = (Integer) source.readValue(Integer.class.getClassLoader());
            this.saleUnit = source.readString();
            this.provinceId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.cityId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.afterSaleArea = (Integer) source.readValue(Integer.class.getClassLoader());
            this.signDate = source.readString();
            this.companyName = source.readString();
            this.address = source.readString();
            this.linkman = source.readString();
            this.phoneNumber = source.readString();
        }

        /**
         * No-argument constructor; every field starts null until the setters fill it.
         */
        public ContractBean() {
        }

        /**
         * Rebuilds a ContractBean for CREATOR. For example, if a null id and then contractSn "C1"
         * were written, the first readValue returns null and the following readString returns
         * "C1".
         */
        protected ContractBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.contractSn = in.readString();
            this.contractName = in.readString();
            this.companyId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.projectIndustry = (Integer) in.readValue(Integer.class.getClassLoader());
            this.saleUnit = in.readString();
            this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.afterSaleArea = (Integer) in.readValue(Integer.class.getClassLoader());
            this.signDate = in.readString();
            this.companyName = in.readString();
            this.address = in.readString();
            this.linkman = in.readString();
            this.phoneNumber = in.readString();
        }

        /**
         * readParcelable looks this up through ContractBean's class loader when DeviceUnitInfo
         * reads its second section.
         */
        public static final Creator<ContractBean> CREATOR = new Creator<ContractBean>() {
            @Override
            public ContractBean createFromParcel(Parcel source) {
                return new ContractBean(source);
            }

            @Override
            public ContractBean[] newArray(int size) {
                return new ContractBean[size];
            }
        };
    }

    /**
     * Holds installation milestones and audit fields for one device. Seven Long fields go through
     * writeValue and six Strings through writeString, so every time value may be null both before
     * and after parcelling.
     */
    public static class InstallInfoBean implements Parcelable {
        private String id;
        /**
         * deviceId is a String here but an Integer in PartsInfoBean.
         */
        private String deviceId;
        /**
         * The five milestone values are boxed Longs held exactly as given. This class does not
         * compare them or derive one from another.
         */
        private Long leaveFactoryTime;
        private Long maintenanceTime;
        private Long arrivalTime;
        private Long debugTime;
        private Long expirationDate;
        private String qualityCondition;
        private Long createdAt;
        private String createdBy;
        private Long modifiedAt;
        private String modifiedBy;
        /**
         * deleteFlag is text; this class carries it without interpreting it.
         */
        private String deleteFlag;

        /**
         * Direct accessors with no checks; setting a time to null is allowed and survives
         * parcelling.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Long getLeaveFactoryTime() {
            return leaveFactoryTime;
        }

        public void setLeaveFactoryTime(Long leaveFactoryTime) {
            this.leaveFactoryTime = leaveFactoryTime;
        }

        public Long getMaintenanceTime() {
            return maintenanceTime;
        }

        public void setMaintenanceTime(Long maintenanceTime) {
            this.maintenanceTime = maintenanceTime;
        }

        public Long getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(Long arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public Long getDebugTime() {
            return debugTime;
        }

        public void setDebugTime(Long debugTime) {
            this.debugTime = debugTime;
        }

        public Long getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(Long expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getQualityCondition() {
            return qualityCondition;
        }

        public void setQualityCondition(String qualityCondition) {
            this.qualityCondition = qualityCondition;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public Long getModifiedAt() {
            return modifiedAt;
        }

        public void setModifiedAt(Long modifiedAt) {
            this.modifiedAt = modifiedAt;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        public String getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(String deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        /**
         * Returns 0, as no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the thirteen fields in declaration order: two Strings, five Longs, one String,
         * the Long and String audit pair twice, then deleteFlag. Both readers mirror this exact
         * mix of writeString and writeValue calls.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.deviceId);
            // Each milestone goes through writeValue, so a null time survives. For example, a bean
            // with a null arrivalTime and a debugTime of 1000 reads back with exactly that pair.
            dest.writeValue(this.leaveFactoryTime);
            dest.writeValue(this.maintenanceTime);
            dest.writeValue(this.arrivalTime);
            dest.writeValue(this.debugTime);
            dest.writeValue(this.expirationDate);
            dest.writeString(this.qualityCondition);
            dest.writeValue(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeValue(this.modifiedAt);
            dest.writeString(this.modifiedBy);
            dest.writeString(this.deleteFlag);
        }

        /**
         * In-place counterpart of the Parcel constructor. Any field added to this bean must also
         * be read here, at the same position.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.deviceId = source.readString();
            // Long's class loader is passed to readValue, and the cast accepts a Long or a null
            // from that slot.
            this.leaveFactoryTime = (Long) source.readValue(Long.class.getClassLoader());
            this.maintenanceTime = (Long) source.readValue(Long.class.getClassLoader());
            this.arrivalTime = (Long) source.readValue(Long.class.getClassLoader());
            this.debugTime = (Long) source.readValue(Long.class.getClassLoader());
            this.expirationDate = (Long) source.readValue(Long.class.getClassLoader());
            this.qualityCondition = source.readString();
            this.createdAt = (Long) source.readValue(Long.class.getClassLoader());
            this.createdBy = source.readString();
            this.modifiedAt = (Long) source.readValue(Long.class.getClassLoader());
            this.modifiedBy = source.readString();
            this.deleteFlag = source.readString();
        }

        /**
         * Empty constructor; all thirteen fields start null.
         */
        public InstallInfoBean() {
        }

        /**
         * Reads the thirteen entries back in write order. A Long slot that held null gives null
         * here, not 0.
         */
        protected InstallInfoBean(Parcel in) {
            this.id = in.readString();
            this.deviceId = in.readString();
            this.leaveFactoryTime = (Long) in.readValue(Long.class.getClassLoader());
            this.maintenanceTime = (Long) in.readValue(Long.class.getClassLoader());
            this.arrivalTime = (Long) in.readValue(Long.class.getClassLoader());
            this.debugTime = (Long) in.readValue(Long.class.getClassLoader());
            this.expirationDate = (Long) in.readValue(Long.class.getClassLoader());
            this.qualityCondition = in.readString();
            this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
            this.createdBy = in.readString();
            this.modifiedAt = (Long) in.readValue(Long.class.getClassLoader());
            this.modifiedBy = in.readString();
            this.deleteFlag = in.readString();
        }

        /**
         * Used by readParcelable when DeviceUnitInfo restores its third section.
         */
        public static final Creator<InstallInfoBean> CREATOR = new Creator<InstallInfoBean>() {
            @Override
            public InstallInfoBean createFromParcel(Parcel source) {
                return new InstallInfoBean(source);
            }

            @Override
            public InstallInfoBean[] newArray(int size) {
                return new InstallInfoBean[size];
            }
        };
    }

    /**
     * Holds the parts and accessories fitted to one device, plus audit fields. Only id and
     * deviceId are boxed Integers; counts such as partsCount and serviceCount are Strings, so they
     * come in and go out as text without parsing.
     */
    public static class PartsInfoBean implements Parcelable {
        private Integer id;
        private Integer deviceId;
        /**
         * The sensor, heater, controller and actuator fields are free text, written and read in
         * this exact declaration order.
         */
        private String waterTempProtectSensor;
        private String waterTempIndicateSensor;
        private String oilPressureProtectSensor;
        private String oilPressureIndicateSensor;
        private String jacketHeater;
        private String floatingDevice;
        private String avrModel;
        private String permanentMagnetMachine;
        private String controllerBrand;
        private String controllerModel;
        private String controllerSn;
        private String controllerSoftwareVersion;
        private String adjusterModel;
        private String actuatorModel;
        private String other;
        private String remark;
        private String materialCode;
        private String paretsName;
        private String partsModel;
        /**
         * The count fields are Strings, so an empty string or non-digit text passes through
         * untouched; callers wanting a number must parse and handle failure themselves.
         */
        private String partsCount;
        private String partsLinkman;
        private String partsClaimsCount;
        private String serviceCount;
        private Long createdAt;
        private String createdBy;
        private Long modifiedAt;
        private String modifiedBy;

        /**
         * Accessors with no validation; null is accepted for every field.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Integer deviceId) {
            this.deviceId = deviceId;
        }

        public String getWaterTempProtectSensor() {
            return waterTempProtectSensor;
        }

        public void setWaterTempProtectSensor(String waterTempProtectSensor) {
            this.waterTempProtectSensor = waterTempProtectSensor;
        }

        public String getWaterTempIndicateSensor() {
            return waterTempIndicateSensor;
        }

        public void setWaterTempIndicateSensor(String waterTempIndicateSensor) {
            this.waterTempIndicateSensor = waterTempIndicateSensor;
        }

        public String getOilPressureProtectSensor() {
            return oilPressureProtectSensor;
        }

        public void setOilPressureProtectSensor(String oilPressureProtectSensor) {
            this.oilPressureProtectSensor = oilPressureProtectSensor;
        }

        public String getOilPressureIndicateSensor() {
            return oilPressureIndicateSensor;
        }

        public void setOilPressureIndicateSensor(String oilPressureIndicateSensor) {
            this.oilPressureIndicateSensor = oilPressureIndicateSensor;
        }

        public String getJacketHeater() {
            return jacketHeater;
        }

        public void setJacketHeater(String jacketHeater) {
            this.jacketHeater = jacketHeater;
        }

        public String getFloatingDevice() {
            return floatingDevice;
        }

        public void setFloatingDevice(String floatingDevice) {
            this.floatingDevice = floatingDevice;
        }

        public String getAvrModel() {
            return avrModel;
        }

        public void setAvrModel(String avrModel) {
            this.avrModel = avrModel;
        }

        public String getPermanentMagnetMachine() {
            return permanentMagnetMachine;
        }

        public void setPermanentMagnetMachine(String permanentMagnetMachine) {
            this.permanentMagnetMachine = permanentMagnetMachine;
        }

        public String getControllerBrand() {
            return controllerBrand;
        }

        public void setControllerBrand(String controllerBrand) {
            this.controllerBrand = controllerBrand;
        }

        public String getControllerModel() {
            return controllerModel;
        }

        public void setControllerModel(String controllerModel) {
            this.controllerModel = controllerModel;
        }

        public String getControllerSn() {
            return controllerSn;
        }

        public void setControllerSn(String controllerSn) {
            this.controllerSn = controllerSn;
        }

        public String getControllerSoftwareVersion() {
            return controllerSoftwareVersion;
        }

        public void setControllerSoftwareVersion(String controllerSoftwareVersion) {
            this.controllerSoftwareVersion = controllerSoftwareVersion;
        }

        public String getAdjusterModel() {
            return adjusterModel;
        }

        public void setAdjusterModel(String adjusterModel) {
            this.adjusterModel = adjusterModel;
        }

        public String getActuatorModel() {
            return actuatorModel;
        }

        public void setActuatorModel(String actuatorModel) {
            this.actuatorModel = actuatorModel;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMaterialCode() {
            return materialCode;
        }

        public void setMaterialCode(String materialCode) {
            this.materialCode = materialCode;
        }

        public String getParetsName() {
            return paretsName;
        }

        public void setParetsName(String paretsName) {
            this.paretsName = paretsName;
        }

        public String getPartsModel() {
            return partsModel;
        }

        public void setPartsModel(String partsModel) {
            this.partsModel = partsModel;
        }

        public String getPartsCount() {
            return partsCount;
        }

        public void setPartsCount(String partsCount) {
            this.partsCount = partsCount;
        }

        public String getPartsLinkman() {
            return partsLinkman;
        }

        public void setPartsLinkman(String partsLinkman) {
            this.partsLinkman = partsLinkman;
        }

        public String getPartsClaimsCount() {
            return partsClaimsCount;
        }

        public void setPartsClaimsCount(String partsClaimsCount) {
            this.partsClaimsCount = partsClaimsCount;
        }

        public String getServiceCount() {
            return serviceCount;
        }

        public void setServiceCount(String serviceCount) {
            this.serviceCount = serviceCount;
        }

        public Long getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public Long getModifiedAt() {
            return modifiedAt;
        }

        public void setModifiedAt(Long modifiedAt) {
            this.modifiedAt = modifiedAt;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        public void setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
        }

        /**
         * Returns 0, because the bean holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 29 entries: two Integers via writeValue, then 23 Strings, then createdAt,
         * createdBy, modifiedAt and modifiedBy as Long, String, Long, String. Both readers follow
         * this sequence entry for entry.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue keeps a null Integer as null instead of failing on unboxing, as writeInt
            // would.
            dest.writeValue(this.id);
            dest.writeValue(this.deviceId);
            dest.writeString(this.waterTempProtectSensor);
            dest.writeString(this.waterTempIndicateSensor);
            dest.writeString(this.oilPressureProtectSensor);
            dest.writeString(this.oilPressureIndicateSensor);
            dest.writeString(this.jacketHeater);
            dest.writeString(this.floatingDevice);
            dest.writeString(this.avrModel);
            dest.writeString(this.permanentMagnetMachine);
            dest.writeString(this.controllerBrand);
            dest.writeString(this.controllerModel);
            dest.writeString(this.controllerSn);
            dest.writeString(this.controllerSoftwareVersion);
            dest.writeString(this.adjusterModel);
            dest.writeString(this.actuatorModel);
            dest.writeString(this.other);
            dest.writeString(this.remark);
            dest.writeString(this.materialCode);
            dest.writeString(this.paretsName);
            dest.writeString(this.partsModel);
            dest.writeString(this.partsCount);
            dest.writeString(this.partsLinkman);
            dest.writeString(this.partsClaimsCount);
            dest.writeString(this.serviceCount);
            dest.writeValue(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeValue(this.modifiedAt);
            dest.writeString(this.modifiedBy);
        }

        /**
         * Overwrites this object's fields from the Parcel in the same 29-step sequence.
         */
        public void readFromParcel(Parcel source) {
            // Integer's class loader is passed to readValue; an id written as null reads back as
            // null.
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.deviceId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.waterTempProtectSensor = source.readString();
            this.waterTempIndicateSensor = source.readString();
            this.oilPressureProtectSensor = source.readString();
            this.oilPressureIndicateSensor = source.readString();
            this.jacketHeater = source.readString();
            this.floatingDevice = source.readString();
            this.avrModel = source.readString();
            this.permanentMagnetMachine = source.readString();
            this.controllerBrand = source.readString();
            this.controllerModel = source.readString();
            this.controllerSn = source.readString();
            this.controllerSoftwareVersion = source.readString();
            this.adjusterModel = source.readString();
            this.actuatorModel = source.readString();
            this.other = source.readString();
            this.remark = source.readString();
            this.materialCode = source.readString();
            this.paretsName = source.readString();
            this.partsModel = source.readString();
            this.partsCount = source.readString();
            this.partsLinkman = source.readString();
            this.partsClaimsCount = source.readString();
            this.serviceCount = source.readString();
            // Long's class loader and cast, matching the writeValue used for createdAt.
            this.createdAt = (Long) source.readValue(Long.class.getClassLoader());
            this.createdBy = source.readString();
            this.modifiedAt = (Long) source.readValue(Long.class.getClassLoader());
            this.modifiedBy = source.readString();
        }

        /**
         * Empty constructor; all 29 fields start null.
         */
        public PartsInfoBean() {
        }

        /**
         * Parcel constructor used by CREATOR, identical in order to readFromParcel.
         */
        protected PartsInfoBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.deviceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.waterTempProtectSensor = in.readString();
            this.waterTempIndicateSensor = in.readString();
            this.oilPressureProtectSensor = in.readString();
            this.oilPressureIndicateSensor = in.readString();
            this.jacketHeater = in.readString();
            this.floatingDevice = in.readString();
            this.avrModel = in.readString();
            this.permanentMagnetMachine = in.readString();
            this.controllerBrand = in.readString();
            this.controllerModel = in.readString();
            this.controllerSn = in.readString();
            this.controllerSoftwareVersion = in.readString();
            this.adjusterModel = in.readString();
            this.actuatorModel = in.readString();
            this.other = in.readString();
            this.remark = in.readString();
            this.materialCode = in.readString();
            this.paretsName = in.readString();
            this.partsModel = in.readString();
            this.partsCount = in.readString();
            this.partsLinkman = in.readString();
            this.partsClaimsCount = in.readString();
            this.serviceCount = in.readString();
            this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
            this.createdBy = in.readString();
            this.modifiedAt = (Long) in.readValue(Long.class.getClassLoader());
            this.modifiedBy = in.readString();
        }

        /**
         * Looked up when DeviceUnitInfo reads its fourth section.
         */
        public static final Creator<PartsInfoBean> CREATOR = new Creator<PartsInfoBean>() {
            @Override
            public PartsInfoBean createFromParcel(Parcel source) {
                return new PartsInfoBean(source);
            }

            @Override
            public PartsInfoBean[] newArray(int size) {
                return new PartsInfoBean[size];
            }
        };
    }

    /**
     * Holds gateway and data-card status for one device. Each of the three statuses has two String
     * fields, one plain and one with a Name suffix, and nothing here derives one from the other.
     * The two time fields are boxed Longs; everything else is a String.
     */
    public static class GatewayInfoBean implements Parcelable {
        private String deviceCode;
        private String gatewaySn;
        private String gatewayStatus;
        private String gatewayStatusName;
        private String communicateStatus;
        private String communicateStatusName;
        /**
         * Kept as a String, which preserves leading zeros and digit runs longer than a long can
         * hold.
         */
        private String iccidSn;
        private String businessNumber;
        private String cardStatus;
        private String cardStatusName;
        /**
         * activationTime and expireTime are the only non-String fields and use writeValue, so a
         * null is kept.
         */
        private Long activationTime;
        /**
         * The flow values, surplusFlowPercent included, are stored independently as text; this
         * class computes no percentage from periodTotalFlow and hasUseFlow.
         */
        private String periodTotalFlow;
        private String hasUseFlow;
        private String surplusFlowPercent;
        private Long expireTime;
        private String supplier;
        private String serviceProvider;
        private String remark;

        /**
         * Direct accessors with no checks.
         */
        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getGatewaySn() {
            return gatewaySn;
        }

        public void setGatewaySn(String gatewaySn) {
            this.gatewaySn = gatewaySn;
        }

        public String getGatewayStatus() {
            return gatewayStatus;
        }

        public void setGatewayStatus(String gatewayStatus) {
            this.gatewayStatus = gatewayStatus;
        }

        public String getGatewayStatusName() {
            return gatewayStatusName;
        }

        public void setGatewayStatusName(String gatewayStatusName) {
            this.gatewayStatusName = gatewayStatusName;
        }

        public String getCommunicateStatus() {
            return communicateStatus;
        }

        public void setCommunicateStatus(String communicateStatus) {
            this.communicateStatus = communicateStatus;
        }

        public String getCommunicateStatusName() {
            return communicateStatusName;
        }

        public void setCommunicateStatusName(String communicateStatusName) {
            this.communicateStatusName = communicateStatusName;
        }

        public String getIccidSn() {
            return iccidSn;
        }

        public void setIccidSn(String iccidSn) {
            this.iccidSn = iccidSn;
        }

        public String getBusinessNumber() {
            return businessNumber;
        }

        public void setBusinessNumber(String businessNumber) {
            this.businessNumber = businessNumber;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardStatusName() {
            return cardStatusName;
        }

        public void setCardStatusName(String cardStatusName) {
            this.cardStatusName = cardStatusName;
        }

        public Long getActivationTime() {
            return activationTime;
        }

        public void setActivationTime(Long activationTime) {
            this.activationTime = activationTime;
        }

        public String getPeriodTotalFlow() {
            return periodTotalFlow;
        }

        public void setPeriodTotalFlow(String periodTotalFlow) {
            this.periodTotalFlow = periodTotalFlow;
        }

        public String getHasUseFlow() {
            return hasUseFlow;
        }

        public void setHasUseFlow(String hasUseFlow) {
            this.hasUseFlow = hasUseFlow;
        }

        public String getSurplusFlowPercent() {
            return surplusFlowPercent;
        }

        public void setSurplusFlowPercent(String surplusFlowPercent) {
            this.surplusFlowPercent = surplusFlowPercent;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getServiceProvider() {
            return serviceProvider;
        }

        public void setServiceProvider(String serviceProvider) {
            this.serviceProvider = serviceProvider;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Returns 0; the eighteen fields are only strings and boxed Longs.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eighteen fields in declaration order. activationTime is the eleventh entry
         * and expireTime the fifteenth, and they are the only writeValue calls, so the readers
         * must call readValue at those same positions.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deviceCode);
            dest.writeString(this.gatewaySn);
            dest.writeString(this.gatewayStatus);
            dest.writeString(this.gatewayStatusName);
            dest.writeString(this.communicateStatus);
            dest.writeString(this.communicateStatusName);
            dest.writeString(this.iccidSn);
            dest.writeString(this.businessNumber);
            dest.writeString(this.cardStatus);
            dest.writeString(this.cardStatusName);
            dest.writeValue(this.activationTime);
            dest.writeString(this.periodTotalFlow);
            dest.writeString(this.hasUseFlow);
            dest.writeString(this.surplusFlowPercent);
            dest.writeValue(this.expireTime);
            dest.writeString(this.supplier);
            dest.writeString(this.serviceProvider);
            dest.writeString(this.remark);
        }

        /**
         * Refills this object in place using the same eighteen reads as the Parcel constructor.
         */
        public void readFromParcel(Parcel source) {
            this.deviceCode = source.readString();
            this.gatewaySn = source.readString();
            this.gatewayStatus = source.readString();
            this.gatewayStatusName = source.readString();
            this.communicateStatus = source.readString();
            this.communicateStatusName = source.readString();
            this.iccidSn = source.readString();
            this.businessNumber = source.readString();
            this.cardStatus = source.readString();
            this.cardStatusName = source.readString();
            // Long's class loader with a cast; a null written for activationTime comes back null.
            this.activationTime = (Long) source.readValue(Long.class.getClassLoader());
            this.periodTotalFlow = source.readString();
            this.hasUseFlow = source.readString();
            this.surplusFlowPercent = source.readString();
            this.expireTime = (Long) source.readValue(Long.class.getClassLoader());
            this.supplier = source.readString();
            this.serviceProvider = source.readString();
            this.remark = source.readString();
        }

        /**
         * Empty constructor; every field starts null.
         */
        public GatewayInfoBean() {
        }

        /**
         * CREATOR uses this constructor. Reading stops after the eighteenth entry, leaving the
         * Parcel positioned just after this section.
         */
        protected GatewayInfoBean(Parcel in) {
            this.deviceCode = in.readString();
            this.gatewaySn = in.readString();
            this.gatewayStatus = in.readString();
            this.gatewayStatusName = in.readString();
            this.communicateStatus = in.readString();
            this.communicateStatusName = in.readString();
            this.iccidSn = in.readString();
            this.businessNumber = in.readString();
            this.cardStatus = in.readString();
            this.cardStatusName = in.readString();
            this.activationTime = (Long) in.readValue(Long.class.getClassLoader());
            this.periodTotalFlow = in.readString();
            this.hasUseFlow = in.readString();
            this.surplusFlowPercent = in.readString();
            this.expireTime = (Long) in.readValue(Long.class.getClassLoader());
            this.supplier = in.readString();
            this.serviceProvider = in.readString();
            this.remark = in.readString();
        }

        /**
         * Looked up when DeviceUnitInfo reads its fifth and last section.
         */
        public static final Creator<GatewayInfoBean> CREATOR = new Creator<GatewayInfoBean>() {
            @Override
            public GatewayInfoBean createFromParcel(Parcel source) {
                return new GatewayInfoBean(source);
            }

            @Override
            public GatewayInfoBean[] newArray(int size) {
                return new GatewayInfoBean[size];
            }
        };
    }

    /**
     * Returns 0; none of the five sections holds a file descriptor either.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each section with writeParcelable, which records the section's class name and then
     * calls its writeToParcel with the same flags; a null section is written as a null marker
     * instead. None of the sections' writeToParcel methods read those flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here fixes the read order. For example, with contract null and the rest set,
        // the Parcel holds base data, a null marker, then install, parts and gateway data, and
        // reading gives the same four sections with contract null.
        dest.writeParcelable(this.baseInfo, flags);
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.installInfo, flags);
        dest.writeParcelable(this.partsInfo, flags);
        dest.writeParcelable(this.gatewayInfo, flags);
    }

    /**
     * Replaces all five sections of this existing object with new ones built from the Parcel. The
     * previous section objects are dropped rather than refilled, because readParcelable creates
     * fresh instances through each CREATOR.
     */
    public void readFromParcel(Parcel source) {
        // Each read passes the section's own class loader, so readParcelable can resolve the class
        // name written by writeParcelable and find that class's CREATOR.
        this.baseInfo = source.readParcelable(BaseInfoBean.class.getClassLoader());
        this.contract = source.readParcelable(ContractBean.class.getClassLoader());
        this.installInfo = source.readParcelable(InstallInfoBean.class.getClassLoader());
        this.partsInfo = source.readParcelable(PartsInfoBean.class.getClassLoader());
        this.gatewayInfo = source.readParcelable(GatewayInfoBean.class.getClassLoader());
    }

    /**
     * Empty object; all sections stay null until set.
     */
    public DeviceUnitInfo() {
    }

    /**
     * Parcel constructor used by CREATOR. It reads the sections in the same order and with the
     * same loaders as readFromParcel, and the Parcel constructor of each non-null section runs in
     * turn.
     */
    protected DeviceUnitInfo(Parcel in) {
        this.baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
        this.contract = in.readParcelable(ContractBean.class.getClassLoader());
        this.installInfo = in.readParcelable(InstallInfoBean.class.getClassLoader());
        this.partsInfo = in.readParcelable(PartsInfoBean.class.getClassLoader());
        this.gatewayInfo = in.readParcelable(GatewayInfoBean.class.getClassLoader());
    }

    /**
     * Lets Bundles, Intent extras and other Parcel readers rebuild a DeviceUnitInfo, so it must
     * stay public, static, final and named CREATOR.
     */
    public static final Creator<DeviceUnitInfo> CREATOR = new Creator<DeviceUnitInfo>() {
        @Override
        public DeviceUnitInfo createFromParcel(Parcel source) {
            // Builds a new object; the nested sections are created inside that constructor.
            return new DeviceUnitInfo(source);
        }

        @Override
        public DeviceUnitInfo[] newArray(int size) {
            // Returns an array of the given length with every slot null.
            return new DeviceUnitInfo[size];
        }
    };
}
