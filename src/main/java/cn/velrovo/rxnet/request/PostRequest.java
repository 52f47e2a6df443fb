package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.func.RetryRequestFunc;
import cn.velrovo.rxnet.func.StringResultFunc;
import cn.velrovo.rxnet.observer.StringObserver;
import cn.velrovo.rxnet.request.body.BaseBodyRequest;
import cn.velrovo.rxnet.utils.RxSchedulers;

import io.reactivex.functions.Function;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        PostRequest request = build();
        request.generatePostBody().map(new StringResultFunc())
                .compose(isSyncRequest ? RxSchedulers._main() : RxSchedulers._io_main())
                .compose(rxCache.transformer(cacheMode, generateCacheKey(), removeCache))
                .retryWhen(new RetryRequestFunc(retryCount, retryDelay, retryIncreaseDelay))
                .map(function)
                .subscribe(new StringObserver(callback));
    }
}
