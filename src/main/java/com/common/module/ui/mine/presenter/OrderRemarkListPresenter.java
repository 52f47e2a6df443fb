/*
 * Requests the current user's work log one page at a time and hands the parsed result to the view.
 * getMyWorkLog sends a GET with pageNo and pageSize through doGetWithToken, with caching turned
 * off. The callback drops a response of "-1", parses any other response into OrderLogBean and
 * passes it to the view if one is attached.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.order.OrderLogBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.OrderRemarkListContact;

/**
 * 用于封装业务逻辑，处理网络请求接口回调返回数据
 *
 */

public class OrderRemarkListPresenter extends BasePresenter<OrderRemarkListContact.View>
        implements OrderRemarkListContact.Presenter {

    public OrderRemarkListPresenter(OrderRemarkListContact.View view) {
        super(view);
    }


    @Override
    public void getMyWorkLog(Integer pageNo, Integer pageSize) {
        doGetWithToken(RxNet.doGet("kttcy/worklist/v1/workList/getMyWorkLog")
                .cacheMode("NOCache")
                .params("pageNo", pageNo)
                .params("pageSize", pageSize), new HttpCallBack() {
            @Override
            protected void onSuccess(String response, String msg) {
                // A body of exactly "-1" ends here and the view is not told; an empty body goes on
                // to parsing like any other.
                if (!TextUtils.isEmpty(response) && "-1".equals(response)) {
                    return;
                }
                OrderLogBean model = mGson.fromJson(response, OrderLogBean.class);
                // The view is checked for null, so a response that arrives with no view attached
                // is parsed and then discarded.
                if (null != mView) {
                    mView.getMyWorkLogView(model);
                }
            }

        });
    }
}
