/*
 * Declares the detail exchange for one area report: the presenter looks it up by id and the view
 * receives it as an AreaReportItem.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.BaseView;

/**
 * 区域上报详情
 */
public class AreaReportDetailContact {

    public interface View extends BaseView {

        void queryReportWorkDetailView(AreaReportItem item);
    }

    public interface Presenter {

        void queryReportWorkDetailById(String id);
    }
}
