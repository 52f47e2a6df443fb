/*
 * Queries paged fault and alarm lists by two routes, a filter search by client, device and time
 * range and a keyword search, and both feed the same faultAlarmListView. Each method calls
 * setFinishRelease(false) and builds a GET with paging and type fields. It adds only the optional
 * fields that carry values and sends the request with doGetWithToken. The parsed FaultAlarmBean is
 * forwarded only when both it and the view are non-null.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.FaultAlarmListContact;

public class FaultAlarmListPresenter extends BasePresenter<FaultAlarmListContact.View> implements FaultAlarmListContact.Presenter {
    public FaultAlarmListPresenter(FaultAlarmListContact.View view){
        super(view);
    }

    @Override
    public void queryFaultAlarmList(Integer pageNo, Integer pageSize, Integer faultAlarmType, String clientName,String deviceId,String startTime,String endTime) {
        setFinishRelease(false);
        GetRequest gr = RxNet.doGet("kttcy/device/v1/overview/getFaultAlarmList").cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("faultAlarmType",faultAlarmType);
        if(!TextUtils.isEmpty(clientName)){
            gr.params("clientName",clientName);
        }
        if(!TextUtils.isEmpty(deviceId)){
            gr.params("deviceId",deviceId);
        }
        // A start or end time of "0" is treated as unset here, so "0" adds no time bound at all.
        if(!TextUtils.isEmpty(startTime)&&!"0".equals(startTime)){
            gr.params("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)&&!"0".equals(endTime)){
            gr.params("endTime",endTime);
        }
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                FaultAlarmBean faultAlarmBean = mGson.fromJson(data, FaultAlarmBean.class);
                // A null bean is never delivered, so this view method only ever receives a parsed
                // result.
                if(null != mView&&null!= faultAlarmBean){
                    mView.faultAlarmListView(faultAlarmBean);
                }
            }
        });
    }

    /**
     * Not marked as an override, this keyword search hits a different endpoint and sends the kind
     * under the key type rather than faultAlarmType.
     */
    public void queryFaultOrAlarmListByKeyword(Integer pageNo, Integer pageSize, Integer type, String searchKey,String startTime,String endTime) {
        setFinishRelease(false);
        GetRequest gr = RxNet.doGet("kttcy/device/v1/faultAlarmOverview/getFaultOrAlarmList").cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("type",type);
        if(!TextUtils.isEmpty(searchKey)){
            gr.params("searchKey",searchKey);
        }
        // Unlike the filter search, "0" is not filtered out here; only an empty or null time is
        // omitted.
        if(!TextUtils.isEmpty(startTime)){
            gr.params("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            gr.params("endTime",endTime);
        }
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                FaultAlarmBean faultAlarmBean = mGson.fromJson(data, FaultAlarmBean.class);
                if(null != mView&&null!= faultAlarmBean){
                    // Results from both methods arrive at the same view method, so the view cannot
                    // tell from the callback which search produced them.
                    mView.faultAlarmListView(faultAlarmBean);
                }
            }
        });
    }

}
