/*
 * Sends one uncached GET for a device id to the checkDeviceAuth endpoint and passes the unparsed
 * reply string to the view. A "-1" reply is dropped without calling the view.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceAuthContact;

public class DeviceAuthPresenter extends BasePresenter<DeviceAuthContact.View> implements DeviceAuthContact.Presenter {

    public DeviceAuthPresenter(DeviceAuthContact.View view) {
        super(view);
    }

    @Override
    public void checkDeviceAuth(String deviceId) {
        setFinishRelease(false);
        // The deviceId is sent as a query parameter rather than being built into the path as the
        // detail lookups do.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/checkDeviceAuth").cacheMode("NOCache").params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String message) {
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                if (mView != null) {
                    // Interpreting the reply text is left entirely to the view.
                    mView.checkDeviceAuthView(response);
                }
            }
        });
    }
}
