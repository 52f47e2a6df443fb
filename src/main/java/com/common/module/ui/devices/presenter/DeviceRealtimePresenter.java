/*
 * Gathers the real-time overview data for one device through four independent requests: pointer
 * chart values, dynamo chart data, real-time generation power statistics and device status. Each
 * method calls setFinishRelease(false), sends an uncached GET with the token, returns early on a
 * "-1" body, and calls its own view method. Three of the replies are parsed as a List of
 * ResultItem. The dynamo chart reply is parsed into a single DynamoRealTimeBean. The methods share
 * no state, and nothing here orders them relative to each other.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DynamoRealTimeBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceRealtimeContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceRealtimePresenter extends BasePresenter<DeviceRealtimeContact.View>
        implements DeviceRealtimeContact.Presenter {

    public DeviceRealtimePresenter(DeviceRealtimeContact.View mView) {
        super(mView);
    }

    @Override
    public void getRealTimePointerChartData(String deviceId) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/overview/getRealTimePointerChartData")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {
                    return;
                }
                // The anonymous TypeToken subclass keeps the ResultItem element type so Gson does
                // not fall back to generic maps.
                List<ResultItem> bean = mGson.fromJson(result, new TypeToken<List<ResultItem>>() {
                }.getType());
                if (mView != null) mView.getRealTimePointerChartDataView(bean);
            }
        });
    }

    @Override
    public void getDynamoRealTimeChartData(String deviceId) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/overview/getDynamoRealTimeChartData")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {
                    return;
                }
                // This reply is one JSON object, not a list, so it is mapped directly to
                // DynamoRealTimeBean.class.
                DynamoRealTimeBean bean = mGson.fromJson(result, DynamoRealTimeBean.class);
                if (mView != null) mView.getDynamoRealTimeChartDataView(bean);
            }
        });
    }

    @Override
    public void realTimeGenerationPowerStat(String deviceId) {
        setFinishRelease(false);
        // Here the device id is part of the path rather than a query parameter. Because of string
        // concatenation, a null id becomes the text "null", giving
        // kttcy/device/v1/devices/null/realTimeGenerationPowerStat.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/devices/" + deviceId + "/realTimeGenerationPowerStat")
                .cacheMode("NOCache");
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {
                    return;
                }
                List<ResultItem> bean = mGson.fromJson(result, new TypeToken<List<ResultItem>>() {
                }.getType());
                if (mView != null) mView.realTimeGenerationPowerStatView(bean);
            }
        });
    }

    @Override
    public void getDeviceStatusData(String deviceId) {
        setFinishRelease(false);
        // This request uses the same deviceId query parameter as the pointer and dynamo requests.
        // Only the path and the view method differ.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/overview/getDeviceStatusData")
                .cacheMode("NOCache")
                .params("deviceId", deviceId);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {
                    return;
                }
                List<ResultItem> bean = mGson.fromJson(result, new TypeToken<List<ResultItem>>() {
                }.getType());
                // The status list reaches the view only if mView is still set when the reply
                // arrives.
                if (mView != null) mView.getDeviceStatusDataView(bean);
            }
        });
    }
}
