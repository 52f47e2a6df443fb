/*
 * Loads two parameter sets for one device. queryDeviceControl fetches a page of control
 * parameters, optionally narrowed by function name, into a DeviceControlParamBean. getFacParam
 * fetches factory parameters into a DeviceDebugBean. Both send uncached GETs with the token and
 * skip the view when the reply is "-1".
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceControlParamBean;
import com.common.module.bean.devices.DeviceDebugBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceParamContact;

public class DeviceParamPresenter extends BasePresenter<DeviceParamContact.View> implements DeviceParamContact.Presenter {
    public DeviceParamPresenter(DeviceParamContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceControl(String deviceId, Integer pageNo, Integer pageSize, String functionName) {
        // The paging arguments are sent under different names, so pageNo 2 and pageSize 10 become
        // page=2&size=10.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/queryDeviceControl")
                .cacheMode("NOCache")
                .params("deviceId", deviceId)
                .params("page", pageNo)
                .params("size", pageSize);
        // The functionName filter is added only when it is non-empty. With null or "", the page is
        // requested without that filter.
        if (!TextUtils.isEmpty(functionName))
            getRequest.params("functionName", functionName);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }

                DeviceControlParamBean bean = mGson.fromJson(result, DeviceControlParamBean.class);
                if (mView != null) mView.queryDeviceControlView(bean);
            }
        });
    }

    @Override
    public void getFacParam(String deviceId) {
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/getFacParam")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }

               DeviceDebugBean bean = mGson.fromJson(result, DeviceDebugBean.class);
                // The view method has the same name as this presenter method and receives the
                // parsed DeviceDebugBean.
                if (mView != null) mView.getFacParam(bean);
            }
        });
    }
}
