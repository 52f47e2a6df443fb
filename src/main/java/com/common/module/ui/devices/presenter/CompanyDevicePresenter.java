/*
 * Loads one company's detail and a page of that company's devices. Each method builds an uncached
 * GET, sends it with doGetWithToken, ignores a "-1" reply, parses the JSON with mGson and passes
 * the result to the view only while mView is non-null. The two calls are independent and can run
 * in any order.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.company.Company;
import com.common.module.bean.devices.CompanyDeviceListBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.CompanyDeviceContact;

public class CompanyDevicePresenter extends BasePresenter<CompanyDeviceContact.View> implements CompanyDeviceContact.Presenter {

    public CompanyDevicePresenter(CompanyDeviceContact.View view) {
        super(view);
    }

    @Override
    public void getCompanyDetailById(String id) {
        setFinishRelease(false);
        // The id is appended to the path, so it must not be null or contain characters that would
        // change the URL.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/devices/app/" + id).cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // Gson gives null for a null reply, and that null is passed to the view.
                Company result = mGson.fromJson(response, Company.class);
                if (mView != null) {
                    mView.getCompanyDetailByIdView(result);
                }
            }
        });
    }

    @Override
    public void queryDeviceListByCompanyId(String id, Integer page, Integer size) {
        setFinishRelease(false);
        // This endpoint takes pageNo and pageSize, unlike the company list in CompanyPresenter,
        // which sends page and size.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceListByCompanyId").cacheMode("NOCache")
                .params("companyId", id)
                .params("pageNo", page)
                .params("pageSize", size);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                CompanyDeviceListBean result = mGson.fromJson(response, CompanyDeviceListBean.class);
                if (mView != null) {
                    mView.queryDeviceListByCompanyIdView(result);
                }
            }
        });
    }
}
