/*
 * Fixed HTTP request-header values; X_ZG_PLATFORM and PLATFORM hold identical strings.
 */
package com.common.module.net;

/**
 * http请求头集合
 */
public interface HeadersConstant {

    String X_ZG_PLATFORM = "kttcy_app";
    String X_ZG_CLIENT = "ANDROID";
    String X_ZG_SYSTEM = "kttcy";
    String PLATFORM = "kttcy_app";
}
