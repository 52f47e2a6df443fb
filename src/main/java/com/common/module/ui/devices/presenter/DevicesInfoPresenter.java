/*
 * Loads a device's descriptive data from three endpoints and reports it to the view.
 * getDevicesInfo and queryDeviceSimpleInfo both parse into DevicesInfo and share
 * getDevicesInfoView, so the view receives the same type from either and cannot tell which request
 * produced it. getDevicesBaseInfo parses into DevicesBaseInfoBean and uses its own callback. Each
 * method sends a no-cache GET through the token helper and drops a body of exactly "-1".
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesInfoContact;

public class DevicesInfoPresenter extends BasePresenter<DevicesInfoContact.View> implements DevicesInfoContact.Presenter {

    public DevicesInfoPresenter(DevicesInfoContact.View mView) {
        super(mView);
    }

    @Override
    public void getDevicesInfo(String id) {
        setFinishRelease(false);
        // The id appears twice here: it is concatenated into the path, giving
        // kttcy/device/v1/devices/42 for id "42", and it is also sent as the deviceId parameter.
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/" + id)
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                DevicesInfo devicesInfo = mGson.fromJson(jsonEntity, DevicesInfo.class);
                if (mView != null) {
                    mView.getDevicesInfoView(devicesInfo);
                }
            }
        });
    }

    @Override
    public void getDevicesBaseInfo(String id) {
        setFinishRelease(false);
        // Detail info uses a fixed path and carries the id only as a query parameter.
        GetRequest request  = RxNet.doGet("kttcy/device/v1/devices/queryDeviceDetailInfo")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }

                // An empty or null body reaches Gson, which returns null, so
                // getDevicesBaseInfoView can receive null.
                DevicesBaseInfoBean bean = mGson.fromJson(jsonEntity,DevicesBaseInfoBean.class);
                if (mView != null) {
                    mView.getDevicesBaseInfoView(bean);
                }
            }
        });
    }

    public void queryDeviceSimpleInfo(String id) {
        setFinishRelease(false);
        GetRequest request  = RxNet.doGet("kttcy/device/v1/devices/findByDeviceId")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }

                DevicesInfo devicesInfo = mGson.fromJson(jsonEntity,DevicesInfo.class);
                if (mView != null) {
                    mView.getDevicesInfoView(devicesInfo);
                }
            }
        });
    }
}
