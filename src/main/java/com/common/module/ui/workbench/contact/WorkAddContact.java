/*
 * Declares creating a work order from a WorkAddParams object, with the outcome returned to the
 * view as a String.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.WorkAddParams;
import com.common.module.ui.base.BaseView;

/**
 * 新增工单
 */
public class WorkAddContact {

    public interface View extends BaseView {

        void addWorkOrderView(String result);
    }

    public interface Presenter {

        void addWorkOrder(WorkAddParams params);
    }
}
