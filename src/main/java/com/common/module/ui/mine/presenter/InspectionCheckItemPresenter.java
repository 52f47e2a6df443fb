/*
 * Loads two lists for a device inspection form: the check items and the possible report results,
 * each for a given device id. Each method is an independent GET whose result is a JSON array,
 * parsed into a typed list through a Gson TypeToken and handed to its own view callback. The two
 * calls share nothing but the presenter's Gson instance and view, so they can be made in any
 * order.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.InspectionCheckItemContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 设备巡检-巡检项、检测结果数据 presenter
 **/
public class InspectionCheckItemPresenter extends BasePresenter<InspectionCheckItemContact.View> implements InspectionCheckItemContact.Presenter {
    public InspectionCheckItemPresenter(InspectionCheckItemContact.View mView) {
        super(mView);
    }

    @Override
    public void deviceCheckItems(String deviceId) {
        setFinishRelease(false);
        doGetWithToken(RxNet.doGet("kttcy/device/v1/dicts/deviceCheckItems")
                .cacheMode("NOCache")
                .params("deviceId",deviceId),new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                // "-1" ends the callback and nothing is sent to the view.
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds ReportCheckItem objects rather than untyped maps.
                    TypeToken<List<ReportCheckItem>> token = new TypeToken<List<ReportCheckItem>>(){};
                    List<ReportCheckItem> itemList = mGson.fromJson(result,token.getType());
                    if(null != mView) {
                        mView.deviceCheckItemsView(itemList);
                    }
                }
            }
        });
    }

    @Override
    public void deviceCheckReportResults(String deviceId) {
        setFinishRelease(false);
        doGetWithToken(RxNet.doGet("kttcy/device/v1/dicts/deviceCheckReportResults")
                .cacheMode("NOCache")
                .params("deviceId",deviceId),new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // Same pattern as the check items, but the list elements are ResultItem and go
                    // to deviceCheckReportResultsView.
                    TypeToken<List<ResultItem>> token = new TypeToken<List<ResultItem>>(){};
                    List<ResultItem> itemList = mGson.fromJson(result,token.getType());

                    if(null != mView) {
                        mView.deviceCheckReportResultsView(itemList);
                    }
                }
            }
        });
    }
}
