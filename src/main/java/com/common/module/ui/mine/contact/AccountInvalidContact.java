/*
 * Pairs a no-argument account-cancellation request on Presenter with a View callback that receives
 * the outcome as a message string.
 */
package com.common.module.ui.mine.contact;

import com.common.module.ui.base.BaseView;

/**
 * 账号注销契约
 */
public class AccountInvalidContact {

    public interface Presenter {
        /**
         *  注销账号
         */
        void invalidAccount();
    }

    public interface View extends BaseView {

        /**
         * 注销账号回调
         */
        void invalidAccountView(String msg);
    }
}
