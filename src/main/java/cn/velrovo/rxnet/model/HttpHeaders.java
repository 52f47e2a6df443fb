/*
 * Request headers in insertion order; a null value is stored here and later skipped when sending.
 */
package cn.velrovo.rxnet.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
