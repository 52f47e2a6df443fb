/*
 * Retrieves a page of warning records from the SIM management search endpoint and hands the parsed
 * DevicesWarnBean to the view. The status filter, page number and page size are always sent, and
 * the search text is added only when it is non-empty.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DevicesWarnBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.DevicesWarningContact;

/**
 * 设备预警 presenter
 **/
public class DevicesWarningPresenter extends BasePresenter<DevicesWarningContact.View> implements DevicesWarningContact.Presenter {
    public DevicesWarningPresenter(DevicesWarningContact.View mView) {
        super(mView);
    }

    @Override
    public void getDeviceEarlyWarningData(Integer status, Integer pageNo, Integer pageSize, String searchTxt) {
        // The status argument is sent under the key simStatus.
        GetRequest request = RxNet.doGet("kttcy/device/v1/sim-manage/search")
                .cacheMode("NOCache")
                .params("simStatus",status)
                .params("pageNo",pageNo)
                .params("pageSize",pageSize);
        // Empty or null search text leaves the searchTxt parameter out of the query.
        if(!TextUtils.isEmpty(searchTxt)){
            request.params("searchTxt",searchTxt);
        }
        doGetWithToken(request,new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                // "-1" ends the callback silently; any other result is parsed and delivered if
                // mView is non-null.
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    DevicesWarnBean bean = mGson.fromJson(result,DevicesWarnBean.class);
                    if(null != mView) {
                        mView.getDeviceEarlyWarningDataView(bean);
                    }
                }
            }
        });
    }
}
