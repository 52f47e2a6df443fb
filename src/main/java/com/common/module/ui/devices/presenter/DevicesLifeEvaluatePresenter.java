/*
 * Fetches a device's life evaluation: a trend series from device-evaluate/trend-chart and a single
 * assessment record from the app assessment endpoint. Both are no-cache GETs that carry the id as
 * the deviceId query parameter and go through the token helper. A body of exactly "-1" is dropped;
 * anything else is parsed by Gson and passed to the matching view callback.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceEvaluateDataBean;
import com.common.module.bean.devices.DeviceLifeEvaluate;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesLifeEvaluateContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DevicesLifeEvaluatePresenter extends BasePresenter<DevicesLifeEvaluateContact.View> implements DevicesLifeEvaluateContact.Presenter {

    public DevicesLifeEvaluatePresenter(DevicesLifeEvaluateContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceEvaluate(String id) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/device-evaluate/trend-chart")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }

                // The trend chart is a JSON array, so a TypeToken is needed to get
                // List<DeviceLifeEvaluate>. An empty or null body yields null rather than an empty
                // list, and the view must handle that.
                List<DeviceLifeEvaluate> devicesEvaluate = mGson.fromJson(jsonEntity,new TypeToken<List<DeviceLifeEvaluate>>(){}.getType());
                if (mView != null) {
                    mView.queryDeviceEvaluateView(devicesEvaluate);
                }
            }
        });
    }

    @Override
    public void queryDeviceAssessData(String id) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/app/getDeviceAssessData")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // The assessment data is a single object, parsed with a class literal into
                // DeviceEvaluateDataBean.
                DeviceEvaluateDataBean deviceEvaluateData = mGson.fromJson(jsonEntity,DeviceEvaluateDataBean.class);
                if (mView != null) {
                    mView.queryDeviceAssessDataView(deviceEvaluateData);
                }
            }
        });
    }
}
