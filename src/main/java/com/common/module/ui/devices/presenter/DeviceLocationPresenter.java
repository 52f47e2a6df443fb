/*
 * Looks up where a device is. queryDeviceLocation fetches its current position into a
 * DeviceLocationBean, and queryDeviceTrajectory fetches its route between startTime and endTime
 * into a DeviceTravelLocationBean. Each method builds an uncached GET and sends it with the token.
 * It ignores a "-1" reply and otherwise maps the JSON with mGson before calling the matching view
 * method when a view is present.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.DeviceTravelLocationBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceLocationContact;

public class DeviceLocationPresenter extends BasePresenter<DeviceLocationContact.View>
        implements DeviceLocationContact.Presenter {

    public DeviceLocationPresenter(DeviceLocationContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceLocation(String deviceId) {
        setFinishRelease(false);
        // DeviceMapListPresenter.queryDeviceLocation uses the same endpoint and the same bean.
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
    public void queryDeviceTrajectory(String deviceId, String startTime, String endTime) {
        setFinishRelease(false);
        // The time bounds are sent as strings exactly as passed. Nothing here checks their format
        // or that start comes before end.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/deviceTrajectory")
                .cacheMode("NOCache")
                .params("deviceId", deviceId)
                .params("startTime", startTime)
                .params("endTime", endTime);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                DeviceTravelLocationBean bean = mGson.fromJson(result, DeviceTravelLocationBean.class);
                // The view is only called when mView is not null at the time the reply arrives.
                if (mView != null) mView.queryDeviceTrajectoryView(bean);
            }
        });
    }
}
