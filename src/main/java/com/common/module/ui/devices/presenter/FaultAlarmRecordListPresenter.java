/*
 * Loads a page of fault or alarm records for one device and gives the parsed FaultAlarmBean to the
 * view. The type argument picks the endpoint, and the response goes through the usual "-1" check
 * before Gson parses it.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.FaultAlarmRecordListContact;

public class FaultAlarmRecordListPresenter  extends BasePresenter<FaultAlarmRecordListContact.View> implements FaultAlarmRecordListContact.Presenter{
    public FaultAlarmRecordListPresenter(FaultAlarmRecordListContact.View view) {
        super(view);
    }

    @Override
    public void getFaultAlarmRecordList(int type,String deviceId, Integer pageNo, Integer pageSize, String startTime, String endTime) {
        // type 1 selects fault records and any other value selects alarm records. isMain is always
        // sent as "false". startTime and endTime are added as given, with no empty check, unlike
        // the list presenters.
        GetRequest gr = RxNet.doGet(type == 1?"kttcy/device/v1/fault/getFaultRecordList":"kttcy/device/v1/alarm/getAlarmRecordList").cacheMode("NOCache")
                .params("deviceId",deviceId)
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("isMain","false")
                .params("startTime",startTime)
                .params("endTime",endTime);
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                FaultAlarmBean faultAlarmBean = mGson.fromJson(data, FaultAlarmBean.class);
                // The bean is passed on even if Gson returns null; only the view itself is
                // null-checked.
                if(null != mView){
                    mView.getFaultAlarmRecordListView(faultAlarmBean);
                }
            }
        });
    }
}
