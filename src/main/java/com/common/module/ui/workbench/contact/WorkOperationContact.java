/*
 * Declares the work order actions that change an order's state. Each is a presenter call keyed by
 * work id and answered by its own view method with a String result.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.StaffVo;
import com.common.module.ui.base.BaseView;

import java.util.ArrayList;

/**
 * 工单操作：回退、派单、执行、注销、完成、完成服务、审核、回访
 */
public class WorkOperationContact {

    public interface View extends BaseView {

        void backOrderView(String data);

        void dispatchOrderView(String data);

        void executeOrderView(String data);

        void cancelOrderView(String data);

        void completedOrderView(String data);

        void finishServiceView(String data);

        void examineOrderView(String data);

        void visitOrderView(String data);
    }

    public interface Presenter {

        void backOrder(String workId, String desc);

        /**
         * Dispatch passes the assigned staff in staffVOS and the expected completion time as a
         * long, together with customer and customerPhone.
         */
        void dispatchOrder(String workId, ArrayList<StaffVo> staffVOS, long expCompleteTime, String desc, String customer, String customerPhone);

        void executeOrder(String workId, Integer executeType, String remark, String customer, String customerPhone);

        void cancelOrder(String workId);

        /**
         * Completion and finished service both carry addr, lang, lat and imgs as Strings. Only
         * finishService adds an Integer problem code.
         */
        void completedOrder(String workId, String desc, String addr, String lang, String lat, String imgs);

        void finishService(String workId, Integer problem, String remark, String addr, String lang, String lat, String imgs);

        void examineOrder(String workId, Integer pass, String desc);

        /**
         * Satisfaction and visit are Integer codes, while the visit time travels as a String.
         */
        void visitOrder(String workId, Integer satisfaction, Integer visit, String visitTime, String desc);
    }
}
