/*
 * Base for request callbacks: subclasses must implement onSuccess, and onError by default only
 * logs the URL and the exception message.
 */
package com.common.module.ui.base;

import android.util.Log;

/**
 * 网络请求回调，onSuccess收到的是ApiResultFunc处理后的data（失败为"-1"，无数据为"0"）
 */
public abstract class HttpCallBack {

    protected abstract void onSuccess(String data, String url);

    /**
     * BasePresenter已经调用了view的errorView，这里只记录日志
     */
    protected void onError(Exception e, String url) {
        Log.e("HttpCallBack", url + " : " + (e == null ? "" : e.getMessage()));
    }
}
