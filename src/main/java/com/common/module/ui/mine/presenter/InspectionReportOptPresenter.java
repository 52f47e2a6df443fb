/*
 * Creates, saves and deletes device inspection reports. Generate and save build the same JSON body
 * from a ReportQuery and POST it to different endpoints, and each parses the returned report as
 * InspectionReportItem. Delete sends a DELETE with the report id both in the path and in a JSON
 * body, and returns the raw result string. In every case a result of "-1" stops the callback
 * before the view is called, and a result is delivered only while mView is non-null.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.order.InspectionReportItem;
import com.common.module.bean.order.ReportQuery;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.InspectionReportOptContact;

import java.util.HashMap;
import java.util.Map;

/**
 * 报告生成 presenter
 * 报告保存 presenter
 * 报告删除 presenter
 */
public class InspectionReportOptPresenter extends BasePresenter<InspectionReportOptContact.View> implements InspectionReportOptContact.Presenter {
    public InspectionReportOptPresenter(InspectionReportOptContact.View mView) {
        super(mView);
    }

    @Override
    public void reportGenerate(ReportQuery query) {
        // Nine fields are always copied into the body even when their values are null; whether
        // nulls appear in the JSON depends on how mGson is configured.
        Map<String,Object> map = new HashMap<>();
        map.put("checkItems",query.getCheckItems());
        map.put("checkTimeFrom",query.getCheckTimeFrom());
        map.put("checkTimeTo",query.getCheckTimeTo());
        map.put("checkType",query.getCheckType());
        map.put("content",query.getContent());
        map.put("deviceId",query.getDeviceId());
        map.put("imgUrlList",query.getImgUrlList());
        map.put("result",query.getResult());
        map.put("runFlag",query.getRunFlag());
        // An empty or null id leaves the key out of the body entirely rather than sending a blank
        // id.
        if(!TextUtils.isEmpty(query.getId())){
            map.put("id",query.getId());
        }
        setFinishRelease(false);
        // The map is serialized into a JSON request body with upJson instead of form parameters,
        // so list values such as checkItems and imgUrlList keep their structure.
        doPostWithToken(RxNet.doPost("kttcy/device/v1/check-reports/generate")
                        .cacheMode("NOCache")
                        .upJson(mGson.toJson(map))
                , new HttpCallBack(){
                    @Override
                    protected void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                        } else { //成功
                            // The response is parsed into the same InspectionReportItem type that
                            // the report detail queries use.
                            InspectionReportItem bean = mGson.fromJson(result, InspectionReportItem.class);
                            if(null != mView) {
                                mView.reportGenerateView(bean);
                            }
                        }
                    }
                });
    }

    @Override
    public void reportSave(ReportQuery query) {
        // Builds exactly the same body as reportGenerate, so a field added to one map must be
        // added to the other to keep the two requests in step.
        Map<String,Object> map = new HashMap<>();
        map.put("checkItems",query.getCheckItems());
        map.put("checkTimeFrom",query.getCheckTimeFrom());
        map.put("checkTimeTo",query.getCheckTimeTo());
        map.put("checkType",query.getCheckType());
        map.put("content",query.getContent());
        map.put("deviceId",query.getDeviceId());
        map.put("imgUrlList",query.getImgUrlList());
        map.put("result",query.getResult());
        map.put("runFlag",query.getRunFlag());
        if(!TextUtils.isEmpty(query.getId())){
            map.put("id",query.getId());
        }
        setFinishRelease(false);
        // Only the endpoint and the view callback differ from reportGenerate.
        doPostWithToken(RxNet.doPost("kttcy/device/v1/check-reports/save")
                        .cacheMode("NOCache")
                        .upJson(mGson.toJson(map))
                , new HttpCallBack(){
                    @Override
                    protected void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                        } else { //成功
                            InspectionReportItem bean = mGson.fromJson(result, InspectionReportItem.class);
                            if(null != mView) {
                                mView.reportSaveView(bean);
                            }
                        }
                    }
                });
    }

    @Override
    public void reportDelete(String reportId) {
        setFinishRelease(false);
        // The id goes into both the URL path and a JSON body: an id of "42" targets
        // check-reports/42 with the body {"id":"42"}.
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("id",reportId);
        doDeleteWithToken(RxNet.doDelete("kttcy/device/v1/check-reports/"+reportId)
                        .cacheMode("NOCache")
                        .upJson(mGson.toJson(paramMap))
                , new HttpCallBack(){
                    @Override
                    protected void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                        } else { //成功
                            if(null != mView) {
                                // The raw result string is passed through unparsed.
                                mView.reportDelete(result);
                            }
                        }
                    }
                });
    }
}
