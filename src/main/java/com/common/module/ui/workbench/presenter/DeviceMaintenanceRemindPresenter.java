/*
 * Drives the maintenance-reminder screens. It pages the reminder list with optional device and
 * text filters, loads one reminder by id, and closes or processes a reminder. Lookups use
 * token-carrying GETs and changes use token-carrying PUTs. Each success reply except "-1" is
 * parsed and passed to a view callback for that action.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceMaintenanceBean;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.DeviceMaintenanceRemindContact;

public class DeviceMaintenanceRemindPresenter extends BasePresenter<DeviceMaintenanceRemindContact.View> implements DeviceMaintenanceRemindContact.Presenter {

	public DeviceMaintenanceRemindPresenter(DeviceMaintenanceRemindContact.View view) {
		super(view);
	}

	/**
	 * 查看设备保养提醒列表
	 *
	 * @param deviceId
	 * @param searchTxt
	 * @param pageNo
	 * @param pageSize
	 * @param status
	 */
	@Override
	public void queryMaintenanceRemindList(String deviceId, String searchTxt, Integer pageNo, Integer pageSize, Integer status) {
		setFinishRelease(false);

		// pageNo, pageSize and status are always attached. deviceId and searchTxt are added only
		// when they are non-empty.
		GetRequest request = RxNet.doGet("kttcy/device/v1/maintenanceRemind")
				.cacheMode("NOCache")
				.params("pageNo", pageNo)
				.params("pageSize", pageSize)
				.params("status", status);
		// An empty deviceId means the list is not limited to one device.
		if (!TextUtils.isEmpty(deviceId)) {
			request.params("deviceId", deviceId);
		}
		// An empty searchTxt sends no text filter.
		if (!TextUtils.isEmpty(searchTxt)) {
			request.params("searchTxt", searchTxt);
		}

		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				DeviceMaintenanceBean resItem = mGson.fromJson(data, DeviceMaintenanceBean.class);
				if (mView != null) {
					mView.queryMaintenanceRemindListView(resItem);
				}
			}
		});
	}

	/**
	 * 设备保养提醒详情
	 *
	 * @param id
	 */
	@Override
	public void queryMaintenanceRemindDetail(final String id) {
		setFinishRelease(false);

		// As with the other lookups, the id appears in both the path and the query.
		GetRequest request = RxNet.doGet("kttcy/device/v1/maintenanceRemind/" + id)
				.cacheMode("NOCache")
				.params("id", id);
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				DeviceMaintenanceItem resItem = mGson.fromJson(data, DeviceMaintenanceItem.class);
				if (mView != null) {
					mView.queryMaintenanceRemindDetailView(resItem);
				}
			}
		});
	}

	/**
	 * 保养提醒关闭
	 *
	 * @param id
	 * @param closeRemark
	 *            关闭原因
	 */
	@Override
	public void maintenanceRemindClose(String id, String closeRemark) {
		setFinishRelease(false);

		// The {id} placeholder is replaced with the id, so id "9" gives
		// kttcy/device/v1/maintenanceRemind/9/close. The id is also sent again as a parameter,
		// next to closeRemark.
		doPutWithToken(RxNet.doPut("kttcy/device/v1/maintenanceRemind/{id}/close".replace("{id}", id))
				.isPutParamsEncoded(true)
		        .cacheMode("NOCache")
		        .params("id", id)
		        .params("closeRemark", closeRemark), new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The reply is read as the reminder after closing and handed to
				// maintenanceRemindCloseView.
				DeviceMaintenanceItem resItem = mGson.fromJson(data, DeviceMaintenanceItem.class);
				if (mView != null) {
					mView.maintenanceRemindCloseView(resItem);
				}
			}
		});
	}

	/**
	 * 保养提醒处理
	 *
	 * @param id
	 * @param processType
	 *            处理类型
	 */
	@Override
	public void maintenanceRemindDeal(String id, Integer processType) {
		setFinishRelease(false);

		// The path gets the id the same way as close. processType is sent as text: 2 becomes "2",
		// and a null Integer becomes the string "null".
		doPutWithToken(RxNet.doPut("kttcy/device/v1/maintenanceRemind/{id}/process".replace("{id}", id))
				.isPutParamsEncoded(true)
				.cacheMode("NOCache")
				.params("id", id)
				.params("processType", processType+""), new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}
				// The reminder after processing is parsed and forwarded to
				// maintenanceRemindDealView.
				DeviceMaintenanceItem resItem = mGson.fromJson(data, DeviceMaintenanceItem.class);
				if (mView != null) {
					mView.maintenanceRemindDealView(resItem);
				}
			}
		});
	}

}
