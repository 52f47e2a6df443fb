/*
 * Posts the account and password to the password-login endpoint with caching off, and turns the
 * reply string into one of three outcomes: no callback, a null token, or a LoginTokenInfo parsed
 * for the view.
 */
package com.common.module.ui.account.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.account.LoginTokenInfo;
import com.common.module.ui.account.contact.LoginContact;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;

/**
 * 账号密码登录
 */
public class LoginPresenter extends BasePresenter<LoginContact.View> implements LoginContact.Presenter {

    public LoginPresenter(LoginContact.View view) {
        super(view);
    }

    @Override
    public void login(String account, String password) {
        doPost(RxNet.doPost("auth/v1/uaa/loginByPassword")
                .cacheMode("NOCache")
                .params("account", account)
                .params("password", password), new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String url) {
                // An empty or "-1" reply stops here, so the view gets no callback in that case.
                if (TextUtils.isEmpty(data) || "-1".equals(data)) {
                    return;
                }
                // A "0" reply reaches the view as a null LoginTokenInfo, so loginView must handle
                // null. Any other string is parsed by Gson, so a JSON object becomes a filled
                // LoginTokenInfo.
                LoginTokenInfo info = "0".equals(data) ? null : mGson.fromJson(data, LoginTokenInfo.class);
                if (mView != null) {
                    mView.loginView(info);
                }
            }
        });
    }
}
