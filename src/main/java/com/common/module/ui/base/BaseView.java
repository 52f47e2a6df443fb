package com.common.module.ui.base;

/**
 * 所有View的基类接口
 */
public interface BaseView {

    /**
     * 请求失败
     *
     * @param msg  错误信息
     * @param code 服务端状态码，网络错误时为-1
     * @param url  请求路径
     */
    void errorView(String msg, int code, String url);
}
