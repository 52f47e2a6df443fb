/*
 * Sends the state-changing actions on a work order (send back, dispatch, execute, cancel,
 * complete, finish service, examine and visit) and reports each raw result string to the matching
 * view callback. Every action method calls setFinishRelease(false) on the base class before
 * handing its request over. Back goes as a POST with params, dispatch as a PUT whose body is a
 * JSON map, and the rest as PUTs with params. No result is parsed here; the view gets
 * resultContent as is, unless it is exactly "-1".
 */
package com.common.module.ui.workbench.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;
import cn.velrovo.rxnet.request.PostRequest;
import cn.velrovo.rxnet.request.PutRequest;

import com.common.module.bean.order.StaffVo;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.workbench.contact.WorkOperationContact;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkOperationPresenter extends BasePresenter<WorkOperationContact.View> implements WorkOperationContact.Presenter {

    public WorkOperationPresenter(WorkOperationContact.View view) {
        super(view);
    }

    @Override
    public void backOrder(String workId, String desc) {
        PostRequest postRequest = RxNet.doPost("kttcy/worklist/v1/workList/back")
                .cacheMode("NOCache")
                .params("workId", workId);
        setFinishRelease(false);
        doPostWithToken(postRequest, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                // The view is called for any result other than exactly "-1", including an empty
                // string or null, so backOrderView must cope with an empty value.
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.backOrderView(resultContent);
                }
            }
        });

    }

    @Override
    public void dispatchOrder(String workId, ArrayList<StaffVo> staffVOS, long expCompleteTime, String desc, String customer, String customerPhone) {
        // The fields go into a map that Gson serialises as the JSON body, so staffVOS becomes a
        // JSON array of StaffVo objects and expCompleteTime a number; HashMap gives no fixed key
        // order in that body.
        HashMap<String, Object> map = new HashMap<>();
        map.put("workId", workId);
        map.put("staffVOS", staffVOS);
        map.put("expCompleteTime", expCompleteTime);
        map.put("customer", customer);
        map.put("customerPhone", customerPhone);
        map.put("desc", desc);
        setFinishRelease(false);
        // The request is built inline and its body is the JSON string passed to upJson, not
        // individual params as in the other actions.
        doPutWithToken(RxNet.doPut("kttcy/worklist/v1/workList/dispatchOrder").cacheMode("NOCache").upJson(mGson.toJson(map)), new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    // When mView is null the result is dropped with no callback.
                    if (mView != null) mView.dispatchOrderView(resultContent);
                }
            }
        });
    }

    @Override
    public void executeOrder(String workId, Integer executeType, String remark, String customer, String customerPhone) {
        // Unlike visitOrder, every field here is added unconditionally, with no null or empty
        // check.
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/executeOrder").isPutParamsEncoded(true)
                .cacheMode("NOCache")
                .params("workId", workId)
                .params("executeType", executeType)
                .params("remark", remark)
                .params("customer", customer)
                .params("customerPhone", customerPhone);
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.executeOrderView(resultContent);
                }
            }
        });
    }

    @Override
    public void cancelOrder(String workId) {
        // cancelOrder needs only workId and, unlike the other PUT actions, does not call
        // isPutParamsEncoded(true).
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/cancelOrder")
                .cacheMode("NOCache")
                .params("workId", workId);
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.cancelOrderView(resultContent);
                }
            }
        });
    }

    @Override
    public void completedOrder(String workId, String desc, String addr, String lang, String lat, String imgs) {
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/completedOrder").isPutParamsEncoded(true)
                .cacheMode("NOCache")
                .params("workId", workId)
                .params("desc", desc)///施工信息-字符串
                .params("addr", addr)//地址
                .params("lang", lang)//经度
                .params("lat", lat)//纬度
                .params("imgs", imgs);//图片字符串
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.completedOrderView(resultContent);
                }
            }
        });
    }

    @Override
    public void finishService(String workId, Integer problem, String remark, String addr, String lang, String lat, String imgs) {
        // The remark argument is sent under the key "desc", the same key completedOrder uses for
        // its text, while problem goes as an Integer.
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/finishService").isPutParamsEncoded(true)
                .cacheMode("NOCache")
                .params("workId", workId)
                .params("problem", problem)///问题
                .params("desc", remark)//描述
                .params("addr", addr)//地址
                .params("lang", lang)//经度
                .params("lat", lat)//纬度
                .params("imgs", imgs);//图片字符串
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.finishServiceView(resultContent);
                }
            }
        });
    }

    @Override
    public void examineOrder(String workId, Integer pass, String desc) {
        // workId, pass and desc are always added, whatever their values.
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/examineOrder").isPutParamsEncoded(true)
                .cacheMode("NOCache")
                .params("workId", workId)
                .params("pass", pass)
                .params("desc", desc);
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.examineOrderView(resultContent);
                }
            }
        });
    }

    @Override
    public void visitOrder(String workId, Integer satisfaction, Integer visit, String visitTime, String desc) {
        // workId, visit and desc are always added, while satisfaction and visitTime are optional
        // as checked below.
        PutRequest request = RxNet.doPut("kttcy/worklist/v1/workList/visitOrder").isPutParamsEncoded(true)
                .cacheMode("NOCache")
                .params("workId", workId)
                .params("visit", visit)
                .params("desc", desc);
        // satisfaction is left out when null and visitTime when null or empty, so visitOrder("7",
        // null, 1, "", "ok") sends only workId, visit and desc.
        if (satisfaction != null)
            request.params("satisfaction", satisfaction);
        if (!TextUtils.isEmpty(visitTime))
            request.params("visitTime", visitTime);
        setFinishRelease(false);
        doPutWithToken(request, new HttpCallBack() {
            @Override
            protected void onSuccess(String resultContent, String msg) {
                if (TextUtils.isEmpty(resultContent) || !"-1".equals(resultContent)) {
                    if (mView != null) mView.visitOrderView(resultContent);
                }
            }
        });
    }

}
