/*
 * Submits a feedback entry with text, photo references and a reporting user, then returns the
 * server's raw result string to the view. The photo list is first joined into one
 * semicolon-separated string, which is sent as the single photo parameter.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.FeedbackContact;

import java.util.List;

/**
 * 意见反馈presenter
 */
public class FeedbackPresenter extends BasePresenter<FeedbackContact.View> implements FeedbackContact.Presenter {
    public FeedbackPresenter(FeedbackContact.View mView) {
        super(mView);
    }

    @Override
    public void commitFeedback(String content, List<String> photoList, String reportUserId) {
        // Entries are joined with ";" between them and none at the end: ["a.jpg","b.jpg"] gives
        // "a.jpg;b.jpg", a single entry gives just that entry, and an empty list gives "".
        // photoList must not be null, because size() is called on it.
        StringBuilder photoStr = new StringBuilder();
        for (int i = 0 ; i < photoList.size() ; i++){
            photoStr.append(photoList.get(i));
            if(i < photoList.size() - 1){
                photoStr.append(";");
            }
        }
        String photo = photoStr.toString();
        // source is always 2 with a fixed text description, and the reporting user id is sent
        // under the key user.
        doPostWithToken(RxNet.doPost("kttcy/device/v1/userFeedback/createUserFeedbackForApp")
                        .cacheMode("NOCache")
                        .params("content",content)
                        .params("photo", photo)
                        .params("source",2)
                        .params("user", reportUserId)
                        .params("sourceDesc","运维app")
                , new HttpCallBack() {
                    @Override
                    protected void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                        } else { //成功
                            if(null != mView) {
                                mView.commitFeedbackView(result);
                            }
                        }
                    }
                });
    }
}
