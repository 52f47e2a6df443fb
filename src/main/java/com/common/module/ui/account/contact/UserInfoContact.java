/*
 * Pairs three presenter actions with three view callbacks: query the current user, update the head
 * photo and update the name. UserInfoPresenter calls back with the photo URL or name that was
 * sent.
 */
package com.common.module.ui.account.contact;

import com.common.module.bean.account.User;
import com.common.module.ui.base.BaseView;

public interface UserInfoContact {

    interface View extends BaseView {
        void userInfo(User user);

        void updateHeadPhotoView(String photoUrl);

        void updateNameView(String name);
    }

    interface Presenter {
        void queryUserInfo();

        void updateHeadPhoto(String photoUrl);

        void updateName(String name);
    }
}
