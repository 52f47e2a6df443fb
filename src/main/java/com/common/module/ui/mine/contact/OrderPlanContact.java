/*
 * Declares the contract between the work-schedule screen and its presenter. The presenter side
 * asks for one day's work page by page, or for a span of dates. The view side receives either an
 * OrderPlanBean page or a plain list of OrderPlanItem.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.order.OrderPlanBean;
import com.common.module.bean.order.OrderPlanItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 工作日程契约
 */
public class OrderPlanContact {

    public interface Presenter {
        /**
         * 某一天的工作，分页
         *
         * @param selectedDate yyyy-MM-dd
         */
        void getMyWorkSchecule(Integer pageNo, Integer pageSize, String selectedDate);

        /**
         * 一段时间内的工作日程，用于日历标记
         *
         * @param startDate yyyy-MM-dd
         * @param endDate   yyyy-MM-dd
         */
        void getMyWorkScheduleList(String startDate, String endDate);
    }

    public interface View extends BaseView {

        void getMyWorkScheculeView(OrderPlanBean orderPlanBean);

        /**
         * Takes a plain list rather than a paged bean, since the range query has no page
         * arguments.
         */
        void getMyWorkScheduleListView(List<OrderPlanItem> orderPlanItems);
    }
}
