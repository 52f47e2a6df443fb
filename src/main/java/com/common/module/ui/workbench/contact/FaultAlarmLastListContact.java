/*
 * Declares the paged query for the latest fault or alarm entries on the workbench, filtered by a
 * type code, with the page returned to the view as a FaultAlarmBean.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BaseView;

/**
 * 工作台最新故障/报警列表
 */
public class FaultAlarmLastListContact {

    public interface View extends BaseView {

        void lastFaultAlarmListView(FaultAlarmBean model);
    }

    public interface Presenter {

        void queryLastFaultAlarmList(Integer pageNo, Integer pageSize, Integer type);
    }
}
