/*
 * Asks the server to deactivate the current account with a single POST and reports the outcome to
 * the view. A result of "-1" becomes an error message; any other result is handed on as the raw
 * string.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.AccountInvalidContact;

/**
 * 注销账户presenter
 */
public class AccountInvalidPresenter extends BasePresenter<AccountInvalidContact.View> implements AccountInvalidContact.Presenter {
    public AccountInvalidPresenter(AccountInvalidContact.View mView) {
        super(mView);
    }

    @Override
    public void invalidAccount() {
        setFinishRelease(false);
        // The request carries no parameters; only the path and cache mode are set.
        doPostWithToken(RxNet.doPost("auth/v1/users/self/invalidAccount")
                        .cacheMode("NOCache")
                , new HttpCallBack() {
                    @Override
                    protected void onSuccess(String result, String msg) {
                        // The result is compared as text, and "-1" is the only failure value, so
                        // an empty or null result takes the success branch.
                        if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {
                            // The error carries code -1 and the login-by-password path string as
                            // its third argument.
                            mView.errorView("注销失败",-1,"auth/v1/uaa/loginByPassword");
                        } else { //成功
                            if(null != mView) {
                                mView.invalidAccountView(result);
                            }
                        }
                    }
                });
    }

}
