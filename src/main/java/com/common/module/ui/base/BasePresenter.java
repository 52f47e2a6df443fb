/*
 * Base class for presenters that send HTTP calls through RxNet and pass the unwrapped results to a
 * view and a per-call HttpCallBack. Each verb helper adds the same identity, token, role and
 * device headers and a platform parameter, and for most URLs it re-encodes the parameters as a
 * JSON body. It then executes the request with a StringCallBack whose subscription is tracked in
 * one shared CompositeDisposable. ApiResultFunc turns the response envelope into the data string,
 * or "-1" once it has reported an error. Errors whose message contains 401 clear the login and
 * open LoginActivity, and detachView must run on destroy to drop the view and its pending
 * requests.
 */
package com.common.module.ui.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.callback.ProgressCallBack;
import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.exception.ApiException;
import cn.velrovo.rxnet.request.DeleteRequest;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PatchRequest;
import cn.velrovo.rxnet.request.PostRequest;
import cn.velrovo.rxnet.request.PutRequest;
import cn.velrovo.rxnet.utils.LogUtils;

import com.common.module.App;
import com.common.module.R;
import com.common.module.bean.account.LoginTokenInfo;
import com.common.module.db.UserStore;
import com.common.module.ui.account.LoginActivity;
import com.common.module.utils.AppUtils;
import com.common.module.utils.HSON;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * presenter会持有view，
 * 因此，在activity执行Destroy的时候，一定要执行presenter的detachView方法。
 * 避免出现内存泄露的问题。
 */

public abstract class BasePresenter<T extends BaseView> {
    /**
     * Set to null by detachView; every callback and ApiResultFunc checks it before calling
     * errorView, so responses that arrive after detach do not touch the view.
     */
    protected T mView;
    /**
     * Used by refreshToken to parse the token response; the post and delete paths build their own
     * Gson with the same default settings.
     */
    protected Gson mGson;
    /**
     * Static, so each constructor overwrites it with the simple class name of the presenter built
     * most recently, and all presenters share that value.
     */
    protected static String LOG_TAG;
    /**
     * Final and shared by all requests of this presenter: onSubscribe adds each request,
     * onComplete deletes it, and detachView clears the set.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    //结束后是否取消请求
    private boolean isFinishRelease = true;
    private static List<String> logBlackList = new LinkedList<>();

    static {
        // Filled once when the class loads; because the list is static, all presenter instances
        // share the same nine names.
        logBlackList.add("versionName");
        logBlackList.add("versionCode");
        logBlackList.add("channel");
        logBlackList.add("brand");
        logBlackList.add("model");
        logBlackList.add("screenSize");
        logBlackList.add("device_os");
        logBlackList.add("network_type");
        logBlackList.add("site");
    }

    /**
     * The view passed in is kept until detachView, so a presenter built without a later detachView
     * call keeps its activity reachable.
     */
    public BasePresenter(T mView) {
        this.mView = mView;
        mGson = new Gson();
        LOG_TAG = getClass().getSimpleName();
    }

    /**
     * 设置请求结束后是否释放订阅
     */
    protected void setFinishRelease(boolean finishRelease) {
        // Read only by realseDispose(); with false, detachView leaves requests running, and their
        // callbacks then skip the view because it is null.
        isFinishRelease = finishRelease;
    }

    /**
     * Returns the stored token as is, null included; callers test it with TextUtils.isEmpty, which
     * treats both null and "" as no token.
     */
    protected String getUserToken() {
        String token = UserStore.getInstances().getTokenValue();
        if (token == null) {
            return null;
        }
        return token;
    }

    /**
     * 每次释放后都需要再次重新赋值
     */
    public void detachView() {
        // The view is nulled before the subscriptions are dropped, so a callback that runs in
        // between already sees no view.
        mView = null;
        realseDispose();
    }

    private void realseDispose() {
        // All pending subscriptions are held in mDisposables. With isFinishRelease false,
        // detachView does not dispose them.
        if (isFinishRelease) {
            // clear() disposes every tracked request and empties the set, but the container stays
            // usable, so the presenter can still send new requests after detach.
            mDisposables.clear();
        }
    }

    private void realseDispose(Disposable d) {
        // Drops one finished request without touching the others.
        if (d != null) {
            // delete() removes the entry without disposing it, which is enough because the request
            // has already terminated; a missing entry is ignored.
            mDisposables.delete(d);
        }
    }

