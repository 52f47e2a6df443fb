/*
 * Holds one contract record as plain fields with accessors, lets it be written to and rebuilt from
 * an Android Parcel, and offers contractSn as its picker display text. writeToParcel emits thirty
 * values in a fixed sequence. The Parcel constructor (used by CREATOR) and readFromParcel each
 * read that same sequence back. A Parcel is read purely by position and type, so the three method
 * bodies must list the fields in identical order with matching int or String calls. Unset Strings
 * travel as null and unset ints as 0.
 */
package com.common.module.bean.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * IPickerViewData lets a list of contracts go straight into a picker, and Parcelable lets a chosen
 * contract be handed between components.
 */
public class Contract implements Parcelable, IPickerViewData {

    /**
     * Fields are declared in the same order they are parceled, so this list also shows the Parcel
     * layout. Keep the two aligned when adding a field.
     */
    private String id;
    private String contractId;
    private String contractSn;
    private String contractName;
    private String companyName;
    /**
     * oem, setsNumber, projectIndustry, serviceStatus, debugControl, provice, city, afterSaleArea
     * and deviceNum are ints written with writeInt, and the rest are Strings. Using the wrong kind
     * of call for one field in any parcel method misaligns every read after it.
     */
    private int oem;
    private String factoryAddress;
    private String factoryPhone;
    private int setsNumber;
    private int projectIndustry;
    /**
     * Several int fields have a String sibling with a Name suffix (projectIndustry, serviceStatus,
     * city, afterSaleArea). No code here keeps a pair in step, so setting one side leaves the
     * other as it was.
     */
    private String projectIndustryName;
    private String salesPic;
    private int serviceStatus;
    private String serviceStatusName;
    private int debugControl;
    private String provinceName;
    private int provice;
    private String cityName;
    private int city;
    /**
     * Both coordinates share this single String; this class neither splits nor checks it.
     */
    private String longitudeAndLatitude;
    private int afterSaleArea;
    private String afterSaleAreaName;
    private String areaPic;
    private String picPhone;
    private String guaranteePeriodItem;
    private String paymentTerm;
    private int deviceNum;
    private String oemCompany;
    private String customerContact;
    private String serviceDisclosure;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getOem() {
        return oem;
    }

