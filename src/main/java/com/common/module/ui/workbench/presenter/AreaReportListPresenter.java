/*
 * Requests one page of report-work records with a token-carrying GET. An optional from/to range
 * narrows the query. The JSON reply is parsed into an AreaReportBean and passed to the view
 * through queryReportWorksView.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.AreaReportBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.AreaReportListContact;

public class AreaReportListPresenter extends BasePresenter<AreaReportListContact.View> implements AreaReportListContact.Presenter {

	public AreaReportListPresenter(AreaReportListContact.View view) {
		super(view);
	}

	/**
	 * 查询反馈矩阵大列表
	 * @param from
	 * @param to
	 * @param pageNo
	 * @param pageSize
	 */
	@Override
	public void queryReportWorks(String from, String to, Integer pageNo, Integer pageSize) {
		setFinishRelease(false);

		// pageNo and pageSize are always attached. from and to are attached only after the checks
		// below.
		GetRequest request = RxNet.doGet("kttcy/device/v1/reportworks")
				.cacheMode("NOCache")
				.params("pageNo",pageNo)
				.params("pageSize",pageSize);
		// An empty or "0" bound means no limit and is left off the query. With from "0" and to
		// "500", only to=500 is sent.
		if (!TextUtils.isEmpty(from) && !"0".equals(from)){
			request.params("from",from);
		}
		if (!TextUtils.isEmpty(to) && !"0".equals(to)){
			request.params("to",to);
		}

		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A "-1" body is dropped without reaching the view. Otherwise the reply is parsed
				// as one AreaReportBean page.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				AreaReportBean resItem = mGson.fromJson(data,AreaReportBean.class);
				if (mView != null){
					mView.queryReportWorksView(resItem);
				}
			}
		});
	}

}
