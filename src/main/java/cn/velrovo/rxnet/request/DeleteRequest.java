/*
 * Runs a request as one RxJava chain: the built request's delete body is mapped to a string, given
 * schedulers, passed through the cache transformer and the retry policy, changed by the caller's
 * function, and handed to the callback through a StringObserver.
 */
package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.func.RetryRequestFunc;
import cn.velrovo.rxnet.func.StringResultFunc;
import cn.velrovo.rxnet.observer.StringObserver;
import cn.velrovo.rxnet.request.body.BaseBodyRequest;
import cn.velrovo.rxnet.utils.RxSchedulers;

import io.reactivex.functions.Function;

import java.util.LinkedHashMap;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        DeleteRequest deleteRequest = build();

        // isSyncRequest picks the scheduler pair. The caller's function runs after the cache and
        // retry stages, so it sees every value that gets through them.
        deleteRequest.generateDeleteBody().map(new StringResultFunc())
                .compose(isSyncRequest ? RxSchedulers._main() : RxSchedulers._io_main())
                .compose(rxCache.transformer(cacheMode, generateCacheKey(), removeCache))
                .retryWhen(new RetryRequestFunc(retryCount, retryDelay, retryIncreaseDelay))
                .map(function)
                .subscribe(new StringObserver(callback));
    }

    /**
     * Returns the map itself, not a copy, so changes the caller makes reach this request.
     */
    public LinkedHashMap<String, String> getHttpParams() {
        return params.urlParamsMap;
    }

    public LinkedHashMap<String, String> getHttpHeaders() {
        return headers.headersMap;
    }

}
