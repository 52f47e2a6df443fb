/*
 * Fetches one page of collected fault alarms, filtered by collect type, and hands the parsed
 * FaultCollectBean to the view. All three parameters are always sent, and a result of "-1" is
 * dropped without reaching the view.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.faultalarm.FaultCollectBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.DeviceFaultCollectContact;

/**
 * 获取故障告警收藏列表  presenter
 **/
public class DeviceFaultCollectPresenter extends BasePresenter<DeviceFaultCollectContact.View> implements DeviceFaultCollectContact.Presenter {
    public DeviceFaultCollectPresenter(DeviceFaultCollectContact.View mView) {
        super(mView);
    }

    @Override
    public void queryFaultCollectList(Integer collectType, Integer pageNo, Integer pageSize) {
        // The Integer arguments go straight to params with no null check, unlike the optional
        // filters in the other presenters.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/collect/faultAlarmList")
                .cacheMode("NOCache")
                .params("collectType",collectType)
                .params("pageNo",pageNo)
                .params("pageSize",pageSize),new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // The raw result string is parsed with the presenter's Gson instance, and the
                    // bean reaches the view only if mView is non-null when the response arrives.
                    FaultCollectBean bean = mGson.fromJson(result,FaultCollectBean.class);
                    if(null != mView) {
                        mView.queryFaultCollectListView(bean);
                    }
                }
            }
        });
    }
}
