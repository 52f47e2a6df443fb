/*
 * Keeps the signed-in user's state in a BaseSPF store named "userStore", reached through one
 * lazily created shared instance. It holds login flag, tokens and expiries, user id, name, phone,
 * role, and two JSON strings: the user object and the list of allowed operations. The JSON strings
 * are parsed with Gson each time they are read, and hasOperation checks permissions against that
 * list. clearUser and clearUserInfoCache reset selected keys on logout.
 */
package com.common.module.db;

import android.text.TextUtils;

import com.common.module.bean.account.User;
import com.common.module.utils.BaseSPF;
import com.common.module.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class UserStore extends BaseSPF {
    /**
     * Created on the first getInstances call and reused after that.
     */
    private static UserStore userStore;

    public UserStore() {
        // Every key read or written below is stored under this store name.
        super("userStore");
    }

    public static UserStore getInstances() {
        if (null == userStore)
            userStore = new UserStore();
        return userStore;
    }


    public void setLogin(boolean isActivity) {
        writeBoolean("isLogin", isActivity);
    }

    public boolean isLogin() {
        // Returns false when the flag has never been written.
        return readBoolean("isLogin", false);
    }

    /**
     * Writes through the shared instance rather than this: it sets id, login flag, name and phone.
     * Role, tokens and the userInfo JSON are left unchanged, and the user must not be null.
     */
    public void setUserData(User user) {
        getInstances().setUserId(user.getId());
        getInstances().setLogin(true);
        getInstances().setUserName(user.getName());
        getInstances().setUserPhone(user.getPhone());
    }

    public void setUserRoleCode(String caseValue) {
        writeString("userRoleCode", caseValue);
    }

    public String getUserRoleCode() {
        return readString("userRoleCode");
    }

    public void setUserRoleName(String caseValue) {
        writeString("roleName", caseValue);
    }

    public String getUserRoleName() {
        return readString("roleName");
    }

    public void setUserId(String caseValue) {
        writeString("userId", caseValue);
    }

    public String getUserId() {
        return readString("userId");
    }

    public void setTokenValue(String caseValue) {
        writeString("tokenValue", caseValue);
    }

    public String getTokenValue() {
        return readString("tokenValue");
    }

    public String getTokenType() {
        return readString("token_type");
    }

    public void setTokenType(String case_value) {
        writeString("token_type", case_value);
    }

    /**
     * The long expires_in and the int expires_in_second are separate keys, and setting one does
     * not update the other.
     */
    public void setTokenValueExpiresIn(long caseValue) {
        writeLong("expires_in", caseValue);
    }

    public long getTokenValueExpiresIn() {
        return readLong("expires_in");
    }

    public void setTokenValueExpiresInSecond(int caseValue) {
        writeInt("expires_in_second", caseValue);
    }

    public int getTokenValueExpiresInSecond() {
        return readInt("expires_in_second");
    }


    public void setRefreshTokenValue(String caseValue) {
        writeString("refreshToken", caseValue);
    }

    public String getRefreshTokenValue() {
        return readString("refreshToken");
    }


    public void setUmengTokenValue(String caseValue) {
        writeString("umengToken", caseValue);
    }

    public String getUmengTokenValue() {
        return readString("umengToken");
    }


    public void setUserName(String caseValue) {
        writeString("userName", caseValue);
    }

    public String getUserName() {
        return readString("userName");

    }

    public void setUserPhone(String caseValue) {
        writeString("phone", caseValue);
    }

    public String getUserPhone() {
        return readString("phone");

    }


    public void setAccount(String account) {
        writeString("account", account);
    }

    public void setAccountPwd(String pwd) {
        writeString("accountPwd", pwd);
    }

    public String getAccount() {
        String account = readString("account");
        if (!TextUtils.isEmpty(account))
            setAccount(account);
        return account;
    }

    public String getAccountPwd() {
        String accountPwd = readString("accountPwd");
        if (TextUtils.isEmpty(accountPwd))
            setAccountPwd(accountPwd);
        return accountPwd;
    }

    public void setTokenRefresh(long caseValue) {
        writeLong("tokenRefresh", caseValue);
    }

    private long getTokenRefresh() {
        return readLong("tokenRefresh");
    }

    public void setNoNetworkType(boolean caseValue) {
        writeBoolean("noNetworkType", caseValue);
    }

    public boolean getNoNetworkType() {
        return readBoolean("noNetworkType", false);
    }

    public void setUserValue(String caseValue) {
        writeString("userInfo", caseValue);
    }

    /**
     * Parses the userInfo JSON into a User. It returns null when the value is empty, for example
     * after clearUser writes "", and also when Gson throws JsonParseException.
     */
    public User getUserValue() {
        String userValue = readString("userInfo");
        if ((!TextUtils.isEmpty(userValue))) {
            Gson instane = new Gson();
            try {
                User accountValue = instane.fromJson(userValue, User.class);
                return accountValue;
            } catch (JsonParseException e) {
            }
        }
        return null;
    }


    public void setUserOperations(String caseValue) {
        writeString("operations", caseValue);
    }


    /**
     * Expects a JSON array of strings such as ["dispatchOrder","backOrder"]. It returns null when
     * the value is empty or malformed.
     */
    public List<String> getUserOperations() {
        String userValue = readString("operations");
        if ((!TextUtils.isEmpty(userValue))) {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            Gson instane = new Gson();
            try {
                List<String> accountValue = instane.fromJson(userValue, listType);
                return accountValue;
            } catch (JsonParseException e) {
            }
        }
        return null;
    }

    /**
     * Parses the operations list again on every call. Each entry is trimmed and compared
     * case-sensitively, so " dispatchOrder " matches "dispatchOrder", but "DispatchOrder" does
     * not.
     */
    public boolean hasOperation(String operation) {
        // An empty or null operation is never granted, which keeps equals from being called on
        // null.
        if (TextUtils.isEmpty(operation)) {
            return false;
        }
        List<String> userOperations = getUserOperations();
        if (ListUtils.isEmpty(userOperations)) {
            return false;
        }
        boolean f = false;
        for (int i = 0; i < userOperations.size(); i++) {
            if (operation.equals(userOperations.get(i).toString().trim())) {
                f = true;
            }
        }
        return f;
    }

    /**
     * Sets login to false and writes "" to token, userInfo, role name and code, id and name. Token
     * type, expiries, refresh token, umeng token, phone and operations keep their values.
     */
    public void clearUser() {
        getInstances().setLogin(false);
        getInstances().setTokenValue("");
        getInstances().setUserValue("");
        getInstances().setUserRoleName("");
        getInstances().setUserRoleCode("");
        getInstances().setUserId("");
        getInstances().setUserName("");

    }

    /**
     * Runs clearUser first, then also clears the saved account and password.
     */
    public void clearUserInfoCache() {
        clearUser();
        getInstances().setAccountPwd("");
        getInstances().setAccount("");
    }
}
