/*
 * Reads inspection reports: a filtered, paged list and two detail views of a single report. Each
 * method builds a GET, sends it through doGetWithToken and, unless the result is exactly "-1",
 * parses the JSON and passes it to the matching view callback if mView is non-null. The list is
 * parsed into InspectionReportBean, while both detail calls parse into InspectionReportItem, so
 * the general and power-line details share one item type.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.GetRequest;

import com.common.module.bean.order.InspectionReportBean;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.InspectionReportContact;

/**
 *
 * 检测报告列表
 * 检测报告详情
 * 获取高低压巡检
 *
 */
public class InspectionReportPresenter extends BasePresenter<InspectionReportContact.View> implements InspectionReportContact.Presenter {
    public InspectionReportPresenter(InspectionReportContact.View mView) {
        super(mView);
    }

    /**
     * Only pageNo and pageSize are always sent; every other filter is added only when present.
     * createUserId goes under createdBy and faultFlag under result, so renaming the Java
     * parameters must not change these keys. The times, in epoch milliseconds, are left out when
     * "0", as the list sends them before a range is chosen.
     */
    @Override
    public void queryInspectionReports(Integer checkType, String createUserId, String deviceId, Integer faultFlag, Integer status, Integer pageNo, Integer pageSize, String startTime, String endTime) {
        setFinishRelease(false);
        GetRequest request = RxNet.doGet("kttcy/device/v1/check-reports")
                .cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize);
        // checkType, faultFlag and status are Integer objects, so null means no filter while 0 is
        // still sent as a value.
        if(null != checkType){
            request.params("checkType",checkType);
        }
        // The string filters skip both null and the empty string.
        if(!TextUtils.isEmpty(createUserId)){
            request.params("createdBy",createUserId);
        }
        if (!TextUtils.isEmpty(deviceId)){
            request.params("deviceId",deviceId);
        }
        if(null != faultFlag){
            request.params("result",faultFlag);
        }
        if(null != status){
            request.params("status",status);
        }
        // Each time bound is checked on its own, so a request may carry only startTime or only
        // endTime, giving a range open on one side.
        if(!TextUtils.isEmpty(startTime)&&!"0".equals(startTime)){
            request.params("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)&&!"0".equals(endTime)){
            request.params("endTime",endTime);
        }
        doGetWithToken(request, new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // The list result is parsed into InspectionReportBean and delivered only while
                    // mView is non-null.
                    InspectionReportBean bean = mGson.fromJson(result,InspectionReportBean.class);
                    if(null != mView) {
                        mView.queryInspectionReportsView(bean);
                    }
                }
            }
        });
    }

    @Override
    public void queryInspectionReportDetail(String reportId) {
        setFinishRelease(false);
        // The id appears twice, concatenated into the path and again as the id query parameter; a
        // null reportId would put the text "null" into the path.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/check-reports/"+reportId)
                .cacheMode("NOCache")
                .params("id",reportId), new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    InspectionReportItem bean = mGson.fromJson(result, InspectionReportItem.class);
                    if(null != mView) {
                        mView.queryInspectionReportDetailView(bean);
                    }
                }
            }
        });
    }


    @Override
    public void queryInspectionReportDetailPower(String reportId) {
        setFinishRelease(false);
        // The {id} placeholder is replaced as text, so reportId "42" gives
        // check-reports/42/powerLine; a null reportId makes replace throw a NullPointerException
        // before any request is built.
        doGetWithToken(RxNet.doGet("kttcy/device/v1/check-reports/{id}/powerLine".replace("{id}",reportId))
                .cacheMode("NOCache")
                .params("id",reportId), new HttpCallBack(){
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // Parsed into the same item type as the general detail, but delivered to a
                    // separate view callback.
                    InspectionReportItem bean = mGson.fromJson(result, InspectionReportItem.class);
                    if(null != mView) {
                        mView.queryInspectionReportDetailPowerView(bean);
                    }
                }
            }
        });
    }
}
