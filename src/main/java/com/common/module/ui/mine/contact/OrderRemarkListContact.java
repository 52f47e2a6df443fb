/*
 * Contract for the paged work-log list: the presenter takes a page number and size, and the view
 * receives an OrderLogBean.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.order.OrderLogBean;
import com.common.module.ui.base.BaseView;

/**
 * 我的工作记录契约
 */
public class OrderRemarkListContact {

    public interface Presenter {

        void getMyWorkLog(Integer pageNo, Integer pageSize);
    }

    public interface View extends BaseView {

        void getMyWorkLogView(OrderLogBean orderLogBean);
    }
}
