/*
 * Searches companies by name with paging, and loads a single company's detail and its contracts.
 * Each method builds an uncached GET with the token helper, drops a "-1" reply, converts the JSON
 * with mGson and hands the typed result to the matching view callback if the view is still
 * attached.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.company.Company;
import com.common.module.bean.company.CompanyListBean;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.CompanyContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CompanyPresenter extends BasePresenter<CompanyContact.View> implements CompanyContact.Presenter {

    public CompanyPresenter(CompanyContact.View view) {
        super(view);
    }

    @Override
    public void getCompanyList(String name, Integer page, Integer size) {
        setFinishRelease(false);
        // The name is sent as given, with no emptiness check, unlike the optional filters in
        // ContractListPresenter.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/companies").cacheMode("NOCache")
                .params("name", name)
                .params("page", page)
                .params("size", size);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                CompanyListBean result = mGson.fromJson(response, CompanyListBean.class);
                if (mView != null) {
                    mView.getCompanyListView(result);
                }
            }
        });
    }

    @Override
    public void getCompanyDetail(String id) {
        setFinishRelease(false);
        // Reads the company from a path built from the id, so a null id produces the literal
        // segment "null".
        doGetWithToken(RxNet.doGet("kttcy/device/v1/companies/" + id).cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // The JSON must match Company; a reply that does not parse into it throws from
                // fromJson inside the callback.
                Company result = mGson.fromJson(response, Company.class);
                if (mView != null) {
                    mView.getCompanyDetailView(result);
                }
            }
        });
    }

    @Override
    public void getCompanyContracts(String id) {
        setFinishRelease(false);
        // Uses the same id as getCompanyDetail with "/contracts" appended.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/companies/" + id + "/contracts").cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // A TypeToken carries the element type past erasure; parsing with List.class alone
                // would yield maps instead of Contract objects.
                List<Contract> result = mGson.fromJson(response, new TypeToken<List<Contract>>() {
                }.getType());
                if (mView != null) {
                    mView.getCompanyContractView(result);
                }
            }
        });
    }
}
