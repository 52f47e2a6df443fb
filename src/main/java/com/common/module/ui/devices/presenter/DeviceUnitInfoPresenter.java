/*
 * Requests one device's unit information with a no-cache, token-bearing GET and hands the parsed
 * DeviceUnitInfo to the view. The view call is skipped when the body is exactly "-1".
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceUnitInfo;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceUnitInfoContact;

public class DeviceUnitInfoPresenter extends BasePresenter<DeviceUnitInfoContact.View> implements DeviceUnitInfoContact.Presenter {

    public DeviceUnitInfoPresenter(DeviceUnitInfoContact.View mView) {
        super(mView);
    }

    @Override
    public void queryUnitInfo(String id) {
        setFinishRelease(false);

        // The id goes into the path only and is not sent as a query parameter. Id "42" gives
        // kttcy/device/v1/devices/42/unitInfo, and a null id is concatenated as the literal
        // segment "null".
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/" + id + "/unitInfo")
                .cacheMode("NOCache");

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                DeviceUnitInfo deviceUnitInfo = mGson.fromJson(jsonEntity, DeviceUnitInfo.class);
                if (mView != null) {
                    mView.queryUnitInfoView(deviceUnitInfo);
                }
            }
        });
    }
}
