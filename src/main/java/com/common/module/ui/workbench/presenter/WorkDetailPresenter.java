/*
 * Backs the work-order detail screen with three independent GETs, each using a token. One loads
 * the Order by workId, one loads fault and alarm items for a keys string, and one loads the latest
 * visit for the order. Each reply goes to its own view callback, and nothing is shared between the
 * calls.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.order.Order;
import com.common.module.bean.order.OrderVisit;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkDetailContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class WorkDetailPresenter extends BasePresenter<WorkDetailContact.View> implements WorkDetailContact.Presenter {

	public WorkDetailPresenter(WorkDetailContact.View view) {
		super(view);
	}

	/**
	 * Sends the same request and parses into the same Order as
	 * WorkDetailByIdPresenter.queryOrderDetail.
	 */
	@Override
	public void queryOrderDetail(String workId) {
		setFinishRelease(false);

		GetRequest getRequest = RxNet.doGet("kttcy/worklist/v1/workList/getWorkOrder")
				.cacheMode("NOCache")
				.params("workId",workId);
		doGetWithToken(getRequest, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				Order order = mGson.fromJson(data,Order.class);
				if (mView != null) {
					mView.queryOrderDetailView(order);
				}
			}
		});
	}

	@Override
	public void queryOrderBindFaultAlarmList(String keys) {
		setFinishRelease(false);

		// keys is sent as one string parameter. This code does not split or check it.
		GetRequest faultRequest = RxNet.doGet("kttcy/device/v1/fault/getFASupplementByIds")
				.cacheMode("NOCache")
				.params("keys",keys);
		doGetWithToken(faultRequest, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The anonymous TypeToken keeps the element type, so the array is parsed into
				// FaultAlarmItem objects.
				List<FaultAlarmItem> items = mGson.fromJson(data, new TypeToken<List<FaultAlarmItem>>(){}.getType());
				if (mView != null) {
					mView.queryOrderBindFaultAlarmListView(items);
				}
			}
		});
	}

	@Override
	public void queryOrderLastVisit(String workId) {
		setFinishRelease(false);

		// The latest visit is looked up by the same workId parameter that the detail query uses.
		GetRequest getRequest = RxNet.doGet("kttcy/worklist/v1/workList/getVisitOrderByWorkId")
				.cacheMode("NOCache")
				.params("workId",workId);
		doGetWithToken(getRequest, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// "0" means there is no visit record
				OrderVisit order = null;
				// Only a body other than "0" is parsed. For "0", null is passed to
				// queryOrderLastVisitView, so that callback must handle null.
				if (!"0".equals(data)) {
					order = mGson.fromJson(data,OrderVisit.class);
				}
				if (mView != null) {
					mView.queryOrderLastVisitView(order);
				}
			}
		});
	}

}
