/*
 * Pages recent fault and alarm records of a given type with a token-carrying GET. A parsed
 * FaultAlarmBean goes to the view. When parsing yields nothing, the view gets an error callback
 * instead.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.FaultAlarmLastListContact;

public class FaultAlarmLastListPresenter extends BasePresenter<FaultAlarmLastListContact.View> implements FaultAlarmLastListContact.Presenter {

	public FaultAlarmLastListPresenter(FaultAlarmLastListContact.View view) {
		super(view);
	}
	@Override
	public void queryLastFaultAlarmList(Integer pageNo, Integer pageSize,Integer type) {
		setFinishRelease(false);

		// pageNo, pageSize and type are all sent on every request.
		GetRequest request = RxNet.doGet("kttcy/device/v1/overview/getFaultOrAlarmInLastFewDays")
				.cacheMode("NOCache")
				.params("pageNo",pageNo)
				.params("pageSize",pageSize)
				.params("type",type);
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A "-1" body returns here, with neither the list callback nor errorView called.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				FaultAlarmBean resItem = mGson.fromJson(data,FaultAlarmBean.class);
				// If parsing yields null, the view is told through errorView. That call passes a
				// fixed message, code -1 and the endpoint path, so the screen is not left waiting.
				if (mView != null && resItem != null){
					mView.lastFaultAlarmListView(resItem);
				} else if (mView != null) {
					mView.errorView("获取最新故障告警失败",-1,"kttcy/device/v1/overview/getFaultOrAlarmInLastFewDays");
				}
			}
		});
	}

}
