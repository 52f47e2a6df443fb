/*
 * Adds new-password and confirmation fields to the SMS code screen. Once the parent has checked
 * the phone and code, submit checks the two passwords and asks the inherited presenter to reset
 * the password. On success it closes with a toast asking the user to log in again.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.common.module.R;
import com.common.module.utils.ToastUtils;

/**
 * 找回密码：手机号收取短信验证码后设置新密码
 */
public class PasswordResetActivity extends SmsCodeActivity {

    private EditText ed_password;
    private EditText ed_password_confirm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The parent call must come first: it creates smsCodePresenter and binds the phone and
        // code fields that submit relies on.
        super.initView(savedInstanceState);
        ed_password = getView(R.id.ed_password);
        ed_password_confirm = getView(R.id.ed_password_confirm);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_password_reset_title;
    }

    @Override
    protected void submit(String phone, String smsCode) {
        // Both values are trimmed before comparing, so surrounding spaces are ignored; an empty
        // new password is reported before any mismatch.
        String password = ed_password.getText().toString().trim();
        String confirm = ed_password_confirm.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(mContext, "请输入新密码");
        } else if (!password.equals(confirm)) {
            ToastUtils.show(mContext, "两次输入的密码不一致");
        } else {
            showWaitLoadingDialog("提交中...");
            smsCodePresenter.updatePwdBySmsCode(phone, smsCode, password);
        }
    }

    @Override
    public void updatePwdBySmsCodeView(String result) {
        // Closes the dialog that submit opened before the request.
        dismissDialog();
        ToastUtils.show(mContext, "密码修改成功，请重新登录");
        finish();
    }
}
