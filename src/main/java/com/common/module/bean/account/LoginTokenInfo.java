/*
 * Read-only token data returned at login; the field names match snake_case keys such as
 * access_token, so a name-matching JSON mapper can fill them without annotations.
 */
package com.common.module.bean.account;

/**
 * 登录返回的token
 */
public class LoginTokenInfo {

    private String access_token;
    private String token_type;
    private String refresh_token;
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }
}