    public void setOem(int oem) {
        this.oem = oem;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public String getFactoryPhone() {
        return factoryPhone;
    }

    public void setFactoryPhone(String factoryPhone) {
        this.factoryPhone = factoryPhone;
    }

    public int getSetsNumber() {
        return setsNumber;
    }

    public void setSetsNumber(int setsNumber) {
        this.setsNumber = setsNumber;
    }

    public int getProjectIndustry() {
        return projectIndustry;
    }

    public void setProjectIndustry(int projectIndustry) {
        this.projectIndustry = projectIndustry;
    }

    public String getProjectIndustryName() {
        return projectIndustryName;
    }

    public void setProjectIndustryName(String projectIndustryName) {
        this.projectIndustryName = projectIndustryName;
    }

    public String getSalesPic() {
        return salesPic;
    }

    public void setSalesPic(String salesPic) {
        this.salesPic = salesPic;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatusName() {
        return serviceStatusName;
    }

    public void setServiceStatusName(String serviceStatusName) {
        this.serviceStatusName = serviceStatusName;
    }

    public int getDebugControl() {
        return debugControl;
    }

    public void setDebugControl(int debugControl) {
        this.debugControl = debugControl;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getProvice() {
        return provice;
    }

    public void setProvice(int provice) {
        this.provice = provice;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getLongitudeAndLatitude() {
        return longitudeAndLatitude;
    }

    public void setLongitudeAndLatitude(String longitudeAndLatitude) {
        this.longitudeAndLatitude = longitudeAndLatitude;
    }

    public int getAfterSaleArea() {
        return afterSaleArea;
    }

    public void setAfterSaleArea(int afterSaleArea) {
        this.afterSaleArea = afterSaleArea;
    }

    public String getAfterSaleAreaName() {
        return afterSaleAreaName;
    }

    public void setAfterSaleAreaName(String afterSaleAreaName) {
        this.afterSaleAreaName = afterSaleAreaName;
    }

    public String getAreaPic() {
        return areaPic;
    }

    public void setAreaPic(String areaPic) {
        this.areaPic = areaPic;
    }

    public String getPicPhone() {
        return picPhone;
    }

    public void setPicPhone(String picPhone) {
        this.picPhone = picPhone;
    }

    public String getGuaranteePeriodItem() {
        return guaranteePeriodItem;
    }

    public void setGuaranteePeriodItem(String guaranteePeriodItem) {
        this.guaranteePeriodItem = guaranteePeriodItem;
    }

    public String getPaymentTerm() {
        return paymentTerm;
    }

    public void setPaymentTerm(String paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getOemCompany() {
        return oemCompany;
    }

    public void setOemCompany(String oemCompany) {
        this.oemCompany = oemCompany;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public String getServiceDisclosure() {
        return serviceDisclosure;
    }

    public void setServiceDisclosure(String serviceDisclosure) {
        this.serviceDisclosure = serviceDisclosure;
    }

    /**
     * The picker shows contractSn, not contractName. A contract without a contractSn yields null
     * here.
     */
    @Override
    public String getPickerViewText() {
        return contractSn;
    }

    /**
     * 0 means the parcel content holds no file descriptors, which fits a class made only of
     * Strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Traced example: id, contractId, contractSn, contractName and companyName
     * fill the first five String slots, and oem is the first int. A reader that skipped
     * companyName would consume oem's slot as that String and misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.contractId);
        dest.writeString(this.contractSn);
        dest.writeString(this.contractName);
        dest.writeString(this.companyName);
        dest.writeInt(this.oem);
        dest.writeString(this.factoryAddress);
        dest.writeString(this.factoryPhone);
        dest.writeInt(this.setsNumber);
        dest.writeInt(this.projectIndustry);
        dest.writeString(this.projectIndustryName);
        dest.writeString(this.salesPic);
        dest.writeInt(this.serviceStatus);
        dest.writeString(this.serviceStatusName);
        dest.writeInt(this.debugControl);
        dest.writeString(this.provinceName);
        dest.writeInt(this.provice);
        dest.writeString(this.cityName);
        dest.writeInt(this.city);
        dest.writeString(this.longitudeAndLatitude);
        dest.writeInt(this.afterSaleArea);
        dest.writeString(this.afterSaleAreaName);
        dest.writeString(this.areaPic);
        dest.writeString(this.picPhone);
        dest.writeString(this.guaranteePeriodItem);
        dest.writeString(this.paymentTerm);
        dest.writeInt(this.deviceNum);
        dest.writeString(this.oemCompany);
        dest.writeString(this.customerContact);
        dest.writeString(this.serviceDisclosure);
    }

    /**
     * Overwrites every field of this instance from the Parcel's current read position, in
     * writeToParcel order. Its body mirrors the Parcel constructor and must change with it.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.contractId = source.readString();
        this.contractSn = source.readString();
        this.contractName = source.readString();
        this.companyName = source.readString();
        this.oem = source.readInt();
        this.factoryAddress = source.readString();
        this.factoryPhone = source.readString();
        this.setsNumber = source.readInt();
        this.projectIndustry = source.readInt();
        this.projectIndustryName = source.readString();
        this.salesPic = source.readString();
        this.serviceStatus = source.readInt();
        this.serviceStatusName = source.readString();
        this.debugControl = source.readInt();
        this.provinceName = source.readString();
        this.provice = source.readInt();
        this.cityName = source.readString();
        this.city = source.readInt();
        this.longitudeAndLatitude = source.readString();
        this.afterSaleArea = source.readInt();
        this.afterSaleAreaName = source.readString();
        this.areaPic = source.readString();
        this.picPhone = source.readString();
        this.guaranteePeriodItem = source.readString();
        this.paymentTerm = source.readString();
        this.deviceNum = source.readInt();
        this.oemCompany = source.readString();
        this.customerContact = source.readString();
        this.serviceDisclosure = source.readString();
    }

    /**
     * Leaves Strings null and ints 0 until setters run.
     */
    public Contract() {
    }

    /**
     * Reads the thirty values back in the order writeToParcel wrote them. Code outside the package
     * that is not a subclass reaches this constructor only through CREATOR.
     */
    protected Contract(Parcel in) {
        this.id = in.readString();
        this.contractId = in.readString();
        this.contractSn = in.readString();
        this.contractName = in.readString();
        this.companyName = in.readString();
        this.oem = in.readInt();
        this.factoryAddress = in.readString();
        this.factoryPhone = in.readString();
        this.setsNumber = in.readInt();
        this.projectIndustry = in.readInt();
        this.projectIndustryName = in.readString();
        this.salesPic = in.readString();
        this.serviceStatus = in.readInt();
        this.serviceStatusName = in.readString();
        this.debugControl = in.readInt();
        this.provinceName = in.readString();
        this.provice = in.readInt();
        this.cityName = in.readString();
        this.city = in.readInt();
        this.longitudeAndLatitude = in.readString();
        this.afterSaleArea = in.readInt();
        this.afterSaleAreaName = in.readString();
        this.areaPic = in.readString();
        this.picPhone = in.readString();
        this.guaranteePeriodItem = in.readString();
        this.paymentTerm = in.readString();
        this.deviceNum = in.readInt();
        this.oemCompany = in.readString();
        this.customerContact = in.readString();
        this.serviceDisclosure = in.readString();
    }

    /**
     * The Parcelable contract needs a public static final field named CREATOR. Renaming it stops
     * instances from being rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<Contract> CREATOR = new Parcelable.Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel source) {
            return new Contract(source);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };
}
