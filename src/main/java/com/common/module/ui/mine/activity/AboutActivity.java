/*
 * Shows the app's version and lets the user check for an update or open the privacy policy page.
 * Tapping the update row shows a waiting dialog and asks UpdatePresenter for the latest version.
 * The presenter answers through onUpdateApkDataView or errorView, and both close that dialog
 * first. A returned version is compared with the installed version code to decide between
 * launching UpdateApkDialogActivity and showing a "latest version" message.
 */
package com.common.module.ui.mine.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.VersionVO;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.UpdateContact;
import com.common.module.ui.base.presenter.UpdatePresenter;
import com.common.module.ui.dialog.activity.UpdateApkDialogActivity;
import com.common.module.utils.AppUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

public class AboutActivity extends LoadingActivity implements View.OnClickListener, UpdateContact.View {
    private TextView tv_version;
    private RelativeLayout rl_app_update;
    private RelativeLayout rl_privacyPolicy;
    private UpdatePresenter updatePresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        updatePresenter = new UpdatePresenter(this);
        setCenterTitle("关于" + getResources().getString(R.string.app_name));
        setBackArrowVisable(0);
        tv_version = (TextView) getView(R.id.tv_version);
        rl_app_update = (RelativeLayout) getView(R.id.rl_app_update);
        rl_app_update.setOnClickListener(this);
        rl_privacyPolicy = (RelativeLayout) getView(R.id.rl_privacyPolicy);
        rl_privacyPolicy.setOnClickListener(this);
        String localVersion = AppUtils.getVersionName(mContext);
        // The installed version name gets a "v" prefix, so "2.3.1" shows as "v2.3.1".
        tv_version.setText("v" + localVersion);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_app_update) {
            // The waiting dialog stays up until one of the two presenter callbacks calls
            // dismissDialog.
            showWaitLoadingDialog("获取最新版本...");
            checkUpdate();
        } else if (vId == R.id.rl_privacyPolicy) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", "https://privacy.example/#/privacyPolicy");
            bundle.putString("data_title", "用户隐私政策");
            UiSkipUtil.gotoWeb(mContext, bundle);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    public void checkUpdate() {
        updatePresenter.updateApk("Android", 1);
    }

    @Override
    public void onUpdateApkDataView(VersionVO data) {
        dismissDialog();
        // A null result is treated as no newer version being available.
        if (data != null) {
            checkUpdateInfo(data);
        } else {
            showToastDialog("你的客户端已经是最新版本，感谢您的使用和支持！");
        }
    }

    @Override
    public void errorView(String errMsg, int errCode, String path) {
        dismissDialog();
        // With no error message, the failure is shown the same way as having no newer version.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.show(mContext, errMsg);
        } else {
            showToastDialog("你的客户端已经是最新版本，感谢您的使用和支持！");
        }
    }

    public void checkUpdateInfo(VersionVO versionVO) {
        if (versionVO == null) {
            return;
        }
        try {
            // If getCode returns null, reading versionCode throws, and the catch below shows the
            // update dialog.
            PackageInfo packageInfo = getCode(mContext);
            // Only a strictly higher server code offers the update: server 12 against installed 11
            // opens the dialog, while 11 against 11 shows the message.
            if (versionVO.getVersionCode() > packageInfo.versionCode) {
                showUpdataDialog(mContext, versionVO);
            } else {
                showToastDialog("你的客户端已经是最新版本，感谢您的使用和支持！");
            }
        } catch (Exception e) {
            // Any failure while comparing falls back to offering the update.
            showUpdataDialog(mContext, versionVO);
        }
    }

    public void showUpdataDialog(Context context, VersionVO versionVO) {
        UpdateApkDialogActivity.start(context, versionVO);
    }

    /**
     * Looks up this app's own package with no extra flags. When the lookup throws
     * NameNotFoundException, it prints the trace and returns null.
     */
    public PackageInfo getCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

}
