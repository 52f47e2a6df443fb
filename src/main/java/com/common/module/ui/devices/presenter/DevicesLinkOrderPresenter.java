/*
 * Loads one page of work orders linked to a device and passes the parsed OrderBean to the view.
 * The GET carries page number, page size and device id. The callback drops a "-1" body and parses
 * anything else inside a try block.
 */
package com.common.module.ui.devices.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.OrderBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.devices.contact.DevicesLinkOrderContact;

public class DevicesLinkOrderPresenter extends BasePresenter<DevicesLinkOrderContact.View> implements DevicesLinkOrderContact.Presenter {
    public DevicesLinkOrderPresenter(DevicesLinkOrderContact.View view){
        super(view);
    }
    /**
     * 查询设备关联的工单列表
     * @param pageNo 页数
     * @param pageSize 每页长度
     * @param deviceId 设备id
     */
    @Override
    public void queryDevicesLinkOrder(Integer pageNo, Integer pageSize,String deviceId) {
        GetRequest gr = RxNet.doGet("kttcy/worklist/v1/workList/getWorkList").cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("deviceId",deviceId);
         doGetWithToken(gr, new HttpCallBack() {
            @Override
            protected void onSuccess(String data, String msg) {
                // A body of exactly "-1" returns early, so the view gets no callback at all for
                // that response.
                if(!TextUtils.isEmpty(data)&&"-1".equals(data)){
                    return;
                }
                // Any exception while parsing still calls the view, but with null, so
                // queryDevicesLinkOrderView must accept a null bean. The view therefore hears back
                // even when the body is not a valid OrderBean.
                try {
                    OrderBean orderBean = mGson.fromJson(data, OrderBean.class);
                    if(null != mView){
                        mView.queryDevicesLinkOrderView(orderBean);
                    }
                }catch (Exception e){
                    if(null != mView){
                        mView.queryDevicesLinkOrderView(null);
                    }
                }

            }
        });
    }
}