    /**
     * The boolean only reaches ApiResultFunc; whether an Authorization header is sent depends on a
     * stored token, not on this flag.
     */
    protected void doGetWithToken(GetRequest request, HttpCallBack httpCallBack) {
        get(request, httpCallBack, true);
    }

    protected void doGet(GetRequest request, HttpCallBack httpCallBack) {
        get(request, httpCallBack, false);
    }

    protected void doPostWithToken(PostRequest request, HttpCallBack httpCallBack) {
        post(request, httpCallBack, true);
    }

    protected void doPost(PostRequest request, HttpCallBack httpCallBack) {
        post(request, httpCallBack, false);
    }

    protected void doPutWithToken(PutRequest request, HttpCallBack httpCallBack) {
        put(request, httpCallBack, true);
    }

    /**
     * No token flag here: patch always passes true to ApiResultFunc.
     */
    protected void doPatch(PatchRequest request, HttpCallBack httpCallBack) {
        patch(request, httpCallBack);
    }

    protected void doDeleteWithToken(DeleteRequest request, HttpCallBack httpCallBack) {
        delete(request, httpCallBack, true);
    }

    /**
     * 通用的get请求
     */

    private void get(GetRequest request, final HttpCallBack httpCallBack, boolean needToken) {
        // Kept in a final local so each callback can report which endpoint it belongs to.
        final String url = request.getUrl();

        request.headers("x-zg-system", "kttcy");
        request.headers("x-zg-platform", "kttcy_app");
        request.headers("accept", "application/json");
        // GET is the only verb here that also sets content-type.
        request.headers("content-type", "application/json;charset=UTF-8");
        // The token is fetched twice; isEmpty covers both null and "", so the header is sent only
        // for a real token.
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        if (UserStore.getInstances().isLogin()) {
            // The device id header is added only while UserStore reports a logged-in user.
            request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        }

        // Added to every request built by these helpers; on the JSON paths it ends up inside the
        // body too.
        request.params("platform", "kttcy_app");
        // ApiResultFunc runs on the raw body before onSuccess, so onSuccess sees its output rather
        // than the full response.
        request.execute(new StringCallBack() {
            private Disposable mRequestDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                // Each request is kept in mDisposables, so detachView can dispose all of them.
                mRequestDisposable = d;
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                // s may be "-1" when the body was empty or the status was not "0"; that error has
                // already gone to the view, so callers must check for it, as refreshToken does.
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                // The caller's onError runs before the 401 handling and before the view is told.
                e.printStackTrace();
                httpCallBack.onError(e, url);
                String err = e.getMessage();
                //token超时未认证，跳转登录
                if (!TextUtils.isEmpty(e.getMessage())) {
                    // A 401 is detected only by a substring match on the message; any message
                    // containing those digits swaps in the localized text and sends the user to
                    // login.
                    if (e.getMessage().contains("401")) {
                        err = App.getApp().getString(R.string.error_401_net);
                        tokenOutGotoLogin();
                    }
                }
                if (mView != null) {
                    // Transport errors use code -1, while server errors reported by ApiResultFunc
                    // carry the server's numeric status.
                    mView.errorView(err, -1, url);
                }
            }

            @Override
            public void onComplete() {
                // Deleting on completion keeps the shared set from growing with every finished
                // request.
                realseDispose(mRequestDisposable);
            }
        }, new ApiResultFunc(needToken, url));
    }

    private void post(PostRequest request, final HttpCallBack httpCallBack, boolean needToken) {
        final String url = request.getUrl();

        request.headers("x-zg-system", "kttcy");
        request.headers("x-zg-platform", "kttcy_app");
        request.headers("accept", "application/json");
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        if (UserStore.getInstances().isLogin()) {
            request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        }

        request.params("platform", "kttcy_app");
        // For URLs listed in isNotNeedPostJson, the parameters are left as they are; otherwise the
        // whole parameter map, platform included, becomes the JSON body, for example
        // {"id":"7","platform":"kttcy_app"}.
        if (!isNotNeedPostJson(url)) {
            String json = new Gson().toJson(request.getHttpParams());
            request.upJson(json);
        }
        request.execute(new StringCallBack() {
            private Disposable mRequestDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mRequestDisposable = d;
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                httpCallBack.onError(e, url);
                // The post path also deletes on error; a later onComplete delete then finds
                // nothing and does no harm.
                realseDispose(mRequestDisposable);
                String err = e.getMessage();
                //token超时未认证，跳转登录
                if (!TextUtils.isEmpty(e.getMessage())) {
                    if (e.getMessage().contains("401")) {
                        err = App.getApp().getString(R.string.error_401_net);
                        tokenOutGotoLogin();
                    }
                }
                if (mView != null) {
                    mView.errorView(err, -1, url);
                }
            }

            @Override
            public void onComplete() {
                realseDispose(mRequestDisposable);
            }
        }, new ApiResultFunc(needToken, url));
    }

    private void put(PutRequest request, final HttpCallBack httpCallBack, boolean needToken) {
        final String url = request.getUrl();

        request.headers("x-zg-system", "kttcy");
        request.headers("x-zg-platform", "kttcy_app");
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        if (UserStore.getInstances().isLogin()) {
            request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        }

        request.params("platform", "kttcy_app");
        if (!isNotNeedPostJson(url)) {
            // PUT and PATCH serialize the parameters through HSON.toJsonWithoutEscape instead of
            // Gson.
            request.upJson(HSON.toJsonWithoutEscape((Object) request.getHttpParams()));
        }
        request.execute(new StringCallBack() {
            private Disposable mRequestDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mRequestDisposable = d;
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                httpCallBack.onError(e, url);
                String err = e.getMessage();
                //token超时未认证，跳转登录
                if (!TextUtils.isEmpty(e.getMessage())) {
                    if (e.getMessage().contains("401")) {
                        err = App.getApp().getString(R.string.error_401_net);
                        tokenOutGotoLogin();
                        // On 401 the request URL is also logged.
                        LogUtils.d(url);
                    }
                }
                if (mView != null) {
                    mView.errorView(err, -1, url);
                }
            }

            @Override
            public void onComplete() {
                realseDispose(mRequestDisposable);
            }
        }, new ApiResultFunc(needToken, url));
    }

    private void delete(DeleteRequest request, final HttpCallBack httpCallBack, boolean needToken) {
        final String url = request.getUrl();

        request.headers("x-zg-system", "kttcy");
        request.headers("x-zg-platform", "kttcy_app");
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        if (UserStore.getInstances().isLogin()) {
            request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        }

        request.params("platform", "kttcy_app");
        if (!isNotNeedPostJson(url)) {
            String json = new Gson().toJson(request.getHttpParams());
            request.upJson(json);
        }
        request.execute(new StringCallBack() {
            private Disposable mRequestDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mRequestDisposable = d;
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                httpCallBack.onError(e, url);
                String err = e.getMessage();
                //token超时未认证，跳转登录
                if (!TextUtils.isEmpty(e.getMessage())) {
                    if (e.getMessage().contains("401")) {
                        err = App.getApp().getString(R.string.error_401_net);
                        tokenOutGotoLogin();
                        LogUtils.d(url);
                    }
                }
                if (mView != null) {
                    mView.errorView(err, -1, url);
                }
            }

            @Override
            public void onComplete() {
                realseDispose(mRequestDisposable);
            }
        }, new ApiResultFunc(needToken, url));
    }

    private void patch(PatchRequest request, final HttpCallBack httpCallBack) {
        final String url = request.getUrl();

        request.headers("x-zg-system", "kttcy");
        request.headers("x-zg-platform", "kttcy_app");
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        if (UserStore.getInstances().isLogin()) {
            request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        }

        request.params("platform", "kttcy_app");
        if (!isNotNeedPostJson(url)) {
            request.upJson(HSON.toJsonWithoutEscape((Object) request.getHttpParams()));
        }
        request.execute(new StringCallBack() {
            private Disposable mRequestDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mRequestDisposable = d;
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                httpCallBack.onError(e, url);
                String err = e.getMessage();
                //token超时未认证，跳转登录
                if (!TextUtils.isEmpty(e.getMessage())) {
                    if (e.getMessage().contains("401")) {
                        err = App.getApp().getString(R.string.error_401_net);
                        tokenOutGotoLogin();
                        LogUtils.d(url);
                    }
                }
                if (mView != null) {
                    mView.errorView(err, -1, url);
                }
            }

            @Override
            public void onComplete() {
                realseDispose(mRequestDisposable);
            }
        }, new ApiResultFunc(true, url));
    }

    /**
     * 上传文件工具
     */
    protected void uploadFile(final String url, File file, Integer pathType, ProgressCallBack progressCallBack, final HttpCallBack httpCallBack) {
        // A single file is wrapped in a one-element list so both upload entry points share one
        // code path.
        List<File> files = new ArrayList<>(1);
        files.add(file);
        uploadFiles(url, files, pathType, progressCallBack, httpCallBack);
    }

    protected void uploadFiles(final String url, List<File> files, Integer pathType, ProgressCallBack progressCallBack, final HttpCallBack httpCallBack) {
        PostRequest request = RxNet.doPost(url);
        // One file goes in through params and several through addFileParams, both under
        // "multipartFile" with the progress callback.
        if (files.size() == 1) {
            request.params("multipartFile", files.get(0), progressCallBack);
        } else {
            request.addFileParams("multipartFile", files, progressCallBack);
        }
        // Uploads send different system, platform and platform-parameter values from the other
        // helpers, and they send the device id even when no user is logged in.
        request.headers("x-zg-system", "zinvert");
        request.headers("x-zg-platform", "app");
        if (!TextUtils.isEmpty(getUserToken())) {
            request.headers("Authorization", "Bearer " + getUserToken());
        }
        //如果存在角色信息，则进行添加
        if (!TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            request.headers("x-zg-role", UserStore.getInstances().getUserRoleCode());
        }
        request.headers("x-zg-client", "ANDROID");
        request.headers("x-zg-imei", AppUtils.getDeviceUUid());
        request.params("platform", "app");
        request.params("pathType", pathType);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Copies every string parameter, including platform and pathType, into its own form-data
        // part.
        for (Map.Entry<String, String> entry : request.getHttpParams().entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Every file is attached here, under "file" with type image/jpg.
        for (File f : files) {
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), f);
            builder.addFormDataPart("file", f.getName(), imageBody);
        }
        // FORM gives the body the multipart/form-data type.
        builder.setType(MultipartBody.FORM);
        request.upMultipartBody(builder.build());

        // pathType is already in the body through the loop above; this call sets it on the request
        // a second time.
        PostRequest p = request.cacheMode("NOCache")
                .params("pathType", pathType);
        p.execute(new StringCallBack() {
            @Override
            public void onSubscribe(Disposable d) {
                // This callback has no onComplete override, so an upload's disposable stays in the
                // set until detachView clears it.
                mDisposables.add(d);
            }

            @Override
            public void onSuccess(final String s) {
                httpCallBack.onSuccess(s, url);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // Upload errors skip the 401 check and show the raw exception message.
                httpCallBack.onError(e, url);
                if (mView != null) {
                    mView.errorView(e.getMessage(), -1, url);
                }
            }
        }, new ApiResultFunc(false, url));
    }

    /**
     * 拦截错误代码，如果失败返回-1
     */
    private class ApiResultFunc implements Function<String, String> {

        /**
         * Stored from the constructor; apply does not read it.
         */
        private boolean mIsNeedUserLogin;
        private String mUrl;

        private ApiResultFunc(boolean isNeedUserLogin, String url) {
            this.mIsNeedUserLogin = isNeedUserLogin;
            mUrl = url;
        }

        @Override
        public String apply(String response) throws Exception {
            // The response body is logged with the URL as the log tag.
            Log.d(mUrl, response);
            //当数据完全为空，则出现该异常
            if (TextUtils.isEmpty(response) && mView != null) {
                mView.errorView(App.getApp().getString(R.string.error_no_content), -1, mUrl);
                return "-1";
            }
            try {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(response);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // status is read as a string and compared with "0" below, so both "0" and 0 in the
                // JSON count as success.
                String status = jsonObject.get("status").getAsString();
                String statusText = "";
                // statusText is optional and may be JSON null; in both cases it stays "" and is
                // replaced with the no-network message if the status is an error.
                if (jsonObject.has("statusText") && !jsonObject.get("statusText").isJsonNull()) {
                    statusText = jsonObject.get("statusText").getAsString();
                }
                //判断是否存在数据
                JsonElement data = jsonObject.get("data");
                //进行判断状态0是成功，否则失败
                if (!"0".equals(status)) {
                    if (TextUtils.isEmpty(statusText)) {
                        statusText = App.getApp().getString(R.string.error_no_net);
                    }
                    if (mView != null) {
                        mView.errorView(statusText, Integer.parseInt(status), mUrl);
                    }
                    return "-1";//接口异常信息
                }
                //需要判断数据是否为空
                if (data != null && !data.isJsonNull()) {
                    //判断是否是一个对象
                    if (data.isJsonObject()) {
                        // Example: {"status":"0","data":{"id":5}} returns {"id":5}; arrays are
                        // returned as their JSON text in the same way.
                        return data.getAsJsonObject().toString();
                    } else if (data.isJsonArray()) {
                        return data.getAsJsonArray().toString();
                    } else {
                        // A primitive comes back without quotes, so "data":"abc" yields abc and
                        // "data":3 yields 3.
                        return data.getAsString();
                    }
                } else {
                    // Success with missing or null data returns the status itself, which here is
                    // always "0".
                    return status;
                }
            } catch (JsonParseException e) {
                // Malformed JSON is rethrown with a localized message, keeping the parser error as
                // its cause.
                throw new JsonParseException(App.getApp().getString(R.string.error_no_net), e);
            }
        }


    }

    /**
     * 清空本地token，跳转到登录
     */
    public void tokenOutGotoLogin() {
        //清空用户信息
        UserStore.getInstances().setLogin(false);
        //跳转到登录
        Intent intent = new Intent();
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from outside an activity.
        intent.setClass(App.getApp(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getApp().startActivity(intent);
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        //判断是否可以进行刷新
        //如果存在refreshToken，则刷新
        String refreshTokenValue = UserStore.getInstances().getRefreshTokenValue();
        // Without a stored refresh token, nothing is sent.
        if (TextUtils.isEmpty(refreshTokenValue)) {
            return;
        }
        // This holds the millisecond time at which the token was saved (see the success handler),
        // not an expiry time.
        long startTime = UserStore.getInstances().getTokenValueExpiresIn();
        long differentTime = System.currentTimeMillis() - startTime;
        int diffSecond = (int) (differentTime / 1000);
        // Example: saved with a lifetime of 7200 s, 7 300 000 ms ago, gives diffSecond 7300 ≥
        // 7200, so a refresh is sent; earlier calls return without a request.
        if (UserStore.getInstances().getTokenValueExpiresInSecond() <= diffSecond) {
            PostRequest request = RxNet.doPost("auth/v1/uaa/refreshToken")
                    .cacheMode("NOCache")
                    .params("refreshToken", refreshTokenValue);
            // Sent through doPost, so the current bearer token is still attached if one is stored,
            // and because the URL is not listed in isNotNeedPostJson the refresh token goes in a
            // JSON body.
            doPost(request, new HttpCallBack() {
                @Override
                protected void onSuccess(String t, String url) {
                    // "-1" means ApiResultFunc already reported the failure, so the stored tokens
                    // stay unchanged.
                    if ("-1".equals(t)) return;
                    LoginTokenInfo data = mGson.fromJson(t, LoginTokenInfo.class);
                    if (data != null && !TextUtils.isEmpty(data.getAccess_token())) {
                        UserStore.getInstances().setTokenValue(data.getAccess_token());
                        UserStore.getInstances().setTokenType(data.getToken_type());
                        UserStore.getInstances().setRefreshTokenValue(data.getRefresh_token());
                        long currentTimeMillis = System.currentTimeMillis();
                        // Storing the current time resets the start point that the next expiry
                        // check measures from.
                        UserStore.getInstances().setTokenValueExpiresIn(currentTimeMillis);
                        UserStore.getInstances().setTokenValueExpiresInSecond(data.getExpires_in());
                    }
                }
            });
        }
    }

    /**
     * 返回哪些不需要添加post json类型，但又是post请求
     */
    private boolean isNotNeedPostJson(String url) {
        // Exact string matches against the relative URL passed to the request; the checks that
        // follow handle both the trailing-slash and the no-slash form of one path.
        if ("kttcy/device/v1/devices/app/collect".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/devices/app/companyToTop".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/check-reports/generate".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/check-reports/save".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/reportworks".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/reportworks/".equals(url)) {
            return true;
        }
        if ("kttcy/device/v1/maintenanceRemind/search/latestDevice".equals(url)) {
            return true;
        }
        if ("kttcy/worklist/v1/workList/addWorkOrder".equals(url) || "kttcy/worklist/v1/workList/dispatchOrder".equals(url)) {
            return true;
        }
        // Substring checks cover whole URL families, for example any maintenanceRemind URL that
        // contains close or process.
        if (url.contains("maintenanceRemind") && (url.contains("close") || url.contains("process"))) {
            return true;
        }
        if (url.contains("check-reports")) {
            return true;
        }
        if ("kttcy/device/v1/version/getLatestVersion".equals(url)) {
            return true;
        }
        // Every URL not matched above gets its parameters sent as a JSON body.
        return false;
    }


}
