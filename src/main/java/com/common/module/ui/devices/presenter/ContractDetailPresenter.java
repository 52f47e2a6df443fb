/*
 * Loads a contract's detail and the devices under that contract, optionally filtered by product
 * type. Both methods send uncached GETs with the token helper, drop a "-1" reply, parse the JSON
 * with mGson and report to the view while it is attached. The one-argument device query is a
 * shortcut for the unfiltered two-argument form.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ContractDetailPresenter extends BasePresenter<ContractDetailContact.View> implements ContractDetailContact.Presenter {

    public ContractDetailPresenter(ContractDetailContact.View view) {
        super(view);
    }

    @Override
    public void getContractDetail(String id) {
        setFinishRelease(false);
        doGetWithToken(RxNet.doGet("kttcy/device/v1/contracts/" + id).cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                Contract result = mGson.fromJson(response, Contract.class);
                if (mView != null) {
                    mView.getContractDetailView(result);
                }
            }
        });
    }

    @Override
    public void getContractDevicesList(String id) {
        // Passing null leads to no productType parameter, so the whole device list is requested.
        getContractDevicesList(id, null);
    }

    public void getContractDevicesList(String id, String productTypes) {
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/contracts/" + id + "/devices")
                .cacheMode("NOCache");
        // A null or empty productTypes string sends no filter; any other value is passed through
        // unchanged as productType.
        if (!TextUtils.isEmpty(productTypes))
            getRequest.params("productType", productTypes);
        // Called after the request is built but before it is sent, matching where the other
        // queries call it.
        setFinishRelease(false);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                // A TypeToken keeps the Devices element type, so the view gets Devices objects
                // rather than maps.
                List<Devices> result = mGson.fromJson(response, new TypeToken<List<Devices>>() {
                }.getType());
                if (mView != null) {
                    mView.getContractDevicesListView(result);
                }
            }
        });
    }
}
