/*
 * Wraps one named, private SharedPreferences file with typed read and write helpers. Each call
 * fetches the file again from the App context. Every write uses apply, so it returns before the
 * value reaches disk. Missing keys read as the given default for booleans, "" for strings, and 0
 * for longs and ints.
 */
package com.common.module.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.module.App;

/**
 * SharedPreferences存储基类，name为文件名
 */
public class BaseSPF {

    private final String mName;

    public BaseSPF(String name) {
        mName = name;
    }

    private SharedPreferences getSp() {
        return App.getApp().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public void writeBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public boolean readBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void writeString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有时为""
     */
    public String readString(String key) {
        return getSp().getString(key, "");
    }

    public void writeLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public long readLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public void writeInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public int readInt(String key) {
        return getSp().getInt(key, 0);
    }
}
