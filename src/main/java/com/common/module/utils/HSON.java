/*
 * Serializes objects to JSON through one shared Gson instance that leaves HTML characters such as
 * < and > unescaped.
 */
package com.common.module.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HSON {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * 不转义html字符的json
     */
    public static String toJsonWithoutEscape(Object object) {
        return GSON.toJson(object);
    }
}
