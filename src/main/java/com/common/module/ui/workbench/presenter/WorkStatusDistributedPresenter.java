/*
 * Requests the work-status distribution endpoint with no parameters and delivers the parsed
 * List<OrderStatus> to the view, provided mView is still non-null when the response arrives.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.OrderStatus;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkStatusDistributedContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WorkStatusDistributedPresenter extends BasePresenter<WorkStatusDistributedContact.View> implements WorkStatusDistributedContact.Presenter {

    public WorkStatusDistributedPresenter(WorkStatusDistributedContact.View view) {
        super(view);
    }

    @Override
    public void queryWorkStatusDistributed() {
        // Caching is turned off with the NOCache mode, and no query parameters are added.
        GetRequest request = RxNet.doGet("kttcy/worklist/v1/workList/getWorkStatusDistributed")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                // The TypeToken keeps the List element type for Gson; a "-1" result skips the view
                // entirely, while an empty result yields a null list.
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    List<OrderStatus> orderStatuses = mGson.fromJson(resultContent,
                            new TypeToken<List<OrderStatus>>() {
                            }.getType());
                    if (mView != null) mView.queryWorkStatusDistributedView(orderStatuses);
                }
            }
        });
    }

}
