/*
 * Loads one work order by workId with a token-carrying GET. The reply is parsed into an Order and
 * passed to the view.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.Order;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkDetailByIdContact;

public class WorkDetailByIdPresenter extends BasePresenter<WorkDetailByIdContact.View> implements WorkDetailByIdContact.Presenter {

	public WorkDetailByIdPresenter(WorkDetailByIdContact.View view) {
		super(view);
	}

	@Override
	public void queryOrderDetail(String workId) {
		setFinishRelease(false);

		// workId is sent as a query parameter, not as part of the path.
		GetRequest getRequest = RxNet.doGet("kttcy/worklist/v1/workList/getWorkOrder")
				.cacheMode("NOCache")
				.params("workId",workId);
		doGetWithToken(getRequest, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A "-1" body ends the callback without notifying the view.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// Every other body is parsed as one Order and passed on.
				Order order = mGson.fromJson(data,Order.class);
				if (mView != null) {
					mView.queryOrderDetailView(order);
				}
			}
		});
	}

}
