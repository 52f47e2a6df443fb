/*
 * Compresses each local image path into its own temporary file, uploads each file through
 * uploadFile and reports to the view through uploadsResultView. Every callback of one call shares
 * uploadSize, the count of finished uploads, and mImageUploadList, the returned result strings;
 * both are reset when upload starts. True with the full list is sent only when every path existed,
 * compressed, uploaded and returned a usable result. Each failing image brings its own false call.
 */
package com.common.module.ui.base.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.velrovo.rxnet.callback.ProgressCallBack;
import cn.velrovo.rxnet.utils.LogUtils;

import com.common.module.App;
import com.common.module.constants.Constants;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.utils.FileUtils;
import com.common.module.utils.ImageUtils;
import com.common.module.utils.ListUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadPresenter extends BasePresenter<ImageUploadContact.View> implements ImageUploadContact.Presenter {

    private int uploadSize;
    private List<String> mImageUploadList;

    public ImageUploadPresenter(ImageUploadContact.View View) {
        super(View);
    }

    @Override
    public void upload(List<String> urls,  Integer type) {
        // A null or empty list returns with no view callback.
        if (ListUtils.isEmpty(urls)) return;
        if (mImageUploadList == null) {
            mImageUploadList = new ArrayList<>();
        } else {
            mImageUploadList.clear();
        }
        uploadSize = 0;
        // size counts every path, skipped ones included, so a batch with any failed image never
        // passes the final success check.
        final int size = urls.size();
        for (String url : urls) {
            File file = new File(url);
            if (file.exists()) {
                try {
                    // An IOException here lands in the catch below, so that image gets no view
                    // callback and is not counted.
                    File tmp = FileUtils.createUploadTmpFile(App.getApp());
                    boolean isAdd = false;
                    // Type 1 uses the head-picture size limit, and any other type uses the default
                    // product limit.
                    if(type!=1) {
                        isAdd = ImageUtils.compressPictureSize(url, tmp.getAbsolutePath(), Constants.PRODUCT_PICTURE_DEFAULT_SIZE_500);
                    }else{
                        isAdd = ImageUtils.compressPictureSize(url, tmp.getAbsolutePath(), Constants.PRODUCT_PICTURE_HEAD_DEFAULT_SIZE);
                    }
                    Log.e("File==>前", file.length() + " 后" + tmp.length());
                    final File tmpFile = tmp;
                    // A file that fails compression is not uploaded, and the view gets false at once.
                    if (isAdd) {
                        uploadFile("kttcy/device/v1/aliYun/uploadPhoto",  tmpFile, type, new ProgressCallBack() {
                            @Override
                            public void onProgress(long progress, long total, boolean done) {
                                // Multiplying before dividing keeps integer precision: 512 of 2048
                                // bytes gives 51200 / 2048 = 25 percent.
                                final long decimal = progress*100L/total;
                            }
                        }, new HttpCallBack() {
                            @Override
                            protected void onSuccess(String resultData, String method) {
                                // A "-1" result counts as a failed upload.
                                if(!TextUtils.isEmpty(resultData)&&"-1".equals(resultData)){
                                    deleteTempFile(tmpFile);
                                    uploadSize++;
                                    if (mView != null) mView.uploadsResultView(false, null, null, type);
                                    return;
                                }
                                LogUtils.i("resultData=%s", resultData);
                                // An empty result is reported as a failure only while a view is
                                // attached; otherwise it is counted below but never added to the
                                // list.
                                if (mView != null && TextUtils.isEmpty(resultData)) {
                                    deleteTempFile(tmpFile);
                                    uploadSize++;
                                    mView.uploadsResultView(false, null, null, type);
                                    return;
                                }
                                deleteTempFile(tmpFile);
                                uploadSize++;
                                if (!TextUtils.isEmpty(resultData))
                                    mImageUploadList.add(resultData);
                                // Example with three paths: after the third callback uploadSize is
                                // 3 and the list holds 3 results, so true is sent once; if one
                                // result was "-1", the list stops at 2 and true is never sent.
                                if (uploadSize == size && mImageUploadList.size() == size && mView != null) {
                                    mView.uploadsResultView(true, mImageUploadList, null, type);
                                }
                            }

                            @Override
                            protected void onError(Exception e, String errorMsg) {
                                super.onError(e, errorMsg);
                                e.printStackTrace();
                                deleteTempFile(tmpFile);
                                uploadSize++;
                                if (mView != null) mView.uploadsResultView(false, null, null, type);
                            }
                        });
                    } else {
                        deleteTempFile(tmpFile);
                        if (mView != null) mView.uploadsResultView(false, null, null, type);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (mView != null) {
                mView.uploadsResultView(false, null, null, type);
            }
        }
    }

    /**
     * 删除临时文件
     *
     * @param tmp
     */
    private void deleteTempFile(File tmp) {
        // The result of delete is ignored, so a file that cannot be removed stays behind silently.
        if (tmp.exists()) {
            tmp.delete();
        }
    }

}
