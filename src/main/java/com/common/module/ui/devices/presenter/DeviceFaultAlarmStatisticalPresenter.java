/*
 * Requests a paged statistical analysis of fault or alarm records for one device and delivers the
 * parsed DeviceFaultAlarmStatisticalBean to the view. The four arguments go into the query string
 * under their own names. The reply is checked for the "-1" marker, and any other JSON is mapped
 * with the base presenter's mGson.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceFaultAlarmStatisticalBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DeviceFaultAlarmStatisticalContact;

public class DeviceFaultAlarmStatisticalPresenter extends BasePresenter<DeviceFaultAlarmStatisticalContact.View>
        implements DeviceFaultAlarmStatisticalContact.Presenter {

    public DeviceFaultAlarmStatisticalPresenter(DeviceFaultAlarmStatisticalContact.View mView) {
        super(mView);
    }

    @Override
    public void getFaultAlarmDeviceAnalysisList(String deviceId, Integer faultAlarmType, Integer pageNo, Integer pageSize) {
        // The Integer arguments are passed on as given, so pageNo 1 and pageSize 20 become
        // pageNo=1 and pageSize=20 on the query.
        GetRequest getRequest = RxNet.doGet("kttcy/device/v1/deviceDetail/getFaultAlarmDeviceAnalysisList")
                .cacheMode("NOCache")
                .params("deviceId", deviceId)
                .params("faultAlarmType", faultAlarmType)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize);
        doGetWithToken(getRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                // Only the exact text "-1" stops the callback. The isEmpty test adds nothing,
                // because an empty or null result can never equal "-1".
                if(!TextUtils.isEmpty(result) && "-1".equals(result)){
                    return;
                }
                DeviceFaultAlarmStatisticalBean bean = mGson.fromJson(result, DeviceFaultAlarmStatisticalBean.class);
                // mView is checked because the reply arrives after this method has returned, and
                // the view may be null by then.
                if (mView != null) mView.getFaultAlarmDeviceAnalysisListView(bean);
            }
        });
    }
}
