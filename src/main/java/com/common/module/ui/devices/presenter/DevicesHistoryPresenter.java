/*
 * Loads the measure list and PID categories for a device, then fetches time-series data for given
 * measure or PID selections. queryMeasureListByType and devicePidCategories supply the lists. The
 * two queryDeviceRunningInfoByMeasureIds overloads and queryDevicePidHistoryData take the selected
 * ids as single strings and return the series. Both running-info overloads hand the raw JSON
 * string to the view, while every other method parses with Gson first. No state is kept between
 * calls.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PostRequest;

import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesHistoryContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DevicesHistoryPresenter extends BasePresenter<DevicesHistoryContact.View> implements DevicesHistoryContact.Presenter {

    public DevicesHistoryPresenter(DevicesHistoryContact.View mView) {
        super(mView);
    }

    @Override
    public void queryMeasureListByType(String id, String type) {
        setFinishRelease(false);
        // The measure list comes from a dictionary endpoint filtered by both deviceId and type.
        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/hisDataTypes")
                .cacheMode("NOCache")
                .params("deviceId",id)
                .params("type",type);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                List<HisDataTypesItem> items = mGson.fromJson(jsonEntity,new TypeToken<List<HisDataTypesItem>>(){}.getType());
                if (mView != null) {
                    mView.queryMeasureListView(items);
                }
            }
        });
    }

    @Override
    public void queryDeviceRunningInfoByMeasureIds(String id,
                                                   String measureIds,
                                                   String statusIds,
                                                   String startTime,
                                                   String endTime,
                                                   String timeInterval) {
        setFinishRelease(false);
        // This overload is the only request in these presenters sent as a POST, through
        // doPostWithToken. The ids, status ids, time window and interval travel as request
        // parameters, each already formatted as a string by the caller.
        PostRequest request = RxNet.doPost("kttcy/device/v1/devices/queryDeviceRunningInfoByMeasureIds")
                .cacheMode("NOCache")
                .params("deviceId",id)
                .params("measureIds",measureIds)
                .params("statusIds",statusIds)
                .params("startTime",startTime)
                .params("endTime",endTime)
                .params("timeInterval",timeInterval);

        doPostWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                if (mView!=null) {
                    // The body is forwarded unparsed, so the view does the decoding. Both
                    // overloads feed this same callback, so the callback itself cannot tell which
                    // endpoint answered.
                    mView.queryDeviceRunningInfoView(jsonEntity);
                }
            }
        });
    }

    public void queryDeviceRunningInfoByMeasureIds(String fullPids,String startTime, String endTime) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/device-his-data/per-minute")
                .cacheMode("NOCache")
                .params("fullPids",fullPids)
                .params("startTime",startTime)
                .params("endTime",endTime);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                if (mView!=null) {
                    mView.queryDeviceRunningInfoView(jsonEntity);
                }
            }
        });
    }

    @Override
    public void devicePidCategories(String id) {
        setFinishRelease(false);

        GetRequest request = RxNet.doGet("kttcy/device/v1/dicts/devicePidCategories")
                .cacheMode("NOCache")
                .params("deviceId",id);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // PID categories are parsed as a list of ResultItem and delivered through
                // queryPidListView.
                List<ResultItem> items = mGson.fromJson(jsonEntity,new TypeToken<List<ResultItem>>(){}.getType());
                if (mView!=null) {
                    mView.queryPidListView(items);
                }
            }
        });
    }

    /**
     * The id goes into the path, as in kttcy/device/v1/devices/42/history, and customPidEnums is
     * passed through as one string.
     */
    public void queryDevicePidHistoryData(String id, String customPidEnums, String startTime, String endTime) {
        setFinishRelease(false);

        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/" + id + "/history")
                .cacheMode("NOCache")
                .params("customPidEnums", customPidEnums)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("timeDim", 1);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                // The result is parsed as List<DevicePidItem> and delivered to queryPidDataView, a
                // separate callback from the running-info one.
                List<DevicePidItem> items = mGson.fromJson(jsonEntity,new TypeToken<List<DevicePidItem>>(){}.getType());
                if (mView!=null) {
                    mView.queryPidDataView(items);
                }
            }
        });
    }
}
