/*
 * Offers an app update described by a VersionVO, downloads it through a service and then installs
 * the APK. Tapping update starts the service and swaps both buttons for a progress bar. Download
 * progress, success and failure arrive as bus events in onMessageEvent. On success,
 * checkIsAndroidO installs the file or, on API 26 and above without install permission, opens the
 * unknown-sources settings page, and onActivityResult retries the install from apkFilePath.
 * isUpdating and the VersionVO's force flag decide whether the close button appears and whether
 * Back is accepted.
 */
package com.common.module.ui.dialog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.common.module.R;
import com.common.module.bean.VersionVO;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.utils.PackageUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.DownloadProgressView;

public class UpdateApkDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView tvTitle, tvContent;
    private ImageView ivUpdateBtn, ivCloseBtn;
    private VersionVO mVersionVo;
    private DownloadProgressView mProgressBar;//进度条
    /**
     * Set by the success event; onActivityResult reads it again after the user returns from the
     * settings page.
     */
    private String apkFilePath;

    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private int INSTALL_PACKAGES_REQUESTCODE = 100;
    private boolean isForceUpdate = false;
    /**
     * True from the update tap until a failure; while true, Back is swallowed.
     */
    private boolean isUpdating = false;

    public static void start(Context context, VersionVO vo) {
        Intent intent = new Intent(context, UpdateApkDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", vo);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(@Nullable Bundle bundle) {
        super.initBundleData(bundle);

        if (bundle != null) {
            mVersionVo = (VersionVO) bundle.getSerializable("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.update_apk_dialog;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_content_title);
        tvContent = findViewById(R.id.tv_content);
        // Lets a long description scroll inside the TextView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        ivUpdateBtn = findViewById(R.id.iv_update_btn);
        ivCloseBtn = findViewById(R.id.iv_close_btn);
        // Close stays hidden unless a VersionVO is present with a force flag other than 1.
        ivCloseBtn.setVisibility(View.GONE);
        mProgressBar = findViewById(R.id.progress_view);
        // The success event sets 100, which fills the bar completely.
        mProgressBar.setMax(100);

        ivUpdateBtn.setOnClickListener(this);
        ivCloseBtn.setOnClickListener(this);


        if (mVersionVo != null) {
            tvTitle.setText("发现新版本 v" + mVersionVo.getVersion());
            tvContent.setText(mVersionVo.getDesc());
            if (mVersionVo.getForceUpdate() == 1) {
                ivCloseBtn.setVisibility(View.GONE);
            } else {
                ivCloseBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_update_btn) {
            // Without version data there is no file URL, so the tap is ignored.
            if (null == mVersionVo) {
                return;
            }

            Intent intent = new Intent();
            intent.setAction("com.powerclouduser.service.UPDATE_SERVICE");
            // Setting the package limits the service intent to this app; Android 5.0 and later
            // reject implicit service intents that name no package.
            intent.setPackage(getPackageName());
            intent.putExtra("apkname", this.getResources().getString(R.string.app_name));
            intent.putExtra("apkpath", mVersionVo.getFileUrl());
            intent.putExtra("apkversion", mVersionVo.getVersion());
            startService(intent);
            // Hiding both buttons stops a second download from being started; showDownloadFail
            // brings them back.
            ivCloseBtn.setVisibility(View.INVISIBLE);
            ivUpdateBtn.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            isUpdating = true;
        } else if (i == R.id.iv_close_btn) {
            finish();
        }
    }


    @Override
    protected boolean isBindEventBus() {
        // Returns true so that the download events reach onMessageEvent.
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

        // The data casts depend on the event code: progress must carry an Integer and success a
        // String path, or a ClassCastException is thrown.
        if (event != null && EventCode.APK_DOWNLOAD_PROGRESS == event.eventCode) {
            setBarProgress((Integer) event.data);
        } else if (event != null && EventCode.APK_DOWNLOAD_SUCCESS == event.eventCode) {
            setBarProgress(100);
            apkFilePath = (String) event.data;
            // A success with no path is handled exactly like a failed download.
            if (TextUtils.isEmpty(apkFilePath)) {
                showDownloadFail();
            } else {
                checkIsAndroidO(apkFilePath);
            }
        } else if (event != null && EventCode.APK_DOWNLOAD_FAIL == event.eventCode) {
            showDownloadFail();
        }
    }

    /**
     * Event 26, or a success without a file. The update button comes back, and the close button
     * only when the update is not forced.
     */
    private void showDownloadFail() {
        ToastUtils.show(this, this.getResources().getString(R.string.apk_download_fail));
        ivUpdateBtn.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (mVersionVo != null) {
            if (mVersionVo.getForceUpdate() == 1) {
                ivCloseBtn.setVisibility(View.GONE);
            } else {
                ivCloseBtn.setVisibility(View.VISIBLE);
            }
        }
        // Clearing the flag lets Back work again when the update is not forced.
        isUpdating = false;
    }

    /**
     * Does nothing while the progress view has not been looked up.
     */
    public void setBarProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    /**
     * Below API 26 it installs and closes at once. On 26 and above without permission it opens
     * settings and returns without finishing, so onActivityResult can continue the install.
     */
    private void checkIsAndroidO(String apkFilePath) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (!isHasInstallPermissionWithO(this)) {
                startInstallPermissionSettingActivity(this);
                return;
            }
            PackageUtils.installNormal(this, apkFilePath);
            finish();
        } else {
            PackageUtils.installNormal(this, apkFilePath);
            finish();
        }
    }

    /**
     * 8.0安装权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // Reports whether the user has allowed this app to install packages.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void startInstallPermissionSettingActivity(Context context) {
        // The cast below needs an Activity; here it is always called with this.
        if (context == null) {
            return;
        }
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, INSTALL_PACKAGES_REQUESTCODE);
    }

    /**
     * The result code is not checked: the install is attempted whenever a path is set, and the
     * dialog then closes either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!TextUtils.isEmpty(apkFilePath)) {
                    PackageUtils.installNormal(this, apkFilePath);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when no download is running and the force flag is not 1.
        if (!isUpdating && mVersionVo.getForceUpdate() != 1) {
            super.onBackPressed();
        }
    }
}
