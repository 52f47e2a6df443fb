/*
 * Provides a base screen that subclasses fill in through hooks. onCreate loads a shared shell
 * layout (a toolbar header plus a frame) and inflates the subclass layout from getViewLayout into
 * that frame. It then passes any "bundle" intent extra to initBundleData, optionally shows the
 * toolbar, stacks an error/loading view above the content, calls initView and registers with
 * EventBus. The flag hooks isShowToolBar, isShowCommonErrorView and isBindEventBus default to
 * false, and onDestroy undoes the EventBus and App registration. Other helpers post BaseEvent
 * messages, open activities using the same "bundle" extra key that onCreate reads, switch between
 * the content and error views, and show warning dialogs that lead to notification or permission
 * settings.
 */
package com.common.module.ui.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.velrovo.rxnet.utils.LogUtils;

import com.common.module.App;
import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.broadcast.NetChangeBroadcastReceiver;
import com.common.module.ui.base.manager.CommonErrorViewHelp;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.main.MainActivity;
import com.common.module.utils.AppUtils;
import com.common.module.widget.CommonErrorView;
import com.common.module.widget.CommonToolBar;
import com.common.module.widget.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类，自定义头部，添加打开另一个activity的方法
 */
public abstract class BaseActivity extends AppCompatActivity implements CommonToolBar.OnViewClickListener, CommonErrorView.OnReloadClickListener {

    private NetChangeBroadcastReceiver mNetChangeBroadcastReceiver;
    /**
     * Set to this activity in onCreate; the permission dialog's confirm handler passes it on to
     * open the app settings.
     */
    protected Context mContext;
    /**
     * Static, so every instance shares it, and it holds the simple class name of whichever
     * subclass ran onCreate most recently.
     */
    protected static String LOG_TAG;

    /**
     * Header container from the shell layout; it is made visible only when isShowToolBar returns
     * true and is hidden otherwise.
     */
    protected RelativeLayout mCommonToolbar;

    /**
     * Looked up only when the toolbar is shown and stays null otherwise, which is why every setter
     * below checks it for null first.
     */
    protected ImageView iv_back;
    protected TextView tv_title;
    // 内容view
    private View mContentView;
    // 根布局
    private FrameLayout mRootView;
    // 缺省页
    private CommonErrorViewHelp mErrorViewHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so App's activity list holds each screen only
        // while it is alive.
        App.getApp().addActivity(this);
        mContext = this;
        LOG_TAG = getClass().getSimpleName();

        // The shell layout must contain the head_layout_base and framelayout ids that are looked
        // up next.
        setContentView(R.layout.common_toolbar_head);

