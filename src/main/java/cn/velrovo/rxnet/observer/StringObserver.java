/*
 * Adapts an RxJava Observer to a StringCallBack, forwarding each event and converting errors
 * through ApiException.handleException.
 */
package cn.velrovo.rxnet.observer;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 把请求结果交给 StringCallBack
 */
public class StringObserver implements Observer<String> {

    private final StringCallBack callBack;

    public StringObserver(StringCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        callBack.onSubscribe(d);
    }

    @Override
    public void onNext(String s) {
        callBack.onSuccess(s);
    }

    @Override
    public void onError(Throwable e) {
        // Every Throwable, including errors thrown by the caller's function, reaches the callback
        // as an ApiException.
        callBack.onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
        callBack.onComplete();
    }
}
