/*
 * Shared base for all request types, using a self-typed parameter so chained setters return the
 * subclass. Each subclass's execute logs, calls build to merge common params and fetch the shared
 * cache and service, then passes a deferred body Observable to send. send turns the body into a
 * string, switches threads, applies the cache mode, retries connection failures and finally
 * applies the caller's function.
 */
package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.api.ApiService;
import cn.velrovo.rxnet.cache.RxCache;
import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.func.RetryRequestFunc;
import cn.velrovo.rxnet.func.StringResultFunc;
import cn.velrovo.rxnet.model.HttpHeaders;
import cn.velrovo.rxnet.model.HttpParams;
import cn.velrovo.rxnet.observer.StringObserver;
import cn.velrovo.rxnet.utils.LogUtils;
import cn.velrovo.rxnet.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

/**
 * 请求基类：地址、参数、请求头、缓存与重试设置。由子类发送请求。
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    /**
     * Caching is off unless cacheMode is called.
     */
    protected String cacheMode = RxCache.NO_CACHE;
    protected boolean removeCache;
    protected boolean isSyncRequest;
    protected int retryCount;
    protected long retryDelay = RxNet.RETRY_DELAY;
    protected long retryIncreaseDelay = RxNet.RETRY_INCREASE_DELAY;
    protected RxCache rxCache;
    protected ApiService apiService;

    public BaseRequest(String url) {
        this.url = url;
        // Copied now, so the global retry count at construction time applies even if it changes
        // before execute.
        this.retryCount = RxNet.getInstance().getRetryCount();
    }

    /**
     * 创建请求时传入的地址（相对于 baseUrl）
     */
    public String getUrl() {
        return url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, Integer value) {
        params.put(key, value == null ? null : String.valueOf(value));
        return (R) this;
    }

    /**
     * 缓存模式：NOCache、FirstRemote、FirstCache
     */
    public R cacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * 应用全局配置并合并公共参数
     */
    public R build() {
        // Must run before send, because send uses rxCache and apiService, which are null until
        // here.
        params.merge(RxNet.getInstance().getCommonParams());
        rxCache = RxNet.getInstance().getRxCache();
        apiService = RxNet.getInstance().getApiService();
        return (R) this;
    }

    public String generateCacheKey() {
        // For example, url "user/info" with id=1 gives "user/info{id=1}". The same params added in
        // a different order give a different key.
        return url + params.urlParamsMap;
    }

    /**
     * 子类先调用本方法，再发送请求
     */
    public void execute(StringCallBack callback, Function<String, String> function) {
        LogUtils.i("%s params=%s", url, params.urlParamsMap);
    }

    /**
     * 发送请求：解析结果、切换线程、缓存、失败重试，最后交给调用方的 function
     */
    protected void send(Observable<ResponseBody> body, StringCallBack callback, Function<String, String> function) {
        // The cache sits before the caller's function, so the raw body string is stored, not the
        // mapped result. Retry sits after the cache, so it resubscribes through the cache
        // transformer and the deferred network call.
        body.map(new StringResultFunc())
                .compose(isSyncRequest ? RxSchedulers._main() : RxSchedulers._io_main())
                .compose(rxCache.transformer(cacheMode, generateCacheKey(), removeCache))
                .retryWhen(new RetryRequestFunc(retryCount, retryDelay, retryIncreaseDelay))
                .map(function)
                .subscribe(new StringObserver(callback));
    }

    protected Observable<ResponseBody> generateGetBody() {
        // Deferring means the URL and headers are resolved on each subscription, including every
        // retry.
        return Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return apiService.get(resolveUrl(true), headerMap());
            }
        });
    }

    /**
     * 把地址解析为相对于 baseUrl 的完整地址，withParams 时把参数加入查询串
     */
    protected String resolveUrl(boolean withParams) {
        HttpUrl base = HttpUrl.get(RxNet.getInstance().getBaseUrl());
        HttpUrl resolved = base.resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("非法请求地址: " + url);
        }
        HttpUrl.Builder builder = resolved.newBuilder();
        if (withParams) {
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                // Null-valued params are left out of the query.
                if (entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    protected Map<String, String> headerMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return map;
    }
}
