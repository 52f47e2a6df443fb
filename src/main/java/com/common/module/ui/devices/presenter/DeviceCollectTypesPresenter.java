/*
 * Fetches the device type list from the dictionary endpoint and hands it to the bound view.
 * queryDeviceTypes builds an uncached GET, sends it through the base presenter's token-carrying
 * call, and in the success callback maps the JSON array to DevicesTypeBean objects.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceCollectTypesContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceCollectTypesPresenter extends BasePresenter<DeviceCollectTypesContact.View>
        implements DeviceCollectTypesContact.Presenter {

    public DeviceCollectTypesPresenter(DeviceCollectTypesContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceTypes() {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/dicts/deviceType").cacheMode("NOCache");
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                // A body of exactly "-1" ends the callback with no view update. Null or empty text
                // is not filtered here and still goes on to Gson.
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // The anonymous TypeToken subclass keeps the List element type through erasure, so
                // Gson builds DevicesTypeBean items instead of generic maps.
                List<DevicesTypeBean> bean = mGson.fromJson(result, new TypeToken<List<DevicesTypeBean>>(){}.getType());
                if (mView != null) mView.queryDeviceTypesView(bean);
            }
        });
    }
}
