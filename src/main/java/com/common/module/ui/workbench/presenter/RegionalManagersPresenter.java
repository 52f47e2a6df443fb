/*
 * Runs two GET lookups for staff lists with cacheMode "NOCache", adding the name parameter only
 * when it is non-empty. Both responses go through one shared callback that parses them into a List
 * of RegionalManagers for the view. The view must therefore know which query it issued, since both
 * results arrive the same way.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.RegionalManagers;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.RegionalManagersContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 区域经理、维修人员列表，两者都交给 queryRegionalManagersView
 */
public class RegionalManagersPresenter extends BasePresenter<RegionalManagersContact.View> implements RegionalManagersContact.Presenter {

    public RegionalManagersPresenter(RegionalManagersContact.View view) {
        super(view);
    }

    @Override
    public void queryRegionalManagers() {
        // Delegates with a null name, which leaves the name parameter out.
        queryRegionalManagers(null);
    }

    @Override
    public void queryRegionalManagers(String name) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("auth/v1/users/simple/regionalManagers")
                .cacheMode("NOCache");
        if (!TextUtils.isEmpty(name)) {
            request.params("name", name);
        }
        doGetWithToken(request, new RegionalManagersCallBack());
    }

    @Override
    public void queryMaintenancePersonnels(String name, int area) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("auth/v1/users/simple/maintenancePersonnels")
                .cacheMode("NOCache")
                .params("area", area);
        // A null or empty name sends no name filter, while area is sent on every call.
        if (!TextUtils.isEmpty(name)) {
            request.params("name", name);
        }
        doGetWithToken(request, new RegionalManagersCallBack());
    }

    private class RegionalManagersCallBack extends HttpCallBack {
        @Override
        protected void onSuccess(String result, String url) {
            // A result of "-1" ends here without calling the view. Any other result, empty ones
            // included, goes on to the Gson parse.
            if (!TextUtils.isEmpty(result) && "-1".equals(result)) {
                return;
            }
            List<RegionalManagers> list = mGson.fromJson(result, new TypeToken<List<RegionalManagers>>() {
            }.getType());
            // The parsed list is delivered only while mView is non-null.
            if (mView != null) {
                mView.queryRegionalManagersView(list);
            }
        }
    }
}
