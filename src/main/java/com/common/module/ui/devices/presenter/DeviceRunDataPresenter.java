/*
 * Fetches paged run records for one device from two endpoints, a run log and a daily run summary,
 * and hands each parsed result to the view. Both methods build the same GET: the device id
 * replaces the "--" placeholder in the path and is also sent as deviceId, next to the time window
 * and paging values. The request then goes out through the base class's token-bearing GET.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceRunDailyBean;
import com.common.module.bean.devices.DeviceRunLogBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceRunDataContact;

public class DeviceRunDataPresenter extends BasePresenter<DeviceRunDataContact.View> implements DeviceRunDataContact.Presenter {

    public DeviceRunDataPresenter(DeviceRunDataContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceRunLog(String id, String startTime, String endTime, Integer pageNo, Integer pageSize) {
        // Each query calls setFinishRelease(false) before it builds its request, as every request
        // method in these presenters does.
        setFinishRelease(false);

        // String.replace substitutes every "--" in the template, so id "42" yields
        // kttcy/device/v1/devices/42/runLog. A null id makes replace throw NullPointerException
        // before any request is sent.
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/--/runLog".replace("--", id))
                .cacheMode("NOCache")
                .params("deviceId", id)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("pageNo", pageNo)
                .params("pageSize",pageSize);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                // Only a body that is exactly "-1" ends the callback without a view call. An empty
                // or null body falls through, Gson returns null for it, and the view receives
                // null.
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }
                DeviceRunLogBean deviceRunLog = mGson.fromJson(jsonEntity, DeviceRunLogBean.class);
                if (mView != null) {
                    mView.queryDeviceRunLogView(deviceRunLog);
                }
            }
        });
    }

    @Override
    public void queryDeviceRunDaily(String id, String startTime, String endTime, Integer pageNo, Integer pageSize) {
        setFinishRelease(false);

        // Same placeholder substitution as the run log, ending in /deviceRunDaily.
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/--/deviceRunDaily".replace("--", id))
                .cacheMode("NOCache")
                .params("deviceId", id)
                .params("startTime", startTime)
                .params("endTime", endTime)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize);

        doGetWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String jsonEntity,String s) {
                if (!TextUtils.isEmpty(jsonEntity) && "-1".equals(jsonEntity)) {
                    return;
                }

                DeviceRunDailyBean runDataList = mGson.fromJson(jsonEntity, DeviceRunDailyBean.class);
                if (mView != null) {
                    mView.queryDeviceRunDailyView(runDataList);
                }
            }
        });
    }

}
