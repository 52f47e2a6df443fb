/*
 * Sends the SMS-code requests and reports each success to the view. Sending a code and resetting
 * the password go through doPost, while changing the phone number goes through doPostWithToken.
 * Each HttpCallBack ignores a result of exactly -1 and otherwise calls the matching view method,
 * if mView is not null.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.SmsCodeContact;

/**
 * 短信验证码presenter：发送验证码、找回密码（未登录）、更换手机号（已登录）
 */
public class SmsCodePresenter extends BasePresenter<SmsCodeContact.View> implements SmsCodeContact.Presenter {
    public SmsCodePresenter(SmsCodeContact.View mView) {
        super(mView);
    }

    @Override
    public void sendSms(String phone) {
        // Only the phone number is sent, and the server's result string reaches sendSmsView
        // unchanged.
        doPost(RxNet.doPost("auth/v1/uaa/sendSms")
                .cacheMode("NOCache")
                .params("phone", phone), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        mView.sendSmsView(result);
                    }
                }
            }
        });
    }

    @Override
    public void updatePwdBySmsCode(String phone, String smsCode, String password) {
        // The phone, the code and the new password are all sent in one POST.
        doPost(RxNet.doPost("auth/v1/uaa/updatePwdBySmsCode")
                .cacheMode("NOCache")
                .params("phone", phone)
                .params("smsCode", smsCode)
                .params("password", password), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        mView.updatePwdBySmsCodeView(result);
                    }
                }
            }
        });
    }

    @Override
    public void updatePhone(final String phone, String smsCode) {
        doPostWithToken(RxNet.doPost("auth/v1/users/self/updatePhone")
                .cacheMode("NOCache")
                .params("phone", phone)
                .params("smsCode", smsCode), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        mView.updatePhoneView(phone);
                    }
                }
            }
        });
    }
}
