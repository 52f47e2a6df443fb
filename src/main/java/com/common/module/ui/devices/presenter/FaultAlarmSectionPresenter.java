/*
 * Fetches the section data for one fault or alarm and delivers it as a FaultAlarmSectionBean.
 * getSectionDataById builds a GET keyed by faultAlarmId and sends it with doGetWithToken. The
 * callback drops a body of exactly "-1" and parses anything else.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.faultalarm.FaultAlarmSectionBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.FaultAlarmSectionContact;

public class FaultAlarmSectionPresenter  extends BasePresenter<FaultAlarmSectionContact.View> implements FaultAlarmSectionContact.Presenter{

    public FaultAlarmSectionPresenter(FaultAlarmSectionContact.View view) {
        super(view);
    }

    @Override
    public void getSectionDataById(String faultAlarmId, int type) {
        GetRequest gr = RxNet.doGet("kttcy/device/v1/faultAlarm/getFaultAlarmSection");
        gr.cacheMode("NOCache");
        gr.params("faultAlarmId",faultAlarmId);
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                // Gson parses the body directly with no try block, and the resulting bean reaches
                // the view only while mView is set.
                FaultAlarmSectionBean faultAlarmSectionBean = mGson.fromJson(data, FaultAlarmSectionBean.class);
                if(null != mView){
                    mView.getSectionDataByIdView(faultAlarmSectionBean);
                }
            }
        });
    }
}
