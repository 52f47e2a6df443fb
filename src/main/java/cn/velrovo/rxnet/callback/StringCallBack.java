/*
 * Base for result callbacks: subclasses must handle success and error, while subscribe and
 * complete default to doing nothing.
 */
package cn.velrovo.rxnet.callback;

import cn.velrovo.rxnet.exception.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调，结果在主线程返回
 */
public abstract class StringCallBack {

    public void onSubscribe(Disposable d) {
    }

    public abstract void onSuccess(String s);

    public abstract void onError(ApiException e);

    public void onComplete() {
    }
}
