/*
 * Backs a device map. queryMapDeviceList fetches devices that match optional filters,
 * queryDeviceLocation fetches one device's position, and updateDeviceLocation posts new
 * coordinates and an address. The first two use token-carrying GETs whose replies are parsed into
 * beans. The update uses a token-carrying POST and passes the raw response text to the view. In
 * every callback a "-1" body stops processing before the view is called.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PostRequest;

import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.MapDeviceBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceMapListContact;

public class DeviceMapListPresenter extends BasePresenter<DeviceMapListContact.View>
        implements DeviceMapListContact.Presenter {

    public DeviceMapListPresenter(DeviceMapListContact.View mView) {
        super(mView);
    }

    @Override
    public void queryMapDeviceList(String productType, String runStatus, String deviceStatus, String isOnline,
                                   String areaCode, String form) {
        setFinishRelease(false);
        // Each filter below is added only when it carries a value, so an unset filter is left off
        // the query rather than sent empty.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceMap")
                .cacheMode("NOCache");
        // productType is only tested for emptiness, so a "-1" here is still sent. The other
        // filters also treat "-1" as unset. For example, runStatus "-1" with isOnline "1" and
        // every other filter empty produces only online=1.
        if (!TextUtils.isEmpty(productType))
            getRequest.params("productType", productType);
        if (!TextUtils.isEmpty(runStatus) && !"-1".equals(runStatus))
            getRequest.params("runStatus", runStatus);
        // Several arguments go out under different query names: deviceStatus as faultStatus,
        // isOnline as online, areaCode as province, and form as deviceStatus.
        if (!TextUtils.isEmpty(deviceStatus) && !"-1".equals(deviceStatus))
            getRequest.params("faultStatus", deviceStatus);
        if (!TextUtils.isEmpty(isOnline) && !"-1".equals(isOnline))
            getRequest.params("online", isOnline);
        if (!TextUtils.isEmpty(areaCode) && !"-1".equals(areaCode))
            getRequest.params("province", areaCode);
        if (!TextUtils.isEmpty(form) && !"-1".equals(form))
            getRequest.params("deviceStatus", form);

        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                MapDeviceBean bean = mGson.fromJson(result, MapDeviceBean.class);
                if (mView != null) mView.queryMapDeviceListView(bean);
            }
        });
    }

    @Override
    public void queryDeviceLocation(String deviceId) {
        setFinishRelease(false);
        // DeviceLocationPresenter.queryDeviceLocation uses the same endpoint and parsing.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/devicePositioning")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                DeviceLocationBean bean = mGson.fromJson(result, DeviceLocationBean.class);
                if (mView != null) mView.queryDeviceLocationView(bean);
            }
        });
    }

    @Override
    public void updateDeviceLocation(String deviceId, String latitude, String longitude, String address) {
        setFinishRelease(false);
        // Latitude, longitude and address are posted as given strings. No range or format check
        // happens before sending.
        PostRequest postRequest = RxNet.doPost("kttcy/device/v1/devices/app/updateDeviceLocation")
                .cacheMode("NOCache")
                .params("deviceId", deviceId)
                .params("latitude", latitude)
                .params("longitude", longitude)
                .params("address", address);
        doPostWithToken(postRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // The update reply is not parsed. The view receives the body text unchanged.
                if (mView != null) mView.updateDeviceLocationView(result);
            }
        });
    }
}
