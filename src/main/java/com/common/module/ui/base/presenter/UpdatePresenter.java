/*
 * Requests the latest version record for an app id and type from the server without caching,
 * parses a usable reply into VersionVO and passes it to the view.
 */
package com.common.module.ui.base.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.VersionVO;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.base.contact.UpdateContact;

public class UpdatePresenter extends BasePresenter<UpdateContact.View> implements UpdateContact.Presenter {


    public UpdatePresenter(UpdateContact.View view) {
        super(view);
    }

    @Override
    public void updateApk(String appId, Integer fType) {
        setFinishRelease(false);

        doPostWithToken(RxNet.doPost("kttcy/device/v1/version/getLatestVersion").cacheMode("NOCache")
                .params("id", appId)
                .params("fType", fType), new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // A reply of "-1" ends here with no view callback at all.
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                // Any other non-empty reply is parsed as JSON; an empty reply or "0" goes to
                // errorView with the endpoint path as its tag.
                if (!TextUtils.isEmpty(data)&&!"0".equals(data)) {
                    VersionVO result = mGson.fromJson(data, VersionVO.class);
                    if (null != mView) {
                        mView.onUpdateApkDataView(result);
                    }
                } else {
                    if (null != mView)
                        mView.errorView("", 0, "kttcy/device/v1/version/getLatestVersion");
                }
            }
        });
    }

}
