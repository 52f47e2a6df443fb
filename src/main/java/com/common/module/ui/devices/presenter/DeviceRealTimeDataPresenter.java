/*
 * Supplies a real-time data screen. realTimeDataPidList fetches the list of data points available
 * for a device, and getRealTimeDataByPid fetches the series for chosen points over a time range
 * and time dimension. Both send uncached GETs with the token, drop a "-1" reply, and parse JSON
 * lists through TypeToken. pidName is never sent to the server. It is only handed back to the view
 * beside the parsed series.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceRealTimeDataContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceRealTimeDataPresenter extends BasePresenter<DeviceRealTimeDataContact.View>
        implements DeviceRealTimeDataContact.Presenter {

    public DeviceRealTimeDataPresenter(DeviceRealTimeDataContact.View mView) {
        super(mView);
    }

    @Override
    public void realTimeDataPidList(String deviceId) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/app/realTimeDataPids")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // The TypeToken subclass carries the TypeItem element type past erasure, so the
                // list holds TypeItem objects.
                List<TypeItem> bean = mGson.fromJson(result,new TypeToken<List<TypeItem>>(){}.getType());
                if (mView != null) mView.realTimeDataPidListView(bean);
            }
        });
    }

    @Override
    public void getRealTimeDataByPid(String deviceId, String customPidEnums, String pidName,
                                     String timeDim, String startTime, String endTime) {
        setFinishRelease(false);
        // The {id} placeholder in the path is replaced with deviceId, so "42" gives
        // kttcy/device/v1/devices/42/history. deviceId is also sent as a query parameter. A null
        // deviceId makes String.replace throw a NullPointerException before any request is built.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/{id}/history".replace("{id}", deviceId))
                .cacheMode("NOCache")
                .params("deviceId", deviceId)
                .params("customPidEnums", customPidEnums)
                .params("timeDim", timeDim)
                .params("startTime", startTime)
                .params("endTime", endTime);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                List<DevicePidItem> bean = mGson.fromJson(result,new TypeToken<List<DevicePidItem>>(){}.getType());
                // pidName comes from the method argument captured by the callback and labels which
                // point this series belongs to.
                if (mView != null) mView.getRealTimeDataByPidView(pidName, bean);
            }
        });
    }
}
