/*
 * Handles the current user's profile. queryUserInfo fetches the user with the token and caching
 * off, saves the raw JSON in UserStore and passes the parsed User to the view. updateHeadPhoto and
 * updateName each post one value and echo the value they sent back to the view. Every callback
 * checks mView for null before using it.
 */
package com.common.module.ui.account.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.account.User;
import com.common.module.db.UserStore;
import com.common.module.ui.account.contact.UserInfoContact;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;

/**
 * 当前用户信息，查询结果以json保存到UserStore
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContact.View> implements UserInfoContact.Presenter {

    public UserInfoPresenter(UserInfoContact.View view) {
        super(view);
    }

    @Override
    public void queryUserInfo() {
        doGetWithToken(RxNet.doGet("auth/v1/users/self/info").cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String url) {
                // An empty or "-1" reply returns early, so neither UserStore nor the view hears
                // about it.
                if (TextUtils.isEmpty(data) || "-1".equals(data)) {
                    return;
                }
                User user = null;
                // Only a reply other than "0" is parsed and stored. UserStore keeps the raw string
                // exactly as received, so a "0" reply leaves the stored user unchanged while the
                // view still gets null.
                if (!"0".equals(data)) {
                    user = mGson.fromJson(data, User.class);
                    UserStore.getInstances().setUserValue(data);
                }
                if (mView != null) {
                    mView.userInfo(user);
                }
            }
        });
    }

    @Override
    public void updateHeadPhoto(final String photoUrl) {
        doPostWithToken(RxNet.doPost("auth/v1/users/self/updateHeadPhoto")
                .cacheMode("NOCache")
                .params("photo", photoUrl), new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String url) {
                // Any reply except "-1", including an empty one, counts as success. The view
                // receives the photoUrl that was sent, not a value from the server.
                if (!"-1".equals(data) && mView != null) {
                    mView.updateHeadPhotoView(photoUrl);
                }
            }
        });
    }

    @Override
    public void updateName(final String name) {
        doPostWithToken(RxNet.doPost("auth/v1/users/self/updateName")
                .cacheMode("NOCache")
                .params("name", name), new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String url) {
                // As with the photo, any reply except "-1" counts as success, and the view gets
                // the name that was sent.
                if (!"-1".equals(data) && mView != null) {
                    mView.updateNameView(name);
                }
            }
        });
    }
}
