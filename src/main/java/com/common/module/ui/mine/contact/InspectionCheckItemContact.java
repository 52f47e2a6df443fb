/*
 * Defines two request and response pairs for maintenance check items. Presenter queries the items
 * by a type string, or the saved results by a report id. View receives each answer as a list, of
 * ReportCheckItem or of ResultItem.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 *  维保项查询
 */
public class InspectionCheckItemContact {

    public interface Presenter {
        /**
         *  查询设备维保项
         */
        void deviceCheckItems(String type);

        /**
         *  查询设备维保项结果
         */
        void deviceCheckReportResults(String reportId);
    }

    public interface View extends BaseView {

        void deviceCheckItemsView(List<ReportCheckItem> checkItems);

        /**
         * 查询已保存的保养结果
         */
        void deviceCheckReportResultsView(List<ResultItem> resultList);

    }
}
