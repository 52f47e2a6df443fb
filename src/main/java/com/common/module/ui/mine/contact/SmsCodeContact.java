/*
 * Contract for the SMS-code flows: the presenter sends a code, resets a password with one, or
 * changes the phone with one, and the view gets one callback per request, each carrying a single
 * string.
 */
package com.common.module.ui.mine.contact;

import com.common.module.ui.base.BaseView;

/**
 * 短信验证码：找回密码、更换手机号
 */
public class SmsCodeContact {

    public interface Presenter {
        /**
         * 发送短信验证码
         */
        void sendSms(String phone);

        /**
         * 通过短信验证码修改密码
         */
        void updatePwdBySmsCode(String phone, String smsCode, String password);

        /**
         * 更换手机号
         */
        void updatePhone(String phone, String smsCode);
    }

    public interface View extends BaseView {

        void sendSmsView(String result);

        void updatePwdBySmsCodeView(String result);

        void updatePhoneView(String phone);
    }
}
