/*
 * Sends collect requests and checks whether an item is already collected, reporting both outcomes
 * to the CollectContact view. The three-argument collect and collectCompany both funnel into the
 * four-argument collect, which chooses the id parameter name from isCompany and collectType. Both
 * requests go through BasePresenter's token helpers, and a "-1" response is dropped without
 * calling the view.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PostRequest;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.CollectContact;

public class CollectPresenter extends BasePresenter<CollectContact.View> implements CollectContact.Presenter {

    public CollectPresenter(CollectContact.View view) {
        super(view);
    }

    /**
     * Always sends the id as a fault or device id, never as companyId.
     */
    public void collect(String id, Integer collectType, Integer operationType) {
        collect(id, collectType, operationType, false);
    }

    public void collectCompany(String id, Integer collectType, Integer operationType) {
        collect(id, collectType, operationType, true);
    }

    @Override
    public void collect(String id, Integer collectType, Integer operationType, boolean isCompany) {
        // Posted with caching disabled, so every call reaches the server.
        PostRequest postRequest = RxNet.doPost("kttcy/device/v1/devices/app/collect").cacheMode("NOCache");
        postRequest.params("collectType", collectType);
        postRequest.params("operationType", operationType);
        // The company flag wins over collectType. Otherwise types 1 and 2 send the id as faultId,
        // and every other type sends deviceId, so collectType 3 sends deviceId. collectType must
        // be non-null when isCompany is false, because intValue() is called on it.
        if (isCompany) {
            postRequest.params("companyId", id);
        } else if (1 == collectType.intValue()) {
            postRequest.params("faultId", id);
        } else if (2 == collectType.intValue()) {
            postRequest.params("faultId", id);
        } else {
            postRequest.params("deviceId", id);
        }
        doPostWithToken(postRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                // A "-1" reply ends the callback, so the view hears nothing for that request.
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                if (mView != null) {
                    // Hands the raw response string to the view unparsed.
                    mView.collectView(response);
                }
            }
        });
    }

    @Override
    public void judgeCollect(String id, Integer collectType) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/collect/judgeCollect").cacheMode("NOCache")
                .params("collectId", id)
                .params("collectType", collectType);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // Only the exact text "true" counts as collected; an empty reply or any other text
                // gives false.
                boolean getIsCollect = !TextUtils.isEmpty(response) && "true".equals(response);
                if (mView != null) {
                    mView.judgeCollectView(getIsCollect);
                }
            }
        });
    }
}
