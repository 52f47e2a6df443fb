/*
 * Declares the three lookups behind a work order detail screen. The order itself and its latest
 * visit are looked up by work id. The bound fault and alarm entries are selected by a keys string.
 * Each presenter call is matched by its own view method.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.order.Order;
import com.common.module.bean.order.OrderVisit;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 工单详情
 */
public class WorkDetailContact {

    public interface View extends BaseView {

        void queryOrderDetailView(Order data);

        void queryOrderBindFaultAlarmListView(List<FaultAlarmItem> data);

        void queryOrderLastVisitView(OrderVisit visit);
    }

    public interface Presenter {

        void queryOrderDetail(String workId);

        void queryOrderBindFaultAlarmList(String keys);

        void queryOrderLastVisit(String workId);
    }
}
