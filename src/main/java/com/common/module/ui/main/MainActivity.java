/*
 * Hosts the app's main screen: a pager that does not swipe, driven by a bottom tab bar, with pages
 * and tab labels taken from one string array. On creation it reads a notification type and id from
 * its bundle, registers the signed-in user with analytics, sends the user to phone binding if no
 * phone is stored, and then opens the screen for that notification. Later notification data
 * arrives through onNewIntent or an event-bus message and goes through the same type and id
 * fields. Runtime permissions are checked once per creation, and the app update check runs only
 * after that check ends or when it is skipped.
 */
package com.common.module.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.common.module.App;
import com.common.module.R;
import com.common.module.bean.account.User;
import com.common.module.constants.EventCode;
import com.common.module.db.ConfigStore;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.main.adapter.MainAdapter;
import com.common.module.utils.UiSkipUtil;
import com.common.module.utils.UpdateHelper;
import com.common.module.widget.BottomTabLayout;
import com.common.module.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomTabLayout.OnTabClickListener {

    private NoScrollViewPager mMainViewPager;
    private BottomTabLayout mBottomTabLayout;
    private String[] mMainTabArray;

    /**
     * Position of the last tab chosen through onTabClick; back handling reads it, and tab 2 gets a
     * back event instead of App.removeAll being called.
     */
    private int index = 0;
    
    private UpdateHelper updateHelper;

    /**
     * Permissions asked for by the first-run check. BACK_LOCATION_PERMISSION is static, so it is
     * already set when this instance array is built; findDeniedPermissions drops it unless
     * needCheckBackLocation is true.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            BACK_LOCATION_PERMISSION
    };

    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Only permissonRequest sets this to true; while it is false the background location
     * permission is never requested.
     */
    private boolean needCheckBackLocation = false;
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Cleared when the user refuses any requested permission, so appFirstTimeForPermission returns
     * false afterwards for this activity instance.
     */
    private boolean isNeedCheck = true;

    /**
     * Pending notification target, set from the launch bundle, a new intent or a push event, and
     * cleared by gotoNoticationPage once handled.
     */
    private String type;
    private String id;


    
    @Override
    protected boolean isShowToolBar() {
        return false;
    }
    @Override
    protected int getViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        // Keys DATA and DATA2 carry the notification type and id; a missing bundle leaves both
        // null, so no page is opened.
        if (bundle != null) {
            type = bundle.getString("DATA");
            id = bundle.getString("DATA2");
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mMainViewPager = (NoScrollViewPager) getView(R.id.main_view_pager);
        mBottomTabLayout = (BottomTabLayout) getView(R.id.bottom_tab_layout);
        mMainTabArray = getResources().getStringArray(R.array.main_tab_array);
        // Pager pages and tab labels come from the same array, so a tab index can be passed
        // straight to setCurrentItem.
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager(), mMainTabArray);
        mMainViewPager.setAdapter(mainAdapter);
        mBottomTabLayout.initText(mMainTabArray);
        mBottomTabLayout.setOnTabClickListener(this);


        // Created before the permission check below, because checkPermissions and
        // onRequestPermissionsResult both call updateHelper.checkUpdate.
        updateHelper = new UpdateHelper(this);

        umengProfileSignIn();
        initIsBindPhone();
        checkNotifySetting();
        gotoNoticationPage();

        // A true result means a permission check was started, so the update check waits until
        // checkPermissions finds nothing to ask or the permission result arrives. Below API 23,
        // after a refusal, or when the stored first-time flag is set, the update check runs here
        // instead.
        if (!appFirstTimeForPermission()) {
            updateHelper.checkUpdate();
        }

    }

    /**
     * Opens the detail screen for the pending type. Alarm and fault both open fault-alarm detail,
     * with DATA2 set to 2 and 1. Worklist and optlogs both open order detail, device-warning opens
     * device detail, web opens a web page, and any other non-empty type opens the message list.
     * For example, type fault with id "7" opens fault-alarm detail with DATA "7" and DATA2 1.
     */
    private void gotoNoticationPage() {

        if (!TextUtils.isEmpty(type)) {
            Bundle bundle = new Bundle();
            if (type.equals("alarm")) {
                bundle.putString("DATA", id);
                bundle.putInt("DATA2", 2);
                UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
            } else if (type.equals("fault")) {
                bundle.putString("DATA", id);
                bundle.putInt("DATA2", 1);
                UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
            } else if (type.equals("device-warning")) {
                bundle.putString("DATA", id);
                UiSkipUtil.gotoDevicesDetail(mContext, bundle);
            } else if (type.equals("worklist")) {
                bundle.putString("DATA", id);
                UiSkipUtil.gotoOrderDetail(mContext, bundle);
            } else if (type.equals("optlogs")) {
                bundle.putString("DATA", id);
                UiSkipUtil.gotoOrderDetail(mContext, bundle);
            } else if (type.equals("web")) {
                bundle.putString("DATA", id);
                UiSkipUtil.gotoWeb(mContext, bundle);
            } else {
                UiSkipUtil.gotoMessageList(mContext);
            }
            // Clearing the pair stops a later call, such as onNewIntent without a bundle, from
            // opening the same page again.
            type = null;
            id = null;

        }
    }

    /**
     * 设置推送别名
     */
    private void setPushAlias() {
        User user = UserStore.getInstances().getUserValue();
        if (user == null) {
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(mContext);

        if (user != null && !TextUtils.isEmpty(user.getId())) {
            mPushAgent.addAlias(user.getId(), "app", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("addAlias", isSuccess + " --> " + message);
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // New notification data comes under the "bundle" extra with the same DATA and DATA2 keys
        // as the launch bundle. Without it, the previous target has already been cleared, so
        // nothing opens.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            type = bundle.getString("DATA");
            id = bundle.getString("DATA2");
        }
        gotoNoticationPage();
    }

    /**
     * Sends the user to phone binding when the stored phone is empty; in initView this runs before
     * the notification page is opened.
     */
    private void initIsBindPhone() {
        if (TextUtils.isEmpty(UserStore.getInstances().getUserPhone())) {
            UiSkipUtil.gotoBindPhone(MainActivity.this);
        }
    }

    /**
     * 统计
     */
    private void umengProfileSignIn() {
        // Links analytics to the user id only when a user with a non-empty id is stored.
        User user = UserStore.getInstances().getUserValue();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getId())) {
                MobclickAgent.onProfileSignIn(user.getId());
            }

        }
    }


    /**
     * Moves only the tab bar selection; callers that also need the page switched call onTabClick
     * as well, as onMessageEvent does.
     */
    public void setCurrentPage(int item) {
        mBottomTabLayout.setSelect(item);
    }

    /**
     * Switches the pager without a scroll animation and records the tab for back handling.
     */
    @Override
    public void onTabClick(int index) {
        mMainViewPager.setCurrentItem(index, false);
        this.index = index;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // event.data and event.data1 must be Strings, or the casts throw ClassCastException.
        if (EventCode.PUSH_NOTICATION_DATA == event.eventCode) {
            type = (String) event.data;
            id = (String) event.data1;
            gotoNoticationPage();
        } else if (EventCode.MAIN_TAB_DEVICE_CHANGE == event.eventCode) {
            setCurrentPage(1);
            onTabClick(1);
        }
    }

    /**
     * The base back handling runs first; then on tab 2 the tab is told about the press, and on any
     * other tab App.removeAll is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (index == 2) {
            postEvent(EventCode.MAIN_TAB_BACK_KEY_PRESS);
        } else {
            App.getApp().removeAll();
        }
    }

    /**
     * The back key is consumed here under the same tab-2 rule, and returning true stops it going
     * further; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (index == 2) {
                postEvent(EventCode.MAIN_TAB_BACK_KEY_PRESS);
            } else {
                App.getApp().removeAll();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 6.0以后权限处理
     */
    private void permissonRequest() {
        if (android.os.Build.VERSION.SDK_INT > 28 && getApplicationContext().getApplicationInfo().targetSdkVersion > 28 ) {
            needPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_SETTINGS,
                    BACK_LOCATION_PERMISSION
            };
            needCheckBackLocation = true;
        }
    }


    /**
     * 判断是否需要申请权限，用于处理6.0以后权限处理
     */
    private boolean appFirstTimeForPermission() {
        // Returns true only when it has started checkPermissions. That happens on API 23 or later
        // when isNeedCheck is true and the stored first-time cancel flag is false.
        boolean isFirst = ConfigStore.getInstances().isFirstTimePermissionCancel();
        if (Build.VERSION.SDK_INT < 23) {
            // Android低于6.0
            return false;
        } else {
            //6.0以后版本
            if (isNeedCheck && !isFirst) {
                //判断权限并提示用户授权
                checkPermissions(needPermissions);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 6.0以后权限处理
     */
    private void checkPermissions(String... permissions) {
        try {
            // Runs only when both the device and the app's target SDK are at least API 23, the
            // level where runtime permissions apply.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                // With nothing left to ask, the update check runs at once; otherwise it runs from
                // onRequestPermissionsResult.
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    try {
                        String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                        // requestPermissions is found and called by reflection with
                        // PERMISSON_REQUESTCODE, so the result can be matched in
                        // onRequestPermissionsResult; failures here are swallowed.
                        Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                        method.invoke(this, array, PERMISSON_REQUESTCODE);
                    } catch (Throwable e) {
                    }
                } else {
                    updateHelper.checkUpdate();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        try {
            List<String> needRequestPermissonList = new ArrayList<String>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                for (String perm : permissions) {
                    // A permission is listed when it is not granted, or when the system says a
                    // rationale should be shown.
                    if (checkMySelfPermission(perm) != PackageManager.PERMISSION_GRANTED
                            || shouldShowMyRequestPermissionRationale(perm)) {
                        // The background location permission is skipped unless
                        // needCheckBackLocation is set. For example, with every other permission
                        // granted, the list comes back empty.
                        if (!needCheckBackLocation
                                && BACK_LOCATION_PERMISSION.equals(perm)) {
                            continue;
                        }
                        needRequestPermissonList.add(perm);
                    }
                }
            }
            // An empty list is returned on devices or targets below API 23; null comes back only
            // if an exception is thrown.
            return needRequestPermissonList;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls checkSelfPermission by reflection. If the call fails it returns -1, the value of
     * PackageManager.PERMISSION_DENIED, so the permission counts as not granted.
     */
    private int checkMySelfPermission(String perm) {
        try {
            Method method = getClass().getMethod("checkSelfPermission", new Class[]{String.class});

            return (Integer) method.invoke(this, perm);
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Reflection wrapper for shouldShowRequestPermissionRationale; a failed call gives false.
     */
    private boolean shouldShowMyRequestPermissionRationale(String perm) {
        try {
            Method method = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});

            return (Boolean) method.invoke(this, perm);
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only results for PERMISSON_REQUESTCODE are handled; other request codes get only
                // the base handling.
                if (requestCode == PERMISSON_REQUESTCODE) {
                    // Any refusal disables further checks. The update check runs either way.
                    if (!verifyPermissions(paramArrayOfInt)) {
                        isNeedCheck = false;
                    }
                    updateHelper.checkUpdate();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
