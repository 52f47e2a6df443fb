/*
 * Does two things for report-work records. It asks for reminder text tied to a business id and
 * type, and it creates a new report from form fields. The reminder reply goes to the view as raw
 * text. The create request sends a JSON body built from a map, and the created AreaReportItem it
 * returns goes to addReportWorksView.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.AreaReportContact;
import com.common.module.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaReportPresenter extends BasePresenter<AreaReportContact.View> implements AreaReportContact.Presenter {

	public AreaReportPresenter(AreaReportContact.View view) {
		super(view);
	}

	/**
	 * 查询反馈提醒信息
	 * @param businessId
	 * @param businessType
	 */
	@Override
	public void queryReportReminnd(String businessId, Integer businessType) {
		setFinishRelease(false);

		// Both businessId and businessType are sent on every reminder query, whatever their
		// values.
		GetRequest request = RxNet.doGet("kttcy/device/v1/reportworks/get/remind-info")
				.cacheMode("NOCache")
				.params("businessId",businessId)
				.params("businessType",businessType);
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				if (mView != null){
					// The reminder is passed on as the unparsed response string.
					mView.queryReportReminndView(data);
				}
			}
		});
	}

	/**
	 * 新增工单上报
	 * @param businessType   业务类型
	 * @param businessId     业务id
	 * @param contractMainId 合同id
	 * @param photoUrls      图片数组
	 * @param priorityLevel  优先级
	 * @param productType    设备类型
	 * @param title          标题
	 * @param workType       工单类型
	 * @param workDesc       工单描述
	 */
	@Override
	public void addReportWorks(Integer businessType, String businessId, String contractMainId, List<String> photoUrls, Integer priorityLevel, String productType, String title, String workType, String workDesc) {

		// Keys are put in the map only under the conditions below, and the map is then serialized
		// into the JSON body.
		Map<String,Object> map = new HashMap<>();
		// The business link is all or nothing. Both keys go in only when the type is positive and
		// the id is non-empty. A type of 0, or an empty id, leaves both out.
		if (businessType != null && businessType > 0 && !TextUtils.isEmpty(businessId)){
			map.put("businessType",businessType);
			map.put("businessId",businessId);
		}
		// The photoUrls key is present only when the list has entries.
		if (!ListUtils.isEmpty(photoUrls)){
			map.put("photoUrls",photoUrls);
		}

		// These six fields are put in the map whatever their values.
		map.put("contractMainId",contractMainId);
		map.put("priorityLevel",priorityLevel);
		map.put("productType",productType);
		map.put("title",title);
		map.put("workType",workType);
		map.put("workDesc",workDesc);

		setFinishRelease(false);

		// The map becomes a JSON string via mGson and is posted as the request body, not as form
		// parameters.
		doPostWithToken(RxNet.doPost("kttcy/device/v1/reportworks")
				.cacheMode("NOCache")
				.upJson(mGson.toJson(map)), new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The reply is read as the saved AreaReportItem and forwarded to the view.
				AreaReportItem resItem = mGson.fromJson(data,AreaReportItem.class);
				if (mView != null){
					mView.addReportWorksView(resItem);
				}
			}
		});
	}

}
