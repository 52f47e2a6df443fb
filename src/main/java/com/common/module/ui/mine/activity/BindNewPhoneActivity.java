/*
 * Reuses the BindPhoneActivity binding flow to change the phone number, swapping only the layout,
 * title and success text.
 */
package com.common.module.ui.mine.activity;

import com.common.module.R;
import com.common.module.ui.account.BindPhoneActivity;

/**
 * 更换手机号：新手机号收取短信验证码后绑定
 */
public class BindNewPhoneActivity extends BindPhoneActivity {

    @Override
    protected int getViewLayout() {
        return R.layout.activity_bind_new_phone;
    }

    @Override
    protected int getTitleRes() {
        return R.string.mine_bind_new_phone_title;
    }

    @Override
    protected String getBindSuccessText() {
        return "手机号更换成功";
    }
}
