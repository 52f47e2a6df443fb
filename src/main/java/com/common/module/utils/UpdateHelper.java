/*
 * Acts as the view side of an UpdatePresenter. checkUpdate asks the presenter for the latest
 * version info. The callback opens the update dialog activity only when the returned version code
 * is higher than the installed one.
 */
package com.common.module.utils;

import android.app.Activity;

import com.common.module.bean.VersionVO;
import com.common.module.ui.base.contact.UpdateContact;
import com.common.module.ui.base.presenter.UpdatePresenter;
import com.common.module.ui.dialog.activity.UpdateApkDialogActivity;

/**
 * 首页检查更新：服务端版本号大于当前版本时弹出更新框
 */
public class UpdateHelper implements UpdateContact.View {

    private Activity mActivity;
    private UpdatePresenter mUpdatePresenter;

    public UpdateHelper(Activity activity) {
        mActivity = activity;
        mUpdatePresenter = new UpdatePresenter(this);
    }

    public void checkUpdate() {
        mUpdatePresenter.updateApk("Android", 1);
    }

    @Override
    public void onUpdateApkDataView(VersionVO versionVO) {
        // Skips a missing result, and skips an activity that is finishing, because the dialog
        // would be started from it.
        if (versionVO == null || mActivity.isFinishing()) {
            return;
        }
        if (versionVO.getVersionCode() > AppUtils.getVersionCode(mActivity)) {
            UpdateApkDialogActivity.start(mActivity, versionVO);
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
    }
}
