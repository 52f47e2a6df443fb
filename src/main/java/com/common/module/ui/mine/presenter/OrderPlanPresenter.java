/*
 * Fetches work schedule entries in two shapes: a paged list for one selected date, and a flat list
 * of plan items between a start date and an end date. Both are GETs to the worklist service. The
 * first result is parsed into OrderPlanBean, and the second, a JSON array, into a list of
 * OrderPlanItem through a Gson TypeToken. A result of exactly "-1" is dropped in both, and
 * anything else reaches the view only while mView is non-null.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.order.OrderPlanBean;
import com.common.module.bean.order.OrderPlanItem;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.OrderPlanContact;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 工作提醒/工作计划/工作日程 presenter
 **/
public class OrderPlanPresenter extends BasePresenter<OrderPlanContact.View> implements OrderPlanContact.Presenter {
    public OrderPlanPresenter(OrderPlanContact.View mView) {
        super(mView);
    }

    @Override
    public void getMyWorkSchecule(Integer pageNo, Integer pageSize, String selectedDate) {
        setFinishRelease(false);
        // All three parameters are sent without checks, and the date string goes out in whatever
        // format the caller supplies.
        doGetWithToken(RxNet.doGet("kttcy/worklist/v1/workList/getMyWorkSchecule")
                .cacheMode("NOCache")
                .params("pageNo",pageNo)
                .params("pageSize",pageSize)
                .params("selectedDate",selectedDate),new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    OrderPlanBean bean = mGson.fromJson(result,OrderPlanBean.class);
                    if(null != mView) {
                        mView.getMyWorkScheculeView(bean);
                    }
                }
            }
        });
    }

    @Override
    public void getMyWorkScheduleList(String startDate, String endDate) {
        setFinishRelease(false);
        // Both bounds are sent as given, with no empty check.
        doGetWithToken(RxNet.doGet("kttcy/worklist/v1/workList/getMyWorkScheduleList")
                .cacheMode("NOCache")
                .params("startDate",startDate)
                .params("endDate",endDate),new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) &&  "-1".equals(result)) {

                } else { //成功
                    // The TypeToken keeps the element type so the array becomes OrderPlanItem
                    // objects, and an empty JSON array gives an empty list.
                    TypeToken<List<OrderPlanItem>> token = new TypeToken<List<OrderPlanItem>>(){};
                    List<OrderPlanItem> itemList = mGson.fromJson(result,token.getType());
                    if(null != mView) {
                        mView.getMyWorkScheduleListView(itemList);
                    }
                }
            }
        });
    }
}
