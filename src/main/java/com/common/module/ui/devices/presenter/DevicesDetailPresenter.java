/*
 * Fetches three kinds of data for a single device: daily power figures, a real-time monitor
 * snapshot, and a second real-time payload from the app endpoint. Every method sends the id only
 * as the deviceId query parameter on a fixed path, using a no-cache GET through the token helper.
 * Each one ignores a body of exactly "-1" and delivers the Gson-parsed result to its own view
 * callback. The three requests share no state in this class.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.DeviceRealTimeBean;
import com.common.module.bean.devices.DeviceRemoteBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesDetailContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DevicesDetailPresenter extends BasePresenter<DevicesDetailContact.View> implements DevicesDetailContact.Presenter {

    public DevicesDetailPresenter(DevicesDetailContact.View mView) {
        super(mView);
    }

   @Override
    public void getDailyPowerByDeviceId(String id) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/getDailyPowerByDeviceId")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // The daily power response is a JSON array, so a TypeToken for
                // List<DevicePowerItem> is used; a plain class literal would not carry the element
                // type.
                List<DevicePowerItem> powers = mGson.fromJson(jsonEntity,new TypeToken<List<DevicePowerItem>>(){}.getType());
                if (mView != null) {
                    mView.getDailyPowerByDeviceIdView(powers);
                }
            }
        });
    }

    @Override
    public void getRealTimeMonitor(String id) {
        setFinishRelease(false);
        // getRealTimeMonitor and getDetailRealTimeMonitor differ in path, the latter adding /app/,
        // and in the bean they produce: DeviceRemoteBean here, DeviceRealTimeBean below. Swapping
        // their endpoints would parse one response into the other's bean.
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/getRealTimeMonitor")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                DeviceRemoteBean remoteBean = mGson.fromJson(jsonEntity,DeviceRemoteBean.class);
                if (mView != null) {
                    mView.getRealTimeMonitorView(remoteBean);
                }
            }
        });
    }

    @Override
    public void getDetailRealTimeMonitor(String id) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/app/getRealTimeMonitor")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // Parsed into DeviceRealTimeBean and sent to getDetailRealTimeMonitorView, a
                // separate callback from the one getRealTimeMonitor uses.
                DeviceRealTimeBean deviceRealTimeBean = mGson.fromJson(jsonEntity,DeviceRealTimeBean.class);
                if (mView != null) {
                    mView.getDetailRealTimeMonitorView(deviceRealTimeBean);
                }
            }
        });
    }

}
