/*
 * Base activity that owns one reusable wait dialog and remembers the most recently shown toast
 * dialog. showWaitLoadingDialog creates the dialog on first use and later only updates its text.
 * dismissDialog hides it, and onDestroy calls it before the superclass. The static helpers build
 * and label wait dialogs and add toast fragments, so code outside this class can use them too.
 */
package com.common.module.ui.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.dialog.ToastDialogFragment;

/**
 * 带等待框和提示框的Activity
 */
public abstract class LoadingActivity extends BaseActivity {

    /**
     * Created on the first show and reused after that.
     */
    private Dialog mWaitDialog;
    /**
     * Only the last toast dialog is kept, so earlier ones can no longer get a listener.
     */
    private ToastDialogFragment mToastDialog;

    /**
     * 显示等待框，msg为空时显示默认文字
     */
    public void showWaitLoadingDialog(String msg) {
        // Showing a dialog on the window of a finishing activity can throw, so the call is
        // skipped.
        if (isFinishing()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = createWaitDialog(this);
        }
        setWaitDialogMessage(mWaitDialog, msg);
        // The text above is updated even when the dialog is already showing; this check only
        // avoids a second show.
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void dismissDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    public void showToastDialog(String msg) {
        showToastDialog(msg, null);
    }

    public void showToastDialog(String msg, String confirmText) {
        // A click listener can only be attached after this call, through
        // toastDialogSetClickListener.
        mToastDialog = addToastDialog(getSupportFragmentManager(), msg, confirmText);
    }

    /**
     * 设置最近一次显示的提示框的点击事件
     */
    public void toastDialogSetClickListener(ToastDialogFragment.OnDialogBtnClickListener listener) {
        if (mToastDialog != null) {
            mToastDialog.setOnDialogBtnClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog window from outliving the activity.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 创建不可取消的等待框
     */
    public static Dialog createWaitDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wait_loading);
        // Neither the back key nor an outside tap closes it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own content visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static void setWaitDialogMessage(Dialog dialog, String msg) {
        TextView tvMsg = dialog.findViewById(R.id.tv_loading_msg);
        // If the layout has no such id, the text is left unchanged.
        if (tvMsg != null) {
            tvMsg.setText(TextUtils.isEmpty(msg) ? dialog.getContext().getString(R.string.loading_wait) : msg);
        }
    }

    /**
     * 添加一个提示框
     */
    public static ToastDialogFragment addToastDialog(FragmentManager manager, String msg, String confirmText) {
        // An empty confirmText selects the one-argument factory.
        ToastDialogFragment fragment = TextUtils.isEmpty(confirmText)
                ? ToastDialogFragment.newInstance(msg) : ToastDialogFragment.newInstance(msg, confirmText);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, "common_toast_dialog");
        // commitAllowingStateLoss lets the dialog be added even after the state is saved, but then
        // it may be lost on restore.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
