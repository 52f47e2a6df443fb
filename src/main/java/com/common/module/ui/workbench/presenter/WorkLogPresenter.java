/*
 * Loads the log entries of one work order by workId and passes them to the view as a
 * List<OrderLog>. A Gson TypeToken is used because a generic list type cannot be given as a plain
 * class.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.OrderLog;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkLogContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WorkLogPresenter extends BasePresenter<WorkLogContact.View> implements WorkLogContact.Presenter {

    public WorkLogPresenter(WorkLogContact.View view) {
        super(view);
    }

    @Override
    public void queryOrderLog(String workId) {
        GetRequest request = RxNet.doGet("kttcy/worklist/v1/workList/getWorkLog")
                .cacheMode("NOCache")
                .params("workId", workId);
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                // Only a result of exactly "-1" is dropped; an empty result still reaches
                // fromJson, which Gson turns into null, so queryOrderLogView can receive null.
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    List<OrderLog> orderLogs = mGson.fromJson(resultContent,
                            new TypeToken<List<OrderLog>>() {
                            }.getType());
                    if (mView != null) mView.queryOrderLogView(orderLogs);
                }
            }
        });
    }

}
