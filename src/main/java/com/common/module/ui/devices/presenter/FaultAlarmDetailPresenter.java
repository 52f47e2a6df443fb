/*
 * Reads a single fault or alarm record and its suggested solution, and changes its status. The two
 * reads are GET requests keyed by faultAlarmId. The status change is a PUT whose endpoint and id
 * key depend on whether the item is a fault or an alarm. Every method calls
 * setFinishRelease(false) before building its request, and each callback ignores a body of exactly
 * "-1".
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;
import cn.velrovo.rxnet.request.PutRequest;

import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmSolution;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.FaultAlarmDetailContact;

public class FaultAlarmDetailPresenter  extends BasePresenter<FaultAlarmDetailContact.View> implements FaultAlarmDetailContact.Presenter{
    public FaultAlarmDetailPresenter(FaultAlarmDetailContact.View view) {
        super(view);
    }
    @Override
    public void getFaultAlarmDetailByIds(String faultAlarmId, Integer faultAlarmType) {
        setFinishRelease(false);
        // Only faultAlarmId goes into this query string.
        GetRequest gr = RxNet.doGet("kttcy/device/v1/faultAlarm/getSimpleFaultAlarm").cacheMode("NOCache")
                .params("faultAlarmId",faultAlarmId);
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                FaultAlarmItem faultAlarmItem = mGson.fromJson(data, FaultAlarmItem.class);
                if(null != mView){
                    mView.getFaultAlarmDetailView(faultAlarmItem);
                }
            }
        });
    }
    @Override
    public void getFaultAlarmSolution(String faultAlarmId, Integer faultAlarmType) {
        setFinishRelease(false);
        // Unlike the detail query, faultAlarmType is sent here along with the id.
        GetRequest gr = RxNet.doGet("kttcy/device/v1/faultAlarm/getFaultAlarmSolution").cacheMode("NOCache")
                .params("faultAlarmId",faultAlarmId)
                .params("faultAlarmType",faultAlarmType);
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                FaultAlarmSolution faultAlarmSolution = mGson.fromJson(data, FaultAlarmSolution.class);
                if(null != mView){
                    mView.getFaultAlarmSolutionView(faultAlarmSolution);
                }
            }
        });
    }

    @Override
    public void updateFaultStatus(String faultOrAlarmId, Integer status, Integer faultType) {
        setFinishRelease(false);
        // faultType 1 selects the fault endpoint and every other value selects the alarm endpoint.
        // Comparing against an Integer unboxes it, so faultType must not be null or this line
        // throws NullPointerException.
        PutRequest gr = RxNet.doPut(1 == faultType ? "kttcy/device/v1/fault/updateFaultStatus" : "kttcy/device/v1/alarm/updateAlarmStatus").isPutParamsEncoded(true).cacheMode("NOCache")
                .params("status",status);
        // The id key follows the same choice as the endpoint. faultType 1 sends faultId against
        // updateFaultStatus; any other value sends alarmId against updateAlarmStatus.
        if(1 == faultType){
            gr.params("faultId",faultOrAlarmId);
        } else {
            gr.params("alarmId",faultOrAlarmId);
        }
        doPutWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                // The raw response string, not a parsed bean, is what the view receives.
                if(null != mView){
                    mView.updateFaultStatusView(data);
                }
            }
        });
    }
}
