/*
 * Reuses the SMS code flow of SmsCodeActivity and supplies only its own layout, title and submit
 * step. submit shows a wait dialog and sends the phone and code through the inherited
 * smsCodePresenter. When the presenter reports success through updatePhoneView, the dialog closes,
 * a toast appears, UserStore gets the new phone and the screen finishes.
 */
package com.common.module.ui.account;

import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.mine.activity.SmsCodeActivity;
import com.common.module.utils.ToastUtils;

/**
 * 绑定手机号：账号没有手机号时从首页打开，短信验证后绑定
 */
public class BindPhoneActivity extends SmsCodeActivity {

    @Override
    protected int getViewLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int getTitleRes() {
        return R.string.bind_phone_title;
    }

    @Override
    protected void submit(String phone, String smsCode) {
        showWaitLoadingDialog("提交中...");
        smsCodePresenter.updatePhone(phone, smsCode);
    }

    @Override
    public void updatePhoneView(String phone) {
        dismissDialog();
        ToastUtils.show(mContext, getBindSuccessText());
        // The phone is saved locally only after the success callback, so a failed request leaves
        // the stored phone unchanged.
        UserStore.getInstances().setUserPhone(phone);
        finish();
    }

    /**
     * Protected so that a subclass can change only the success toast text and keep the rest of
     * updatePhoneView.
     */
    protected String getBindSuccessText() {
        return "手机号绑定成功";
    }
}
