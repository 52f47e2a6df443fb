/*
 * Holds one process-wide configuration and builds the shared Retrofit service and disk cache from
 * it on first use. The static doGet, doPost, doPut, doPatch and doDelete factories only create
 * request objects. Those requests read this instance when they are constructed, for the retry
 * count, and again when they build, for common params, cache and service. Setters that change
 * client, Retrofit or cache settings drop the built instances so the next getter rebuilds them.
 * Configure the base URL before any request executes, because getApiService passes it straight to
 * Retrofit.
 */
package cn.velrovo.rxnet;

import android.app.Application;

import cn.velrovo.rxnet.api.ApiService;
import cn.velrovo.rxnet.cache.RxCache;
import cn.velrovo.rxnet.model.HttpParams;
import cn.velrovo.rxnet.request.DeleteRequest;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PatchRequest;
import cn.velrovo.rxnet.request.PostRequest;
import cn.velrovo.rxnet.request.PutRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络库入口：全局配置与请求创建。请求地址相对于 baseUrl。
 */
public class RxNet {

    /** 第一次重试前的等待时间，毫秒 */
    public static final long RETRY_DELAY = 500;
    /** 每次重试增加的等待时间，毫秒 */
    public static final long RETRY_INCREASE_DELAY = 1000;

    /**
     * Created lazily by getInstance; the method is synchronized so concurrent first callers still
     * share one instance.
     */
    private static RxNet sInstance;

    /**
     * Used only to derive the default cache directory when none is set.
     */
    private Application mContext;
    private String mBaseUrl;
    /**
     * Handed to Retrofit in the order they were added; adding the same factory twice registers it
     * twice.
     */
    private final List<Converter.Factory> mConverterFactories = new ArrayList<>();
    /**
     * Client timeouts in milliseconds; the default 15000 is 15 seconds each.
     */
    private long mConnectTimeout = 15000;
    private long mReadTimeout = 15000;
    private long mWriteTimeout = 15000;
    /**
     * Defaults to 0, meaning no retry. Each request copies it in its constructor, so a later
     * change affects only requests created afterwards.
     */
    private int mRetryCount;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private long mCacheMaxSize = 10 * 1024 * 1024;
    /**
     * Seconds; 24 * 60 * 60 = 86,400, one day. RxCache converts it to milliseconds.
     */
    private long mCacheTime = 24 * 60 * 60;
    private File mCacheDirectory;
    private final HttpParams mCommonParams = new HttpParams();

    private ApiService mApiService;
    private RxCache mRxCache;

    public static synchronized RxNet getInstance() {
        if (sInstance == null) {
            sInstance = new RxNet();
        }
        return sInstance;
    }

    public static RxNet init(Application application) {
        RxNet rxNet = getInstance();
        // Does not call reset, so an RxCache built before init keeps the directory it resolved
        // then.
        rxNet.mContext = application;
        return rxNet;
    }

    public static GetRequest doGet(String url) {
        return new GetRequest(url);
    }

    public static PostRequest doPost(String url) {
        return new PostRequest(url);
    }

    public static PutRequest doPut(String url) {
        return new PutRequest(url);
    }

    public static PatchRequest doPatch(String url) {
        return new PatchRequest(url);
    }

    public static DeleteRequest doDelete(String url) {
        return new DeleteRequest(url);
    }

    public RxNet baseUrl(String baseUrl) {
        // Clearing the built service makes the next getApiService use this URL; requests that
        // already called build keep their old service reference.
        mBaseUrl = baseUrl;
        reset();
        return this;
    }

    public RxNet addConverterFactory(Converter.Factory factory) {
        mConverterFactories.add(factory);
        reset();
        return this;
    }

    public RxNet setConnectTimeout(long millis) {
        mConnectTimeout = millis;
        reset();
        return this;
    }

    public RxNet setReadTimeOut(long millis) {
        mReadTimeout = millis;
        reset();
        return this;
    }

    public RxNet setWriteTimeOut(long millis) {
        mWriteTimeout = millis;
        reset();
        return this;
    }

    /** 连接失败后的重试次数 */
    public RxNet setRetryCount(int retryCount) {
        // No reset here because the retry count is not part of the client, Retrofit or cache.
        mRetryCount = retryCount;
        return this;
    }

    public RxNet setCacheMaxSize(long bytes) {
        mCacheMaxSize = bytes;
        reset();
        return this;
    }

    /** 缓存有效时间，单位秒 */
    public RxNet setCacheTime(long seconds) {
        mCacheTime = seconds;
        reset();
        return this;
    }

    public RxNet setCacheDirectory(File directory) {
        mCacheDirectory = directory;
        reset();
        return this;
    }

    /** 公共参数，合并到每个请求中 */
    public RxNet addCommonParams(HttpParams params) {
        // Copies only plain params, not file params; a key added again overwrites the earlier
        // value.
        mCommonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public synchronized ApiService getApiService() {
        if (mApiService == null) {
            // Built only while mApiService is null; Retrofit's baseUrl throws if mBaseUrl is null
            // or not a valid HTTP URL.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(mReadTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(mWriteTimeout, TimeUnit.MILLISECONDS)
                    .build();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            for (Converter.Factory factory : mConverterFactories) {
                builder.addConverterFactory(factory);
            }
            mApiService = builder.build().create(ApiService.class);
        }
        return mApiService;
    }

    public synchronized RxCache getRxCache() {
        if (mRxCache == null) {
            File directory = mCacheDirectory;
            // Falls back to "rxnet-cache" under the app cache dir. If neither a directory nor init
            // was given, RxCache gets null and then never reads or writes anything.
            if (directory == null && mContext != null) {
                directory = new File(mContext.getCacheDir(), "rxnet-cache");
            }
            mRxCache = new RxCache(directory, mCacheMaxSize, mCacheTime);
        }
        return mRxCache;
    }

    /**
     * Synchronized with both getters, so a reset cannot interleave with a half-finished build.
     */
    private synchronized void reset() {
        mApiService = null;
        mRxCache = null;
    }
}