        // 根布局
        mCommonToolbar = (RelativeLayout) findViewById(R.id.head_layout_base);
        mRootView = (FrameLayout) findViewById(R.id.framelayout);
        // Zero means the subclass has no content layout and mContentView stays null. The show
        // methods below dereference mContentView, so subclasses that use them must return a
        // non-zero id.
        int contentViewResId = getViewLayout();
        if (contentViewResId != 0) {
            // 往mRootView中添加内容试图(mContentView)
            mContentView = LayoutInflater.from(this).inflate(getViewLayout(), mRootView, false);
            mRootView.addView(mContentView, 0);
        }
        // 获取Bundle.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Runs before the toolbar setup and initView, so subclasses can store bundle values in
            // fields and read them in initView.
            initBundleData(bundle);
        }

        if (isShowToolBar()) {
            mCommonToolbar.setVisibility(View.VISIBLE);
            iv_back = (ImageView) findViewById(R.id.iv_back);
            tv_title = (TextView) findViewById(R.id.tv_title);
            setListener();
        } else {
            mCommonToolbar.setVisibility(View.GONE);
        }
        // 添加错误页面
        if (isShowCommonErrorView()) {
            // The helper starts hidden, and this activity receives its reload clicks through
            // onReload.
            mErrorViewHelp = new CommonErrorViewHelp(BaseActivity.this);
            mErrorViewHelp.setVisible(false);
            CommonErrorView errorView = mErrorViewHelp.getCommonErrorView();
            errorView.setOnReloadClickListener(this);
            // The index places the error view above the content in FrameLayout drawing order. With
            // a content view it goes to index 1 over the child at 0; without one it goes to index
            // 0.
            mRootView.addView(errorView, contentViewResId != 0 ? 1 : 0);
        }

        // 实现初始化（一般为一些空间初始化和空间监听事件添加）
        initView(savedInstanceState);
        // 只针对注册了需要eventbus的模块注册了eventbus;
        if (isBindEventBus()) {
            // EventBus throws if the same subscriber registers twice, so the check guards against
            // a subclass having registered itself already.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    /**
     * 控件监听事件
     */
    private void setListener() {

        // The back arrow finishes this activity; the null check covers a shell layout without
        // iv_back.
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置中心标题
     *
     * @param title
     */
    protected void setCenterTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置中心标题
     *
     * @param resId
     */
    protected void setCenterTitle(int resId) {
        if (tv_title != null) {
            tv_title.setText(resId);
        }
    }

    /**
     * 设置返回箭头隐藏
     */
    protected void setBackArrowVisable(int visable) {
        // Expects one of View.VISIBLE, View.INVISIBLE or View.GONE; it does nothing while the
        // toolbar is hidden, because iv_back is then null.
        if (iv_back != null) {
            iv_back.setVisibility(visable);
        }
    }

    /**
     * Returns true only when a user value is stored and the user's role name is non-empty and
     * contains the role text checked below; otherwise it returns false.
     */
    protected boolean isMaintenance() {
        if (UserStore.getInstances().getUserValue() != null) {
            String roleName = UserStore.getInstances().getUserRoleName();
            UserStore.getInstances().getUserRoleCode();
            if (!TextUtils.isEmpty(roleName) && roleName.contains("运维人员")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 5.0及以上设置状态栏颜色
     *
     * @param color
     */
    protected void setStatusBarColor(@ColorInt int color) {
        // Does nothing below API 21, where Window.setStatusBarColor does not exist.
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The platform applies setStatusBarColor only when the window is not translucent and
            // draws the system bar backgrounds itself, so both flags change first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The first child of android.R.id.content is the root of the layout set in onCreate.
            // Turning off fitsSystemWindows there and re-requesting insets makes the content lay
            // out again for the opaque status bar.
            View mChildView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            if (mChildView != null) {
                // 注意不是在根布局上加
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }

    /**
     * Lets a caller assign the result without an explicit cast, because T is inferred from the
     * assignment target.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        try {
            return (T) super.findViewById(id);
        } catch (ClassCastException e) {
            Log.e("debug", "Could not cast View to concrete class.", e);
            throw e;
        }
    }

    /**
     * 设置布局
     *
     * @return 布局id
     */
    protected abstract int getViewLayout();

    /**
     * 如果需要用到Bundle携带参数，需重写该方法
     *
     * @param bundle
     */
    protected void initBundleData(Bundle bundle) {
    }

    /**
     * Called after the shell, content view, bundle data, toolbar and error view are all in place,
     * and before EventBus registration.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * A transaction that first removes the fragments restored into this container with the saved
     * state, so the page added next is shown once.
     */
    protected FragmentTransaction beginTransactionWithoutRestored(int containerId) {
        // Matching is by fragment.getId(), which equals the container id for fragments added to a
        // container. The caller adds the new page to the returned transaction and commits it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == containerId) {
                transaction.remove(fragment);
            }
        }
        return transaction;
    }

    /**
     * 发送一个无数据的事件
     *
     * @param eventCode
     */
    protected void postEvent(int eventCode) {
        // All postEvent overloads go through the default EventBus, so only registered subscribers
        // receive them, including subclasses whose isBindEventBus returns true via onMessageEvent.
        EventBus.getDefault().post(new BaseEvent(eventCode));
    }

    /**
     * 发送一个数据的事件
     *
     * @param data      数据
     * @param eventCode 类型
     */
    protected void postEvent(Object data, int eventCode) {
        EventBus.getDefault().post(new BaseEvent(data, eventCode));
    }

    /**
     * 发送一个异类数据的事件
     *
     * @param eventCode 类型
     * @param datas     数据
     */
    protected void postEvent(int eventCode, Object... datas) {
        // A call with only an int resolves to the single-argument overload above, not to this
        // varargs form.
        EventBus.getDefault().post(new BaseEvent(eventCode, datas));
    }

    /**
     * 发送两个数据的事件
     *
     * @param data      数据
     * @param data2     数据
     * @param eventCode 类型
     */
    protected void postEvent(Object data, Object data2, int eventCode) {
        EventBus.getDefault().post(new BaseEvent(data, data2, eventCode));
    }

    /**
     * 打开一个Activity，不携带参数
     *
     * @param clazz
     */
    protected void openActivity(Class<?> clazz) {
        // This overload puts no extras, so the target screen skips initBundleData.
        startActivity(new Intent(this, clazz));
    }

    /**
     * 打开一个带参数的activity
     *
     * @param clazz
     * @param bundle
     */
    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            // A null bundle leaves the extra absent, so the target's onCreate sees no bundle and
            // skips initBundleData.
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    /**
     * 返回到首页
     */
    protected void gotoMainHome() {
        //发送一个通知
        postEvent(EventCode.LOGIN_SUCCESS);
        // LOGIN_SUCCESS is posted before MainActivity starts, and this activity is not finished.
        openActivity(MainActivity.class);
    }

    /**
     * 打开一个带参数的activity，并支持请求返回响应码
     *
     * @param clazz
     * @param requestCode
     */
    protected void openActivityForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        // The result comes back through onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 是否需要有默认的Toolbar
     *
     * @return
     */
    protected boolean isShowToolBar() {
        // Subclasses override this to return true when they need the shared header with the back
        // arrow and title.
        return false;
    }

    /**
     * 是否显示统一的空页面
     *
     * @return
     */
    protected boolean isShowCommonErrorView() {
        // Must return true before any of the show*View methods except showContentView are used,
        // otherwise checkErrorView throws.
        return false;
    }

    /**
     * 是否绑定EventBus事件
     *
     * @return
     */
    protected boolean isBindEventBus() {
        // Read in both onCreate and onDestroy, so it must return the same value both times for
        // registration and unregistration to match.
        return false;
    }

    @Override
    public void onNavigationClick() {
        // Callback from CommonToolBar's navigation icon; it closes this screen just like the back
        // arrow does.
        finish();
    }

    @Override
    public void noRightIconClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBus()) {
            // Mirrors the registration condition in onCreate.
            EventBus.getDefault().unregister(this);
        }
        if (mErrorViewHelp != null) {
            // Drops the helper reference so a later show call after destroy fails in
            // checkErrorView.
            mErrorViewHelp = null;
        }
        App.getApp().removeActivity(this);
    }

    /**
     * 当前Activity是否有效（未在关闭中）
     *
     * @return 未在关闭中返回true
     */
    protected boolean isActivityValid() {
        return !isFinishing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {

    }

    /**
     * 显示无网络时的界面
     */
    public void showNoNetView() {
        // The no-net, no-content and net-error variants share one icon and differ only in the
        // message resource.
        showErrorView(R.string.error_no_net, R.mipmap.none_data);
    }

    /**
     * 显示无内容时的界面
     */
    public void showNoContentView() {
        showErrorView(R.string.error_no_content, R.mipmap.none_data);
    }

    /**
     * Same as showNoContentView, but the caller supplies the message string and the icon resource.
     */
    public  void showNoContentView(int resId, int iconresid) {
        showErrorView(resId, iconresid);
    }

    /**
     * 显示无网络异常
     */
    public void showNetErrorView() {
        showErrorView(R.string.error_no_net_error, R.mipmap.none_data);
    }

    /**
     * 显示加载界面
     */
    public void showLoadingView() {
        // Throws unless the error view was enabled; on success the loading state replaces the
        // hidden content.
        checkErrorView();
        mErrorViewHelp.showLoadingView();
        mContentView.setVisibility(View.GONE);
    }

    /**
     * 显示内容界面
     */
    public void showContentView() {
        // Works even without the error view: content becomes visible and the helper, when present,
        // returns to its content state.
        mContentView.setVisibility(View.VISIBLE);
        if (mErrorViewHelp != null) {
            mErrorViewHelp.showContentView();
        }
    }

    /**
     * 重新加载内容
     */
    @Override
    public void onReload() {

    }

    /**
     * 显示空页面
     */
    private void showErrorView(int errorMsgId, int errorIconId) {
        // Checks first, so a subclass that has not enabled the error view gets a descriptive
        // exception instead of a null dereference.
        checkErrorView();
        mContentView.setVisibility(View.GONE);
        mErrorViewHelp.showErrorView(errorMsgId, errorIconId);
    }

    private void checkErrorView() {
        // Either a null helper or a helper without its view counts as "not enabled".
        if (mErrorViewHelp == null || mErrorViewHelp.getCommonErrorView() == null) {
            throw new RuntimeException("You must rewrite isShowCommonErrorView() method in " + getClass().getName() + " and return true!");
        }
    }

    /**
     * One observer is shared by both share pipelines. Each new subscription replaces mDisposable,
     * and both outcomes end in a disposal.
     */
    private Observer<String> shareObserver = new Observer<String>() {

        private Disposable mDisposable;

        @Override
        public void onSubscribe(Disposable d) {
            this.mDisposable = d;
        }

        @Override
        public void onNext(String s) {
            onShareNext(s);
        }

        @Override
        public void onError(Throwable e) {
            //错误也要分享
            onShareNext(null);
            e.printStackTrace();
            mDisposable.dispose();
        }

        @Override
        public void onComplete() {
            mDisposable.dispose();
        }
    };

    /**
     * Receives the shared path, or null when the pipeline failed or the web URL was empty; the
     * default does nothing.
     */
    protected void onShareNext(String s) {

    }

    /**
     * 点击分享按钮时，默认分享logo
     *
     * @param logoId
     */
    protected void sharePathFromResource(@DrawableRes final int logoId) {
        // The pipeline subscribes on the io scheduler and delivers to shareObserver on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                LogUtils.i("share ,s=%s", s);
                return s != null;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareObserver);
    }

    /**
     * 点击分享按钮时，如果是分享是网络图片
     *
     * @param webUrl
     */
    protected void sharePathFromWebUrl(String webUrl) {
        LogUtil.e("sharePathFromWebUrl", webUrl);
        // An empty or null URL skips the pipeline and goes straight to onShareNext.
        if (TextUtils.isEmpty(webUrl)) {
            onShareNext(webUrl);
            return;
        }
        String newUrl = webUrl;
        // Removes the last "_240" before a .jpg or .png ending. For example, "a/pic_240.jpg"
        // splits into "a/pic" and ".jpg", giving "a/pic.jpg"; "x_240_240.png" becomes "x_240.png".
        if (webUrl.contains("_240") && (webUrl.endsWith("_240.jpg") || webUrl.endsWith("_240.png"))) {
            //去掉_240
            String before = webUrl.substring(0, webUrl.lastIndexOf("_240"));
            String back = webUrl.substring(webUrl.lastIndexOf("_240") + 4, webUrl.length());
            newUrl = before + back;
        }

        LogUtils.i("webUrl=%s,newUrl=%s", webUrl, newUrl);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
            }
        }).filter(new Predicate<String>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                LogUtils.i("share ,s=%s", s);
                return s != null;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareObserver);
    }

    /**
     * 检测通知权限是否开启
     */
    public void checkNotifySetting() {
        // When notifications are already enabled the method only logs and returns, so no dialog is
        // shown.
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isOpened) {  // 如果我们需要的限权没有打开，则提示用户是否去设置打开或是其他操作。

            Log.i("checkNotifySetting", isOpened + "");
            return;
        }
        // A new dialog is created on each call and added under a fixed tag.
        // commitAllowingStateLoss lets the call run even after state has been saved.
        WarningDialogFragment fragment = WarningDialogFragment.newInstance(
                "提示", getString(R.string.notication_permission_granted_and_go_setting_tip),
                "关闭", "去开启");
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(fragment, "common_notication_permission_dialog");
        transaction.commitAllowingStateLoss();

        // Commits run asynchronously, so the listener is set before the dialog can be shown and
        // clicked.
        fragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                // 跳转通知设置界面，失败时跳转应用详情页
                try {
                    // Tries the app's notification settings screen with package and uid extras. If
                    // startActivity throws, the catch opens the app details page instead.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", BaseActivity.this.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancelClick() {
            }

        });
    }

    /**
     * 权限检测
     *
     * @param grantResults
     * @return
     */
    public boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first result that is not granted, and true for an empty array. A
        // null array throws inside the loop, is caught, and also yields true.
        try {
            for (int result : grantResults) {
                // Verify that each required permission has been granted,
                // otherwise return false.
                if (result != PackageManager.PERMISSION_GRANTED) {// 经检测，权限被拒绝了
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 点击了不再提示，之后再也弹不出来权限申请框了
     *
     * @param permission
     */
    public boolean judgmentPermissionIsRefuse(String permission) {
        // Label inserted into the dialog text; any permission other than the four listed keeps
        // this default.
        String refusePermission = "该";
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            //存储
            refusePermission = "存储空间和相册";
        }
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            //电话
            refusePermission = "拨打电话";
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            refusePermission = "定位";
        }
        if (Manifest.permission.SEND_SMS.equals(permission)) {
            refusePermission = "发送短信";
        }
        // This returns true, after showing the dialog, only when the user has already refused the
        // permission. A permission never asked for returns false, so the caller can request it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // 再次出现申请框
            permissionSetDialog(refusePermission);
            return true;
        }
        return false;
    }

    /**
     * 相机，读写内存权限,拨打电话，定位等权限时使用，提示去设置界面手动添加
     */
    public void permissionSetDialog(String refusePermission) {
        // The permission label fills the format argument of the settings tip string.
        WarningDialogFragment fragment = WarningDialogFragment.newInstance(
                "提示", getString(R.string.permission_granted_and_go_setting_tip,
                        refusePermission),
                "关闭", "去设置");
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(fragment, "common_judgement_permission_dialog");
        transaction.commitAllowingStateLoss();

        fragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm opens the app's settings screen through AppUtils, using the activity
                // context stored in onCreate.
                AppUtils.startAppSettings(mContext);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

}
