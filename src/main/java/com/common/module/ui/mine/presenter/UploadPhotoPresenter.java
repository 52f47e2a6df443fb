/*
 * Uploads one photo file to the photo upload endpoint and reports the server's reply to the view
 * as a raw string. uploadFile gets the file, its type and the caller's ProgressCallBack, so
 * progress reaches the caller while the final result comes through the HttpCallBack here.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.callback.ProgressCallBack;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.UploadPhotoContact;

import java.io.File;

public class UploadPhotoPresenter extends BasePresenter<UploadPhotoContact.View>
        implements UploadPhotoContact.Presenter {

    public UploadPhotoPresenter(UploadPhotoContact.View view) {
        super(view);
    }

    @Override
    public void uploadPhoto(File file, Integer type, ProgressCallBack callBack) {
        uploadFile("kttcy/device/v1/aliYun/uploadPhoto", file, type, callBack, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String msg) {
                // A reply of "-1" is dropped; any other reply, empty included, is passed on
                // unparsed.
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                if (null != mView) {
                    mView.uploadPhotoView(response);
                }
            }
        });
    }

}
