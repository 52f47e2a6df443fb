/*
 * Fetches one page of work cards from the work-list endpoint, optionally filtered by status and
 * search text, and hands the parsed OrderBean to the bound view. The GET is built with the NOCache
 * mode and sent through the base class's doGetWithToken. The callback reaches the view only while
 * mView is non-null.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.OrderBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkListContact;

public class WorkListPresenter extends BasePresenter<WorkListContact.View> implements WorkListContact.Presenter {

    public WorkListPresenter(WorkListContact.View view) {
        super(view);
    }

    @Override
    public void queryOrderList(Integer pageNo, Integer pageSize, Integer workStatus, String searchKey) {
        GetRequest request = RxNet.doGet("kttcy/worklist/v1/workList/getWorkCardList")
                .cacheMode("NOCache")
                .params("pageNo", pageNo)
                .params("pageSize", pageSize);
        // A null or zero workStatus leaves the filter out, so queryOrderList(1, 20, 0, null) sends
        // only pageNo and pageSize, while a status of 3 adds workStatus=3; an empty searchKey is
        // likewise left out.
        if (workStatus != null && workStatus != 0) {
            request.params("workStatus", workStatus);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            request.params("searchKey", searchKey);
        }
        doGetWithToken(request, new HttpCallBack() {

            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    OrderBean orderBean = mGson.fromJson(resultContent, OrderBean.class);
                    if (mView != null) mView.queryOrderListView(orderBean);
                }
            }
        });
    }

}
