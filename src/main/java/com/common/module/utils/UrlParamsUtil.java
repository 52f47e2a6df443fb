/*
 * Finds a query parameter value by scanning the text after the first question mark in a URL.
 */
package com.common.module.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 取url中的参数，支持"#/page?key=value"形式
 */
public class UrlParamsUtil {

    public static String getUrlParamByKey(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return null;
        }
        String query = url.substring(index + 1);
        // Anything from a later '#' is dropped, so in "a#/page?id=5#top" the query becomes "id=5".
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (key.equals(name)) {
                // A key without '=' returns an empty string and an absent key returns null. Values
                // are percent-decoded.
                return eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }
}
