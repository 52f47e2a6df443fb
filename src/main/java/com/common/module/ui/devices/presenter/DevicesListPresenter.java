/*
 * Builds the filtered, paged device-list queries for two listings, one returning
 * DevicesCompanyBean and one DeviceOtherCompanyBean. Each method first calls
 * setFinishRelease(false) and starts a GET with the paging fields. It then appends only the
 * filters that carry a value and sends the request with doGetWithToken. The callback parses the
 * body and passes it to the matching view method. The two endpoints name their filters
 * differently, so keys cannot be shared between the methods.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesListContact;

public class DevicesListPresenter extends BasePresenter<DevicesListContact.View> implements DevicesListContact.Presenter {
    public DevicesListPresenter(DevicesListContact.View view){
        super(view);
    }

    @Override
    public void queryDeviceList(Integer pageNo, Integer pageSize, String searchTxt, String runStatus, String healthStatus, String networkStatus, String province, String deviceStatus) {
        setFinishRelease(false);
        GetRequest gr = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceList").cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize);
        // The search text is added whenever it is non-empty; unlike the status filters it has no
        // "-1" exclusion, so a literal "-1" search is sent as typed.
        if(!TextUtils.isEmpty(searchTxt)){
            gr.params("searchTxt",searchTxt);
        }
        // Each status filter uses "-1" as its unset value. For example, runStatus "-1" or "" adds
        // nothing, while runStatus "2" adds runStatus=2 to the query; the same rule holds for the
        // four filters below.
        if(!TextUtils.isEmpty(runStatus)&&!"-1".equals(runStatus)){
            gr.params("runStatus",runStatus);
        }
        if(!TextUtils.isEmpty(healthStatus)&&!"-1".equals(healthStatus)){
            gr.params("healthStatus",healthStatus);
        }
        if(!TextUtils.isEmpty(networkStatus)&&!"-1".equals(networkStatus)){
            gr.params("networkStatus",networkStatus);
        }
        if(!TextUtils.isEmpty(province)&&!"-1".equals(province)){
            gr.params("province",province);
        }
        if(!TextUtils.isEmpty(deviceStatus)&&!"-1".equals(deviceStatus)){
            gr.params("deviceStatus",deviceStatus);
        }
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // A body of exactly "-1" returns without touching the view; any other body goes
                // straight to Gson with no exception handling here.
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                DevicesCompanyBean reportBean = mGson.fromJson(data, DevicesCompanyBean.class);
                if(null != mView){
                    mView.queryDeviceListView(reportBean);
                }
            }
        });
    }

    @Override
    public void queryOtherDeviceList(Integer pageNo, Integer pageSize,String productType,String search, String runStatus, String faultStatus, String online, String province, String deviceStatus) {
        setFinishRelease(false);
        // This endpoint expects search, faultStatus and online where the first method sends
        // searchTxt, healthStatus and networkStatus. productType is added unconditionally, even
        // when it is null or empty.
        GetRequest gr = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceListForOther").cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("productType",productType);
        if(!TextUtils.isEmpty(runStatus)&&!"-1".equals(runStatus)){
            gr.params("runStatus",runStatus);
        }
        if(!TextUtils.isEmpty(faultStatus)&&!"-1".equals(faultStatus)){
            gr.params("faultStatus",faultStatus);
        }
        if(!TextUtils.isEmpty(online)&&!"-1".equals(online)){
            gr.params("online",online);
        }
        if(!TextUtils.isEmpty(province)&&!"-1".equals(province)){
            gr.params("province",province);
        }
        if(!TextUtils.isEmpty(deviceStatus)&&!"-1".equals(deviceStatus)){
            gr.params("deviceStatus",deviceStatus);
        }
        // The search term is appended last and only when non-empty; it is the one filter here
        // where "-1" is passed through.
        if(!TextUtils.isEmpty(search)){
            gr.params("search",search);
        }
        doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // Same "-1" early return as the first method; the parsed bean goes to
                // queryOtherDeviceListView instead.
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                DeviceOtherCompanyBean reportBean = mGson.fromJson(data, DeviceOtherCompanyBean.class);
                if(null != mView){
                    mView.queryOtherDeviceListView(reportBean);
                }
            }
        });
    }
}
