/*
 * Hosts a WebView for a token-bearing page under mUrlPre. initBundleData builds the URL from the
 * stored token. initView installs the settings, clients and touch handler before the first
 * loadUrl. Pull-to-refresh and the LOGIN_SUCCESS event rebuild the URL with a fresh token and
 * reload it. Links outside the prefix open in a separate web screen, and any page whose URL
 * contains the login address sends the user to login. pageUrl is written when a page starts
 * loading and read by the JavaScript bridge. The back icon and the tab back-key event step back
 * through WebView history, and once none is left the back key calls App.removeAll.
 */
package com.common.module.ui.find;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.module.App;
import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.utils.UiSkipUtil;

public class FindFragment extends BaseFragment implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_title;

    /**
     * initBundleData does not read the DATA value; it only needs a non-null bundle to build the
     * URL.
     */
    public static FindFragment newInstance(String data){
        Bundle bundle = new Bundle();
        bundle.putString("DATA",data);
        FindFragment fragment = new FindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Serves both as the progress bar's maximum and as the value onProgressChanged treats as fully
     * loaded.
     */
    private final static int PROGRESS_CODE = 100;
    private SwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Used to build the page URL and as the test for in-app pages in shouldOverrideUrlLoading,
     * openNewPage and the list-page title check.
     */
    private String mUrlPre="https://find.example/#/";
    /**
     * Stays empty when no bundle arrives or the token is empty, and initView still passes it to
     * loadUrl.
     */
    private String mUrl="";

    private String mTitle;
    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle!=null){
            String token = UserStore.getInstances().getTokenValue();
            if (TextUtils.isEmpty(token)){
                showToastDialog("token不能为空，请先登录");
                return;
            }
            // With token abc this gives the prefix followed by cappFind?platform=capp&token=abc.
            mUrl=mUrlPre+"cappFind?platform=capp&token="+token;
            mTitle=getString(R.string.tab_find);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_find;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        iv_back = getView(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = getView(R.id.tv_title);
        tv_title.setText(getString(R.string.tab_find));
        mWebView = view.findViewById(R.id.web_view);
        mProgressBar = getView(R.id.progress_bar);
        // Matches the 0–100 range WebChromeClient reports, so progress values go to the bar
        // unscaled.
        mProgressBar.setMax(PROGRESS_CODE);
        mProgressBar.setProgress(0);
        superSwipeRefreshLayout=getView(R.id.swipe_refresh);
        // Settings, clients and the touch listener are installed before loadUrl so the first load
        // already goes through them.
        initSwipeRefresh();
        initWetSetting();
        initWebClient();
        initWetTouchListener();
        mWebView.loadUrl(mUrl);
    }
    /**
     * Overwritten by every shouldOverrideUrlLoading call; onProgressChanged uses a local of the
     * same name instead.
     */
    private String indexUrl="";
    private String indexTitle="";
    /**
     * volatile because onPageStarted writes it on the UI thread while WebView calls JsInterface
     * methods on a different thread.
     */
    private volatile String pageUrl="";
    private void initSwipeRefresh() {
        superSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        superSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike initBundleData there is no empty-token check here, so an empty token
                // leaves the URL ending in token=.
                String token = UserStore.getInstances().getTokenValue();
                mUrl=mUrlPre+"cappFind?platform=capp&token="+token;
                mWebView.loadUrl(mUrl);
            }
        });
        // Returning true blocks the pull gesture, so a refresh can start only while the WebView
        // sits at scrollY 0.
        superSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // webView处理自己的滑动逻辑
                return mWebView.getScrollY() > 0;
            }
        });
    }

    private void initWetSetting() {
        // 获取和设置网页的一些属性
        WebSettings webSettings = mWebView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 开启DOM缓存功能
        webSettings.setDomStorageEnabled(true);
        // 是否使用UserAgent中的wide viewport
        webSettings.setUseWideViewPort(true);
        //是否将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        // 定义JS接口的类
        mWebView.addJavascriptInterface(new JsInterface(), "ktty");
        // Pages see the platform's agent string with ;android_ktty appended.
        String agent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(agent+";android_ktty");
    }

    // 定义JS需要调用的方法
    // 被JS调用的方法必须加入@JavascriptInterface注解
    public class JsInterface {

        /**
         * Returns false and opens nothing unless the page now loading or shown started under
         * mUrlPre; otherwise it opens msg in a separate web screen.
         */
        @JavascriptInterface
        public boolean openNewPage(String msg) {
            // Read once into a local so the check and the decision use the same value even if a
            // new page starts meanwhile.
            String current = pageUrl;
            if (TextUtils.isEmpty(current) || !current.startsWith(mUrlPre)) {
                return false;
            }
            UiSkipUtil.gotoWeb(mContext,msg);
            return true;
        }
    }

    private void initWebClient() {
        // webViewClient帮助WebView去处理一些页面控制和请求通知
        mWebView.setWebViewClient(new WebViewClient() {
            /** 所有跳转的链接地址都会在此方法中回调 */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                indexUrl=url;
                if (TextUtils.isEmpty(indexUrl)){
                    return false;
                }
                // A URL outside the prefix with ?title=News opens the web screen with DATA set to
                // the URL and data_title set to News; title is null when the parameter is absent.
                // Returning true keeps this WebView on its current page.
                if (!indexUrl.startsWith(mUrlPre)){
                    Uri uri = Uri.parse(indexUrl);
                    String title= uri.getQueryParameter("title");//获取title名称
                    Bundle bundle=new Bundle();
                    bundle.putString("DATA",indexUrl);
                    bundle.putString("data_title",title);
                    UiSkipUtil.gotoWeb(mContext,bundle);
                    return true;
                }
                // URLs under the prefix load inside this WebView.
                return false;
            }

            /** 在开始加载网页时会回调 */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set before the login check so JsInterface sees the new page as soon as loading
                // starts.
                pageUrl = url;
                //界面展示顺序为onPageStarted->onProgressChanged->onPageFinished
                verifyWebLoginURL(url);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            // 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any certificate error stops the load.
                handler.cancel();
            }

            /** 在结束加载网页时会回调 */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // 帮助WebView去处理各种通知、请求事件
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 获得网页的加载进度并显示
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //界面展示顺序为onPageStarted->onProgressChanged->onPageFinished
                if (newProgress < 90) {
                    mProgressBar.setProgress(newProgress);
                    return;
                }
                if (newProgress == PROGRESS_CODE) {
                    mProgressBar.setVisibility(View.GONE);
                    refreshDone();
                }
                String indexUrl = view.getUrl();
                // On list pages the back icon appears and the title comes from the title query
                // parameter, falling back to a fixed heading when it is missing or empty.
                if (!TextUtils.isEmpty(indexUrl) && indexUrl.startsWith(mUrlPre+"appFindList")){
                    Uri uri = Uri.parse(indexUrl);
                    String title= uri.getQueryParameter("title");//获取title名称
                    iv_back.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(title)){
                        tv_title.setText("企业资讯");
                    }else {
                        tv_title.setText(title);
                    }
                }
                // Runs on each update from 90 upward, so login pages reached without onPageStarted
                // are also caught.
                verifyWebLoginURL(indexUrl);
            }

            // 记录网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only stored; nothing in this class reads it back.
                indexTitle = title;
            }
        });

        // 设置支持文件下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 创建一个隐士意图并指定行为
                Uri uri = Uri.parse(url);
                // Hands the download URL to whatever app handles ACTION_VIEW; if none exists the
                // download is simply dropped.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can view this download; it is skipped.
                }
            }
        });
    }

    private void initWetTouchListener() {
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down at the top the page is nudged to scrollY 1, which is the same
                // value canChildScrollUp checks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mWebView.getScrollY() <= 0) {
                        mWebView.scrollTo(0, 1);
                    }
                }
                // The WebView's own touch result decides whether the event counts as consumed.
                return mWebView.onTouchEvent(event);
            }
        });
    }

    //验证当前的URL是否为登录的URL
    private void verifyWebLoginURL(String url){
        if (TextUtils.isEmpty(url)){
            return;
        }
        // contains matches the login address anywhere in the URL, including inside a query
        // parameter.
        if (url.contains("https://login.example/#/login")){
            UiSkipUtil.tokenOutGotoLogin();
        }
    }

    /*
     * 停止下拉刷新状态
     */
    private void refreshDone() {
        // Called when progress reaches 100, so the spinner from a pull-to-refresh stops once the
        // page has loaded.
        superSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Does nothing without history; otherwise it goes back and resets the icon and tab title,
        // even when the previous page is also a list page.
        if (v.getId() == R.id.iv_back && mWebView.canGoBack()) {
            mWebView.goBack();
            iv_back.setVisibility(View.GONE);
            tv_title.setText(getString(R.string.tab_find));
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        switch (event.eventCode){
            // Steps back through WebView history first; only with no history left does the back
            // key call App.removeAll.
            case EventCode.MAIN_TAB_BACK_KEY_PRESS:
                if (mWebView.canGoBack()) {
                    iv_back.setVisibility(View.GONE);
                    tv_title.setText(getString(R.string.tab_find));
                    mWebView.goBack();
                }else {
                    //退出程序
                    App.getApp().removeAll();
                }
                break;
            case EventCode.LOGIN_SUCCESS:
                String token = UserStore.getInstances().getTokenValue();
                // With an empty token the current page stays loaded and the handler returns before
                // the break.
                if (TextUtils.isEmpty(token)){
                    showToastDialog("token不能为空，请先登录");
                    return;
                }
                mUrl=mUrlPre+"cappFind?platform=capp&token="+token;
                // Reloads with the new token so the page picks up the fresh login.
                mWebView.loadUrl(mUrl);
                break;
        }
    }
}
