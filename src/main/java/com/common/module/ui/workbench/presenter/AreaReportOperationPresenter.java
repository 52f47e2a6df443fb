/*
 * Closes one or more report-work records with a PATCH that carries a remark. The raw reply string
 * is handed to the view unparsed.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.AreaReportOperationContact;

public class AreaReportOperationPresenter extends BasePresenter<AreaReportOperationContact.View> implements AreaReportOperationContact.Presenter {

	public AreaReportOperationPresenter(AreaReportOperationContact.View view) {
		super(view);
	}

	/**
	 * 关闭反馈矩阵
	 * @param ids
	 * @param remark
	 */
	@Override
	public void closeReport(String ids, String remark) {
		setFinishRelease(false);

		// ids is joined into the path as given, so "7" targets
		// kttcy/device/v1/reportworks/7/close. The remark travels as a parameter.
		doPatch(RxNet.doPatch("kttcy/device/v1/reportworks/" + ids + "/close")
				.cacheMode("NOCache")
				.params("remark",remark), new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// Only a "-1" body is held back. Every other reply reaches closeReportView as
				// plain text.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				if (mView != null){
					mView.closeReportView(data);
				}
			}
		});
	}

}
