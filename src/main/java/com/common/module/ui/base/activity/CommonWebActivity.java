/*
 * Shows a web page in a WebView set up from bundle extras. initBundleData stores the URL, the
 * title and the toolbar flag; isShowToolBar and initView read these fields, so they depend on
 * initBundleData having run first. initView sets up the settings, the JS bridge, the progress and
 * title callbacks and the download hand-off, then loads the URL. The back key walks the page
 * history before it leaves the activity, and onDestroy releases the WebView.
 */
package com.common.module.ui.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.utils.UiSkipUtil;

/**
 * 通用网页：DATA为地址，data_title为标题，DATA2为"1"时显示标题栏（有标题时也显示）
 */
public class CommonWebActivity extends BaseActivity {

    protected WebView mWebView;
    private ProgressBar mProgressBar;
    protected String mUrl;
    protected String mTitle;
    protected boolean mShowTopBar;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        mUrl = bundle.getString("DATA");
        mTitle = bundle.getString("data_title");
        // The toolbar is shown when DATA2 is "1" or when any title is given. For example, with no
        // DATA2 and a title of "Help", it is shown.
        mShowTopBar = "1".equals(bundle.getString("DATA2")) || !TextUtils.isEmpty(mTitle);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_web;
    }

    @Override
    protected boolean isShowToolBar() {
        return mShowTopBar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setBackArrowVisable(View.VISIBLE);
        setCenterTitle(mTitle == null ? "" : mTitle);
        mProgressBar = getView(R.id.progress_bar);
        mProgressBar.setMax(100);
        mWebView = getView(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Appends a marker to the default user-agent string, so page scripts and servers can see
        // that they run inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";android_ktty");
        // Exposes JsInterface to page scripts as the global object ktty. Only methods marked
        // @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(new JsInterface(), "ktty");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar stays visible from page start until onPageFinished hides it;
                // onProgressChanged fills it in between, on the 0–100 range set above.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the caller gave none.
                if (TextUtils.isEmpty(mTitle)) {
                    setCenterTitle(title);
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Hands the download URL to whatever app handles ACTION_VIEW. If there is
                    // none, the exception is caught and the download is dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // With an empty URL nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public class JsInterface {

        @JavascriptInterface
        public boolean openNewPage(String url) {
            // Opens the URL on a new web page; the page script always gets true back.
            UiSkipUtil.gotoWeb(mContext, url);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page first, and only leaves the activity when there is no
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released while
            // the activity is still alive.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
