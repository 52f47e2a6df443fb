/*
 * Posts a companyId and topType pair without caching, then passes the raw response string to the
 * view unless the reply is "-1". The type value is sent exactly as the caller gives it.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.PostRequest;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.CompanyToTopContact;

public class CompanyToTopPresenter extends BasePresenter<CompanyToTopContact.View> implements CompanyToTopContact.Presenter {

    public CompanyToTopPresenter(CompanyToTopContact.View view) {
        super(view);
    }

    @Override
    public void companyToTop(String id, Integer type) {
        PostRequest postRequest = RxNet.doPost("kttcy/device/v1/devices/app/companyToTop").cacheMode("NOCache");
        postRequest.params("companyId", id);
        // topType is sent as given; this class does not check the value, so what each number means
        // is left to the caller and the endpoint.
        postRequest.params("topType", type);
        doPostWithToken(postRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                if (mView != null) {
                    // The view receives the unparsed reply text.
                    mView.companyToTopView(response);
                }
            }
        });
    }
}
