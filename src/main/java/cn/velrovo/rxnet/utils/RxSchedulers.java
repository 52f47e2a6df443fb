/*
 * Provides reusable RxJava transformers, applied with compose, that choose which threads an
 * Observable works on and which thread receives its results.
 */
package cn.velrovo.rxnet.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换
 */
public class RxSchedulers {

    /**
     * 在io线程请求，在主线程返回
     */
    public static <T> ObservableTransformer<T, T> _io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the upstream work onto the IO pool, and observeOn then hands
                // each emission to the Android main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同步请求：在当前线程请求，在主线程返回
     */
    public static <T> ObservableTransformer<T, T> _main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Without subscribeOn, the upstream runs on whichever thread subscribes, and only
                // delivery moves to the main thread.
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
