/*
 * Declares fetching the log entries of one work order by id, returned to the view as a list of
 * OrderLog.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.OrderLog;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 工单日志
 */
public class WorkLogContact {

    public interface View extends BaseView {

        void queryOrderLogView(List<OrderLog> logs);
    }

    public interface Presenter {

        void queryOrderLog(String workId);
    }
}
