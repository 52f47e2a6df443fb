/*
 * Fetches the single latest device that has a maintenance reminder, using a token-carrying GET.
 * The view receives either a parsed DeviceMaintenanceItem or null.
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.DeviceMaintenanceRemindLatestContact;

public class DeviceMaintenanceRemindLatestPresenter extends BasePresenter<DeviceMaintenanceRemindLatestContact.View> implements DeviceMaintenanceRemindLatestContact.Presenter {

	public DeviceMaintenanceRemindLatestPresenter(DeviceMaintenanceRemindLatestContact.View view) {
		super(view);
	}

	@Override
	public void queryLatestDevice() {
		setFinishRelease(false);

		// The query takes no parameters. The server chooses the device.
		GetRequest request = RxNet.doGet("kttcy/device/v1/maintenanceRemind/search/latestDevice")
				.cacheMode("NOCache");
		doGetWithToken(request, new HttpCallBack() {
			@Override
			protected void onSuccess(String data, String msg) {
				// A "-1" body stops here, so in that case the view gets no callback at all, not
				// even null.
				if (!TextUtils.isEmpty(data) && "-1".equals(data)) {
					return;
				}

				// "0" means there is no latest device
				if ("0".equals(data)) {
					// The view is still notified, with null, so queryLatestDeviceView must accept
					// a null item.
					if (mView != null){
						mView.queryLatestDeviceView(null);
					}
					return;
				}

				// Any body other than "-1" or "0" is parsed as one DeviceMaintenanceItem.
				DeviceMaintenanceItem item = mGson.fromJson(data,DeviceMaintenanceItem.class);
				if (mView != null){
					mView.queryLatestDeviceView(item);
				}
			}
		});
	}

}
