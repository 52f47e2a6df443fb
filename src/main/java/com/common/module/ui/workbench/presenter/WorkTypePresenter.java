/*
 * Loads two dictionaries of TypeItem entries, work types and work service types, each from its own
 * endpoint, and passes each list to its own view callback. Both methods share the same shape: a
 * NOCache GET through doGetWithToken, Gson parsing with a TypeToken, and a null check on mView
 * before calling back.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.TypeItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkTypeContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WorkTypePresenter extends BasePresenter<WorkTypeContact.View> implements WorkTypeContact.Presenter {

    public WorkTypePresenter(WorkTypeContact.View view) {
        super(view);
    }

    @Override
    public void getWorkType() {
        // Work types come from the device service's dicts path, not the worklist path used by
        // getWorkServiceTypes.
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/workType")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    List<TypeItem> items = mGson.fromJson(resultContent,
                            new TypeToken<List<TypeItem>>() {
                            }.getType());
                    if (mView != null) mView.getWorkTypeView(items);
                }
            }
        });
    }

    public void getWorkServiceTypes() {
        GetRequest request = RxNet.doGet("kttcy/worklist/v1/dataDic/workServiceTypes")
                .cacheMode("NOCache");
        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    List<TypeItem> items = mGson.fromJson(resultContent,
                            new TypeToken<List<TypeItem>>() {
                            }.getType());
                    if (mView != null) mView.getWorkServiceTypeView(items);
                }
            }
        });
    }
}
