/*
 * Base for the app's fragments. Each view is built as a FrameLayout holding the subclass layout
 * and, if the subclass opts in, a shared loading and error view stacked above it. onCreateView
 * calls initBundleData, then initView, then registers with EventBus when isBindEventBus is true.
 * onDestroyView undoes that registration, closes the wait dialog and resets the visibility state.
 * onResume, setUserVisibleHint and onHiddenChanged all pass through dispatchVisibleChange, which
 * calls onFragmentVisibleChange only when the combined visibility actually changes.
 */
package com.common.module.ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.manager.CommonErrorViewHelp;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.utils.AppUtils;
import com.common.module.widget.CommonErrorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类：布局、缺省页、EventBus、等待框，以及可见性回调onFragmentVisibleChange
 */
public abstract class BaseFragment extends Fragment implements CommonErrorView.OnReloadClickListener {

    protected Context mContext;
    private FrameLayout mRootView;
    private View mContentView;
    private CommonErrorViewHelp mErrorViewHelp;
    private Dialog mWaitDialog;

    /**
     * mIsViewCreated gates visibility callbacks until a view exists. mIsVisibleNow holds the last
     * visibility that was dispatched, so repeated identical states are dropped.
     */
    private boolean mIsViewCreated;
    private boolean mIsVisibleNow;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(mContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning 0 from getViewLayout leaves mContentView null. The show*View methods all use
        // mContentView, so they need a real layout.
        if (getViewLayout() != 0) {
            // The layout is inflated against mRootView without attaching it and then added, so the
            // layout parameters from its XML root take effect inside the FrameLayout.
            mContentView = inflater.inflate(getViewLayout(), mRootView, false);
            mRootView.addView(mContentView);
        }
        // The error view is added after the content, so it draws on top, and it starts hidden.
        // When it is not enabled, mErrorViewHelp stays null and checkErrorView rejects the loading
        // and error methods.
        if (isShowCommonErrorView()) {
            mErrorViewHelp = new CommonErrorViewHelp(getActivity());
            mErrorViewHelp.setVisible(false);
            mErrorViewHelp.getCommonErrorView().setOnReloadClickListener(this);
            mRootView.addView(mErrorViewHelp.getCommonErrorView());
        }
        initBundleData(getArguments());
        initView(mRootView, savedInstanceState);
        // Registration happens after initView, so the views exist before any subscriber runs.
        // EventBus throws when an object registers twice, which the isRegistered check avoids. The
        // onMessageEvent declared below supplies the @Subscribe method that EventBus requires,
        // even when a subclass adds none.
        if (isBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Set last, so any visibility dispatch during creation is ignored until the view is
        // complete.
        mIsViewCreated = true;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment counts as visible only if its user-visible hint is true and it is not
        // hidden. For example, a resumed page that has been hidden gives false here.
        dispatchVisibleChange(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Changes that arrive before the fragment is resumed are not dispatched here. onResume
        // computes the state itself later.
        if (isResumed()) {
            dispatchVisibleChange(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisibleChange(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisibleChange(boolean visible) {
        // Duplicate states are dropped. For example, a ViewPager page shown with
        // setUserVisibleHint(true) fires true once, and a later onResume that still computes true
        // fires nothing.
        if (!mIsViewCreated || mIsVisibleNow == visible) {
            return;
        }
        mIsVisibleNow = visible;
        onFragmentVisibleChange(visible);
    }

    /**
     * 页面可见性变化（ViewPager切换、hide/show、首次显示）
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters under the same condition used at registration, so a fragment that never
        // registered is not unregistered.
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        dismissDialog();
        // Resetting both flags means a recreated view starts from not visible, so its first
        // visible state fires onFragmentVisibleChange again.
        mIsViewCreated = false;
        mIsVisibleNow = false;
    }

    protected abstract int getViewLayout();

    protected abstract void initView(View root, Bundle savedInstanceState);

    /**
     * 参数为getArguments()，在initView之前调用
     */
    protected void initBundleData(Bundle bundle) {
    }

    protected boolean isShowCommonErrorView() {
        return false;
    }

    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * Every BaseEvent posted reaches every registered fragment on the main thread. A subclass
     * override has to filter by eventCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }

    @Override
    public void onReload() {
    }

    /**
     * The result is cast to whatever view type the caller assigns it to, as in TextView tv =
     * getView(id). It searches mRootView, so it works only after onCreateView has run.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        try {
            return (T) mRootView.findViewById(id);
        } catch (ClassCastException e) {
            Log.e("debug", "Could not cast View to concrete class.", e);
            throw e;
        }
    }

    protected void postEvent(int eventCode) {
        EventBus.getDefault().post(new BaseEvent(eventCode));
    }

    protected void postEvent(Object data, int eventCode) {
        EventBus.getDefault().post(new BaseEvent(data, eventCode));
    }

    /**
     * Fragment已添加且所在Activity未关闭
     */
    protected boolean isFragmentValid() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Needs isShowCommonErrorView to return true, otherwise checkErrorView throws. It also needs a
     * content layout, because the content view is hidden here.
     */
    public void showLoadingView() {
        checkErrorView();
        mErrorViewHelp.showLoadingView();
        mContentView.setVisibility(View.GONE);
    }

    /**
     * Works without the error view. In that case it only makes the content visible.
     */
    public void showContentView() {
        mContentView.setVisibility(View.VISIBLE);
        if (mErrorViewHelp != null) {
            mErrorViewHelp.showContentView();
        }
    }

    public void showNoContentView() {
        showErrorView(R.string.error_no_content, R.mipmap.none_data);
    }

    public void showNetErrorView() {
        showErrorView(R.string.error_no_net_error, R.mipmap.none_data);
    }

    private void showErrorView(int msgResId, int iconResId) {
        checkErrorView();
        mContentView.setVisibility(View.GONE);
        mErrorViewHelp.showErrorView(msgResId, iconResId);
    }

    private void checkErrorView() {
        if (mErrorViewHelp == null) {
            throw new RuntimeException("You must rewrite isShowCommonErrorView() method in " + getClass().getName() + " and return true!");
        }
    }

    /**
     * The fragment builds one dialog and reuses it, updating the text on each call. Nothing is
     * shown once the fragment is detached or its activity is finishing.
     */
    public void showWaitLoadingDialog(String msg) {
        if (!isFragmentValid()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = LoadingActivity.createWaitDialog(getActivity());
        }
        LoadingActivity.setWaitDialogMessage(mWaitDialog, msg);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void dismissDialog() {
        // onDestroyView also calls this, so the dialog does not outlive the fragment's view.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    public void showToastDialog(String msg) {
        // The child fragment manager needs the fragment to be attached, so the toast dialog is
        // skipped otherwise.
        if (isAdded()) {
            LoadingActivity.addToastDialog(getChildFragmentManager(), msg, null);
        }
    }

    /**
     * 权限已被拒绝且需要说明时，提示去设置界面开启，返回true
     */
    public boolean judgmentPermissionIsRefuse(String permission) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // With no activity, it reports the permission as refused without showing anything.
            return true;
        }
        // Each permission matches at most one of the checks below. For example, CALL_PHONE yields
        // the label 拨打电话 in the tip text, and an unlisted permission keeps 该.
        String refusePermission = "该";
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            refusePermission = "存储空间和相册";
        }
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            refusePermission = "拨打电话";
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            refusePermission = "定位";
        }
        // Android returns true here only after an earlier denial without the don't-ask-again
        // choice. So the dialog appears, and true is returned, only in that case; on a first
        // request or after a permanent denial this method returns false.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            WarningDialogFragment fragment = WarningDialogFragment.newInstance(
                    "提示", getString(R.string.permission_granted_and_go_setting_tip, refusePermission),
                    "关闭", "去设置");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(fragment, "common_judgement_permission_dialog");
            // Allowing state loss lets the dialog be added even after the activity saved its
            // state, at the cost that it may not come back on restore.
            transaction.commitAllowingStateLoss();
            // The listener is set right after commit. The commit runs later, so the listener is in
            // place before the dialog can be clicked. Confirming opens the app's settings page,
            // and cancel does nothing.
            fragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                @Override
                public void onConfirmClick() {
                    AppUtils.startAppSettings(mContext);
                }

                @Override
                public void onCancelClick() {
                }
            });
            return true;
        }
        return false;
    }
}
