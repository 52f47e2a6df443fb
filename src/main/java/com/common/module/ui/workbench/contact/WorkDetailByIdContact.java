/*
 * Declares fetching one work order by its id and handing the resulting Order to the view.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.Order;
import com.common.module.ui.base.BaseView;

/**
 * 按id查询工单
 */
public class WorkDetailByIdContact {

    public interface View extends BaseView {

        void queryOrderDetailView(Order order);
    }

    public interface Presenter {

        void queryOrderDetail(String workId);
    }
}
