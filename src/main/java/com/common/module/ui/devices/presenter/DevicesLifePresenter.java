/*
 * Fetches the latest life record for one device and hands it to the view as a list of DevicesLife.
 * queryDevicesLife builds a GET with the device id and sends it through the base class's
 * doGetWithToken. The callback then sorts the response string into three outcomes: ignore it,
 * report no data, or parse it and deliver it.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicesLife;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesLifeContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DevicesLifePresenter extends BasePresenter<DevicesLifeContact.View> implements DevicesLifeContact.Presenter{
    public DevicesLifePresenter(DevicesLifeContact.View view){
        super(view);
    }

    @Override
    public void queryDevicesLife(String deviceId) {
        GetRequest gr = RxNet.doGet("kttcy/device/v1/deviceLife/getLastDeviceLife").cacheMode("NOCache")
                .params("deviceId",deviceId);
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // A body of exactly "-1" ends the callback with nothing sent to the view.
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                // A body of exactly "0" becomes an error on the view with the message 无数据, code 0
                // and the endpoint path, so the view learns which request came back empty.
                if(!TextUtils.isEmpty(data)&&"0".equals(data)){
                    if(null != mView){
                        mView.errorView("无数据",0,"kttcy/device/v1/deviceLife/getLastDeviceLife");
                    }
                    return;
                }
                // Any other body is read as a JSON array, and the TypeToken keeps the element type
                // so Gson builds DevicesLife objects rather than generic maps.
                List<DevicesLife> beans = mGson.fromJson(data, new TypeToken<List<DevicesLife>>(){}.getType());
                if(null != mView){
                    mView.queryDevicesLifeView(beans);
                }
            }
        });
    }
}
