/*
 * Fetches supplementary information for one device from the queryDeviceForOther endpoint and gives
 * the parsed DevicesInfo to the view. The request is an uncached GET sent with the token. A "-1"
 * reply ends the callback without a view update.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceOtherInfoContact;

public class DeviceOtherInfoPresenter extends BasePresenter<DeviceOtherInfoContact.View>
        implements DeviceOtherInfoContact.Presenter {
    public DeviceOtherInfoPresenter(DeviceOtherInfoContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceForOther(String deviceId) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceForOther")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // A null or empty result is not caught by the check above and goes straight to
                // Gson.
                DevicesInfo bean = mGson.fromJson(result, DevicesInfo.class);
                if (mView != null) mView.queryDeviceForOtherView(bean);
            }
        });
    }
}
