/*
 * Current user profile with identity, contact details, area and a role list. Only name and photo
 * can be changed after creation, and each role also works as a picker option.
 */
package com.common.module.bean.account;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 当前用户信息，以json保存在UserStore中
 */
public class User {

    private String id;
    private String name;
    private String phone;
    private String photo;
    private String sex;
    /**
     * area is a primitive int, so a missing value reads 0, while areaName holds its display text.
     */
    private int area;
    private String areaName;
    private List<RolesBean> roles;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public int getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * May be null when no roles were provided, so callers that iterate it must check first.
     */
    public List<RolesBean> getRoles() {
        return roles;
    }

    /**
     * 角色，platform为"kttcy_app"的角色用于本应用
     */
    public static class RolesBean implements IPickerViewData {

        private String code;
        private String name;
        private String platform;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
