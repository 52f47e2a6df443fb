/*
 * Pairs the view callbacks with the presenter requests for a new area report. One call queries a
 * reminder by business id and type, and its result comes back as a String. The other submits the
 * report, and its result comes back as an AreaReportItem.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 新增区域上报
 */
public class AreaReportContact {

    public interface View extends BaseView {

        void queryReportReminndView(String data);

        void addReportWorksView(AreaReportItem data);
    }

    public interface Presenter {

        void queryReportReminnd(String businessId, Integer businessType);

        void addReportWorks(Integer businessType, String businessId, String contractMainId, List<String> photoUrls, Integer priorityLevel, String productType, String title, String workType, String workDesc);
    }
}
