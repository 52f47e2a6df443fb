/*
 * Loads one report-work record by id with a token-carrying GET. The JSON reply is parsed into an
 * AreaReportItem and handed to the view through queryReportWorkDetailView.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.AreaReportDetailContact;

public class AreaReportDetailPresenter extends BasePresenter<AreaReportDetailContact.View> implements AreaReportDetailContact.Presenter {

	public AreaReportDetailPresenter(AreaReportDetailContact.View view) {
		super(view);
	}

	/**
	 * 查询反馈矩阵详情
	 * @param id
	 */
	@Override
	public void queryReportWorkDetailById(final String id) {
		setFinishRelease(false);

		// The id is used twice, once in the path and once as the "id" query parameter. An id of
		// "42" requests kttcy/device/v1/reportworks/42 with id=42.
		GetRequest request = RxNet.doGet("kttcy/device/v1/reportworks/" + id)
				.cacheMode("NOCache")
				.params("id",id);
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A body of exactly "-1" ends the callback and the view is not notified. Any other
				// body, empty included, goes on to parsing.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				AreaReportItem resItem = mGson.fromJson(data,AreaReportItem.class);
				// The null check on mView keeps a reply that comes back after the view is detached
				// from throwing.
				if (mView != null){
					mView.queryReportWorkDetailView(resItem);
				}
			}
		});
	}

}
