/*
 * Base activity for dialogs that set their own layout and need a wait dialog.
 * showWaitLoadingDialog creates one dialog through LoadingActivity on first use, then reuses it
 * and updates its message. dismissDialog hides it, and onDestroy calls dismissDialog so the dialog
 * is not left showing.
 */
package com.common.module.ui.dialog.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.common.module.ui.base.activity.LoadingActivity;

/**
 * 自行设置布局的弹框Activity，提供等待框
 */
public abstract class LoadingDialogActivity extends AppCompatActivity {

    private Dialog mWaitDialog;

    public void showWaitLoadingDialog(String msg) {
        // Does nothing once the activity is finishing, so no dialog is created or shown for a
        // closing screen.
        if (isFinishing()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = LoadingActivity.createWaitDialog(this);
        }
        LoadingActivity.setWaitDialogMessage(mWaitDialog, msg);
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void dismissDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
