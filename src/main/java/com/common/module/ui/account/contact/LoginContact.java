/*
 * Pairs the login presenter call, which takes an account and password, with the view callback that
 * receives a LoginTokenInfo. LoginPresenter may pass null to that callback.
 */
package com.common.module.ui.account.contact;

import com.common.module.bean.account.LoginTokenInfo;
import com.common.module.ui.base.BaseView;

public interface LoginContact {

    interface View extends BaseView {
        void loginView(LoginTokenInfo loginTokenInfo);
    }

    interface Presenter {
        void login(String account, String password);
    }
}
