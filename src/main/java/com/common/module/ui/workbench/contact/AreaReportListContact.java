/*
 * Declares the paged area report query: the presenter takes a from/to range with page number and
 * size, and the view receives the page as an AreaReportBean.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.AreaReportBean;
import com.common.module.ui.base.BaseView;

/**
 * 区域上报列表
 */
public class AreaReportListContact {

    public interface View extends BaseView {

        void queryReportWorksView(AreaReportBean bean);
    }

    public interface Presenter {

        void queryReportWorks(String from, String to, Integer pageNo, Integer pageSize);
    }
}
