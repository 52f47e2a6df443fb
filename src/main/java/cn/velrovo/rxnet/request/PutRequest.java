package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.func.RetryRequestFunc;
import cn.velrovo.rxnet.func.StringResultFunc;
import cn.velrovo.rxnet.observer.StringObserver;
import cn.velrovo.rxnet.request.body.BaseBodyRequest;
import cn.velrovo.rxnet.utils.RxSchedulers;

import io.reactivex.functions.Function;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    /**
     * 为 true 时参数编码在地址的查询串中，不放入请求体
     */
    public PutRequest isPutParamsEncoded(boolean encoded) {
        isPutParamsEncoded = encoded;
        return this;
    }

    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        PutRequest request = build();
        request.generatePutBody().map(new StringResultFunc())
                .compose(isSyncRequest ? RxSchedulers._main() : RxSchedulers._io_main())
                .compose(rxCache.transformer(cacheMode, generateCacheKey(), removeCache))
                .retryWhen(new RetryRequestFunc(retryCount, retryDelay, retryIncreaseDelay))
                .map(function)
                .subscribe(new StringObserver(callback));
    }
}
