/*
 * Declares a single no-argument presenter request whose answer reaches the view as a list of
 * OrderStatus entries.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.OrderStatus;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 各状态的工单数
 */
public class WorkStatusDistributedContact {

    public interface View extends BaseView {

        void queryWorkStatusDistributedView(List<OrderStatus> list);
    }

    public interface Presenter {

        void queryWorkStatusDistributed();
    }
}
