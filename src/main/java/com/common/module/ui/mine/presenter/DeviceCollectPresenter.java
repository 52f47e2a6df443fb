/*
 * Loads paged lists of collected devices from two endpoints and passes each parsed page to the
 * view. Both methods build a GET with page number, page size and collect type, add a search term
 * only when it is non-empty, and send it through doGetWithToken. The success callback parses the
 * JSON into a bean and delivers it only if mView is non-null. The two methods differ in endpoint,
 * result type, view callback and the query key used for the search text.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.DeviceCollectContact;

/**
 * 设备收藏presenter
 */
public class DeviceCollectPresenter extends BasePresenter<DeviceCollectContact.View> implements DeviceCollectContact.Presenter {
    public DeviceCollectPresenter(DeviceCollectContact.View mView) {
        super(mView);
    }

    @Override
    public void queryDeviceCollectList(Integer pageNo, Integer pageSize, String collectMethod, String searchTxt) {
        // The collectMethod argument is sent under the key collectType, and the cache mode is set
        // so pages are not served from a cache.
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/app/queryDeviceCollectList")
                .cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("collectType",collectMethod);
        // An empty or null search text leaves the parameter out entirely rather than sending a
        // blank filter.
        if(!TextUtils.isEmpty(searchTxt)){
            request.params("searchTxt",searchTxt);
        }
        doGetWithToken(request, new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                // Only the exact text "-1" stops the callback, and the view hears nothing in that
                // case; any other result, even an empty one, is parsed.
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    DevicesCompanyBean bean = mGson.fromJson(result,DevicesCompanyBean.class);
                    if(null != mView) {
                        mView.queryDeviceCollectListView(bean);
                    }
                }
            }
        });
    }

    @Override
    public void queryOtherDeviceCollectList(Integer pageNo, Integer pageSize, String collectMethod, String searchTxt) {
        // Same request shape as the list above, but this endpoint takes the search text under
        // "search" rather than "searchTxt".
        GetRequest request = RxNet.doGet("kttcy/device/v1/devices/app/queryOtherDeviceCollectList")
                .cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("collectType",collectMethod);
        if(!TextUtils.isEmpty(searchTxt)){
            request.params("search",searchTxt);
        }
        doGetWithToken(request, new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // The result is parsed as DeviceOtherCompanyBean, a different type from the
                    // first list, and delivered to queryOtherDeviceListView.
                    DeviceOtherCompanyBean bean = mGson.fromJson(result,DeviceOtherCompanyBean.class);
                    if(null != mView) {
                        mView.queryOtherDeviceListView(bean);
                    }
                }
            }
        });
    }
}
