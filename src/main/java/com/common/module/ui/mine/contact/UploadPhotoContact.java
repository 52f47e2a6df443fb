/*
 * Contract for uploading one image: the presenter takes the file, an Integer type and an rxnet
 * ProgressCallBack, and the view receives the result as a string.
 */
package com.common.module.ui.mine.contact;

import cn.velrovo.rxnet.callback.ProgressCallBack;

import com.common.module.ui.base.BaseView;

import java.io.File;

/**
 * 单张图片上传契约
 */
public class UploadPhotoContact {

    public interface Presenter {

        void uploadPhoto(File file, Integer type, ProgressCallBack callBack);
    }

    public interface View extends BaseView {

        void uploadPhotoView(String result);
    }
}
