/*
 * Sets up process-wide services when the application starts: a default TLS socket factory, crash
 * reporting, the RxNet client with device and version values as common parameters, the utility
 * library, analytics and push, and MMKV storage. It keeps a static reference to itself. It also
 * keeps a list of open activities: screens add and remove themselves, and removeAll finishes them
 * all together.
 */
package com.common.module;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.model.HttpParams;
import cn.velrovo.rxnet.utils.NetWorkUtils;

import com.blankj.utilcode.util.Utils;
import com.common.module.ui.base.push.PushHelper;
import com.common.module.utils.AppUtils;
import com.common.module.utils.ScreenUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Cache;

import retrofit2.converter.gson.GsonConverterFactory;

public class App extends MultiDexApplication {

    /**
     * Keeps insertion order; addActivity keeps it free of duplicates.
     */
    private LinkedList<AppCompatActivity> mActivityList = new LinkedList<>();

    /**
     * Set in onCreate, so getApp returns null before that runs.
     */
    private static App sApp;

    public static App getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Installed first, so the default HTTPS factory is in place before any later setup step
        // runs.
        App.handleSSLHandshake();
        // Assigned before initNet, which reads the context through getApp(); moving it below would
        // hand null to the AppUtils and ScreenUtils calls.
        sApp = this;
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);

        initNet();

        Utils.init(sApp);

        initUmeng();

        MMKV.initialize(this);
    }

    /**
     * 初始化网络库
     */
    private void initNet() {
        //缓存定义
        File httpCacheDirectory = new File(getCacheDir(), "http-client");
        //设置缓存 10M
        long cacheMaxSize = 10 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheMaxSize);

        HttpParams httpParams = new HttpParams();
        httpParams.put("versionName", AppUtils.getVersionName(getApp()));
        // Concatenation turns the integer code into a string, e.g. 1 becomes "1".
        httpParams.put("versionCode", AppUtils.getVersionCode(getApp()) + "");
        httpParams.put("channel", AppUtils.getChannel(getApp()));
        //语言定为中文
        httpParams.put("language", "Chinese");
        httpParams.put("brand", AppUtils.getBrand());
        httpParams.put("model", AppUtils.getModel());
        // Joined as width*height, e.g. 1080 and 1920 give "1080*1920".
        httpParams.put("screenSize", ScreenUtils.getScreenWidth(getApp()) + "*" + ScreenUtils.getScreenHeight(getApp()));
        httpParams.put("device_os", AppUtils.getOsVersion() + "");
        httpParams.put("network_type", NetWorkUtils.getNetworkTypeName(getApp()));
        // The system property app.host replaces the compiled HOST when it is set. All three
        // timeouts are 15 * 1000 = 15000, and the cache time is 24 * 60 * 60 = 86400, one day
        // counted in seconds.
        RxNet.init(this)
                .baseUrl(System.getProperty("app.host", BuildConfig.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .setConnectTimeout(15 * 1000)
                .setReadTimeOut(15 * 1000)
                .setWriteTimeOut(15 * 1000)
                //连接失败后的重试次数
                .setRetryCount(1)
                .setCacheMaxSize(cacheMaxSize)
                .setCacheTime(24 * 60 * 60)
                .setCacheDirectory(httpCacheDirectory)
                .addCommonParams(httpParams);

    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(BuildConfig.DEBUG);
        // preInit runs on the calling thread, before the full init that initPushSDK starts on a
        // background thread.
        PushHelper.preInit(this);
        //建议在子线程中调用
        initPushSDK();
    }

    /**
     * 如果需要使用友盟推送SDK服务，请在您的宿主主进程Application类里，建议在子线程中进行初始化。
     * 不允许在多个进程中同时初始化SDK。
     */
    public void initPushSDK() {
        // Only the main process starts push, so the app's other processes skip it. The work runs
        // on a new thread, and onCreate does not wait for it.
        if (PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        }
    }


    /**
     * 使用系统默认的证书校验初始化ssl
     */
    public static void handleSSLHandshake() {
        try {
            // Null key and trust managers make the context use the platform defaults, so
            // certificates are checked as usual. If an exception is thrown, the previous default
            // factory stays in place.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    public void addActivity(AppCompatActivity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(AppCompatActivity activity) {
        if (mActivityList.contains(activity)) {
            mActivityList.remove(activity);
        }
    }

    public void removeAll() {
        Iterator<AppCompatActivity> it = mActivityList.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException during the walk.
        // Each activity is finished before it leaves the list.
        while (it.hasNext()) {
            it.next().finish();
            it.remove();
        }

        if (mActivityList.size() > 0) {
            mActivityList.clear();
        }
    }

    /**
     * Returns the list itself, so callers share and can change the same instance.
     */
    public LinkedList<AppCompatActivity> getActivityList() {
        return mActivityList;
    }
}
