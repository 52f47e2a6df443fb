/*
 * Serves a history screen with two lookups. getHisFaultAlarmDataTypes fetches the data types
 * recorded for one fault or alarm record, and getDeviceHisSecondData fetches per-second history
 * for a set of points over a time range. Both send uncached GETs with the token and drop a "-1"
 * reply. The first parses a JSON list of HisDataTypesItem. The second passes the raw response text
 * to the view, paired with the fullPids it requested.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceHisSecondDataContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceHisSecondDataPresenter extends BasePresenter<DeviceHisSecondDataContact.View>
        implements DeviceHisSecondDataContact.Presenter {

    public DeviceHisSecondDataPresenter(DeviceHisSecondDataContact.View mView) {
        super(mView);
    }

    @Override
    public void getHisFaultAlarmDataTypes(String faId, boolean isFault) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/dictionary/getHisFaultAlarmDataTypes")
                .cacheMode("NOCache")
                .params("faId", faId);
        // The boolean is sent as the literal text "true" or "false" under isFault, so both cases
        // always add the parameter.
        if (isFault){
            getRequest.params("isFault", "true");
        }else {
            getRequest.params("isFault", "false");
        }
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // TypeToken keeps the HisDataTypesItem element type, which a plain List.class
                // would lose.
                List<HisDataTypesItem> bean = mGson.fromJson(result,  new TypeToken<List<HisDataTypesItem>>(){}.getType());
                if (mView != null) mView.getHisFaultAlarmDataTypesView(bean);
            }
        });
    }

    @Override
    public void getDeviceHisSecondData(String fullPids, String startTime, String endTime) {
        setFinishRelease(false);
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/device-his-data/per-second")
                .cacheMode("NOCache")
                .params("fullPids", fullPids)
                .params("startTime", startTime)
                .params("endTime", endTime);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                // The body is not parsed here. fullPids is the method argument captured by the
                // callback, so each reply reaches the view paired with the points it was asked
                // for.
                if (mView != null) mView.getDeviceHisSecondDataView(fullPids, result);
            }
        });
    }
}
