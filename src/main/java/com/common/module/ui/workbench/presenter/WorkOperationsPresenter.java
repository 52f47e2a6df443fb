/*
 * Requests the current user's operation list with cacheMode "NOCache" and ignores empty, "-1" and
 * "0" bodies. Any other body is parsed as a JSON array of strings. The raw body is saved to
 * UserStore before the parsed list is passed to the view.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.db.UserStore;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkOperationsContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Fetches the operation codes of the current user and stores them in UserStore, where every
 * operation-gated control reads them through hasOperation.
 */
public class WorkOperationsPresenter extends BasePresenter<WorkOperationsContact.View> implements WorkOperationsContact.Presenter {

    public WorkOperationsPresenter(WorkOperationsContact.View view) {
        super(view);
    }

    @Override
    public void queryOperations() {
        setFinishRelease(false);

        GetRequest request = RxNet.doGet("auth/v1/users/self/operations")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // For these bodies neither UserStore nor the view is touched, so whatever was
                // stored before remains.
                if (TextUtils.isEmpty(data) || "-1".equals(data) || "0".equals(data)) {
                    return;
                }
                List<String> operations = mGson.fromJson(data, new TypeToken<List<String>>() {
                }.getType());
                // The unparsed JSON string is stored, not the list. It is written only after the
                // parse succeeds, because a malformed body makes Gson throw before this line.
                UserStore.getInstances().setUserOperations(data);
                if (mView != null) {
                    mView.queryOperationsView(operations);
                }
            }
        });
    }

}
