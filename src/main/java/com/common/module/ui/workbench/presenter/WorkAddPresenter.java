/*
 * Creates a work order from a WorkAddParams object. Its fields are copied into a map, the map is
 * serialized to JSON and posted with a token. The raw reply string goes to the view.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.order.WorkAddParams;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkAddContact;
import com.common.module.utils.ListUtils;

import java.util.HashMap;
import java.util.Map;

public class WorkAddPresenter extends BasePresenter<WorkAddContact.View> implements WorkAddContact.Presenter {

	public WorkAddPresenter(WorkAddContact.View view) {
		super(view);
	}

	/**
	 * 新增工单
	 * @param params
	 */
	@Override
	public void addWorkOrder(WorkAddParams params) {
		// params is read without a null check, so a null argument throws a NullPointerException on
		// the first getter.
		Map<String,Object> map = new HashMap<>();

		map.put("title",params.getTitle());


		// These fields are put in the map whatever their values, title above included.
		map.put("areaManagerId",params.getAreaManagerId());
		map.put("contractMainId",params.getContractMainId());
		// The photo list goes in whether or not it is empty, unlike the lists checked below.
		map.put("photoUrls",params.getPhotoUrlsList());
		map.put("priorityLevel",params.getPriorityLevel());
		map.put("productType",params.getProductType());
		map.put("workDesc",params.getWorkDesc());
		map.put("workType", params.getWorkType());
		map.put("serviceType", params.getServiceType());
		// customer and customerPhone are sent only when they are non-empty text.
		if (!TextUtils.isEmpty(params.getCustomer())){
			map.put("customer", params.getCustomer());
		}
		if (!TextUtils.isEmpty(params.getCustomerPhone())){
			map.put("customerPhone", params.getCustomerPhone());
		}
		// deviceIds and workRelationVOS are included only when the lists have entries.
		if (!ListUtils.isEmpty(params.getDeviceIds())){
			map.put("deviceIds", params.getDeviceIds());
		}
		if (!ListUtils.isEmpty(params.getWorkRelationVOS())){
			map.put("workRelationVOS", params.getWorkRelationVOS());
		}
		// reportworkId is added only when set. That ties the new order to a report-work record.
		if (!TextUtils.isEmpty(params.getReportworkId())){
			map.put("reportworkId", params.getReportworkId());
		}

		setFinishRelease(false);

		String url = "kttcy/worklist/v1/workList/addWorkOrder";
		// The JSON from mGson is posted as the request body.
		doPostWithToken(RxNet.doPost(url)
				.cacheMode("NOCache")
				.upJson(mGson.toJson(map)), new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The reply is forwarded unparsed to addWorkOrderView.
				if (mView != null){
					mView.addWorkOrderView(data);
				}
			}
		});
	}

}
