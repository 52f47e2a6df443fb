/*
 * Holds one company record as plain fields with getters and setters, lets it cross Android
 * component boundaries as a Parcel, and supplies its name as the display text for a picker list.
 * Serialization is positional: writeToParcel emits the fields in one fixed sequence, and both the
 * Parcel constructor (reached through CREATOR) and readFromParcel consume that same sequence. A
 * Parcel stores no field names, so a field added, removed, retyped or moved in one of these three
 * methods must be changed identically in the other two. Instances share no state, and no method
 * checks its input.
 */
package com.common.module.bean.company;

import android.os.Parcel;
import android.os.Parcelable;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Implementing both interfaces lets one instance be put into a Parcel and also be listed in a
 * picker without a wrapper type.
 */
public class Company implements Parcelable, IPickerViewData {

    /**
     * These linkman accessors sit above the field block, but field position has no bearing on the
     * parcel layout. In that layout linkman and phoneNumber come after top, not first.
     */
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

    private String linkman;//联系人姓名
    private String phoneNumber;//联系人电话
    /**
     * Any String field may be null. The no-arg constructor leaves them unset, and Parcel
     * writeString/readString carry a null through a round trip as null.
     */
    private String id;
    private String name;
    /**
     * Int fields are 0 when never set, and that 0 is what gets parceled. After a round trip, an
     * unset value cannot be told apart from a real 0.
     */
    private int provinceId;
    private String logoUrl;
    private int city;
    private String desc;
    private String cover;
    private String address;
    private String longitude;
    private String latitude;
    private int companyType;
    private String phone;
    private String parentCompany;
    /**
     * gmtCreate and gmtModify go through writeLong/readLong, which take eight bytes in the Parcel
     * against four for an int. Retyping either field means changing all three parcel methods, or
     * every value read after it shifts.
     */
    private long gmtCreate;
    private long gmtModify;
    private int area;
    private String areaName;
    private String areaUser;
    private int industry;
    private String industryDesc;
    private String contactId;
    private String contactName;
    private int contractNum;
    private int deviceNum;
    private int userNum;
    private int top;
    private int collectStatus;
    private String areaManagerName;
    private String areaManagerPhone;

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

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentCompany() {
        return parentCompany;
    }

    public void setParentCompany(String parentCompany) {
        this.parentCompany = parentCompany;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaUser() {
        return areaUser;
    }

    public void setAreaUser(String areaUser) {
        this.areaUser = areaUser;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getIndustryDesc() {
        return industryDesc;
    }

    public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getContractNum() {
        return contractNum;
    }

    public void setContractNum(int contractNum) {
        this.contractNum = contractNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getAreaManagerName() {
        return areaManagerName;
    }

    public void setAreaManagerName(String areaManagerName) {
        this.areaManagerName = areaManagerName;
    }

    public String getAreaManagerPhone() {
        return areaManagerPhone;
    }

    public void setAreaManagerPhone(String areaManagerPhone) {
        this.areaManagerPhone = areaManagerPhone;
    }


    /**
     * Picker rows show the company name. A company whose name was never set returns null here.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Returning 0 declares that the parcel content holds no file descriptors, which fits a field
     * list of Strings and numbers only.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and every field is written unconditionally. Example of the
     * positional contract: the first two slots are id then name, so a reader that swapped those
     * two reads would turn id "7", name "North Plant" into id "North Plant", name "7".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.provinceId);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.city);
        dest.writeString(this.desc);
        dest.writeString(this.cover);
        dest.writeString(this.address);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeInt(this.companyType);
        dest.writeString(this.phone);
        dest.writeString(this.parentCompany);
        dest.writeLong(this.gmtCreate);
        dest.writeLong(this.gmtModify);
        dest.writeInt(this.area);
        dest.writeString(this.areaName);
        dest.writeString(this.areaUser);
        dest.writeInt(this.industry);
        dest.writeString(this.industryDesc);
        dest.writeString(this.contactId);
        dest.writeString(this.contactName);
        dest.writeInt(this.contractNum);
        dest.writeInt(this.deviceNum);
        dest.writeInt(this.userNum);
        dest.writeInt(this.top);
        // linkman and phoneNumber are written here, after top, rather than at their declaration
        // position. Both readers expect them in exactly this slot.
        dest.writeString(this.linkman);
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.collectStatus);
        dest.writeString(this.areaManagerName);
        dest.writeString(this.areaManagerPhone);
    }

    /**
     * Refills an existing instance in writeToParcel order, starting at the Parcel's current read
     * position. That position must be at the start of a Company record, or every field is misread.
     * The body repeats the Parcel constructor, so the two must be edited together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.provinceId = source.readInt();
        this.logoUrl = source.readString();
        this.city = source.readInt();
        this.desc = source.readString();
        this.cover = source.readString();
        this.address = source.readString();
        this.longitude = source.readString();
        this.latitude = source.readString();
        this.companyType = source.readInt();
        this.phone = source.readString();
        this.parentCompany = source.readString();
        this.gmtCreate = source.readLong();
        this.gmtModify = source.readLong();
        this.area = source.readInt();
        this.areaName = source.readString();
        this.areaUser = source.readString();
        this.industry = source.readInt();
        this.industryDesc = source.readString();
        this.contactId = source.readString();
        this.contactName = source.readString();
        this.contractNum = source.readInt();
        this.deviceNum = source.readInt();
        this.userNum = source.readInt();
        this.top = source.readInt();
        this.linkman = source.readString();
        this.phoneNumber = source.readString();
        this.collectStatus = source.readInt();
        this.areaManagerName = source.readString();
        this.areaManagerPhone = source.readString();
    }

    /**
     * Leaves all Strings null and all numbers zero; fields are then filled through the setters.
     */
    public Company() {
    }

    /**
     * Builds a Company by reading the fields in writeToParcel order. Because it is protected, code
     * outside the package that is not a subclass reaches it only through CREATOR.
     */
    protected Company(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.provinceId = in.readInt();
        this.logoUrl = in.readString();
        this.city = in.readInt();
        this.desc = in.readString();
        this.cover = in.readString();
        this.address = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.companyType = in.readInt();
        this.phone = in.readString();
        this.parentCompany = in.readString();
        this.gmtCreate = in.readLong();
        this.gmtModify = in.readLong();
        this.area = in.readInt();
        this.areaName = in.readString();
        this.areaUser = in.readString();
        this.industry = in.readInt();
        this.industryDesc = in.readString();
        this.contactId = in.readString();
        this.contactName = in.readString();
        this.contractNum = in.readInt();
        this.deviceNum = in.readInt();
        this.userNum = in.readInt();
        this.top = in.readInt();
        this.linkman = in.readString();
        this.phoneNumber = in.readString();
        this.collectStatus = in.readInt();
        this.areaManagerName = in.readString();
        this.areaManagerPhone = in.readString();
    }

    /**
     * Android finds the rebuild logic through a public static field named CREATOR, so this field's
     * name and modifiers must stay as they are.
     */
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
}
