/*
 * Declares the paged work order query, filtered by status and a search key, with each page handed
 * to the view as an OrderBean.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.OrderBean;
import com.common.module.ui.base.BaseView;

/**
 * 工单列表
 */
public class WorkListContact {

    public interface View extends BaseView {

        void queryOrderListView(OrderBean bean);
    }

    public interface Presenter {

        void queryOrderList(Integer pageNo, Integer pageSize, Integer workStatus, String searchKey);
    }
}
