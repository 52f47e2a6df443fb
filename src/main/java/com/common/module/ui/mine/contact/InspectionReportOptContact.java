/*
 * Declares generate, save and delete operations on an inspection report. Generate and save both
 * take a ReportQuery and answer with an InspectionReportItem, while delete takes and returns only
 * a report id. On View, the delete callback reuses the Presenter method name reportDelete.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.order.InspectionReportItem;
import com.common.module.bean.order.ReportQuery;
import com.common.module.ui.base.BaseView;

/**
 *  巡检报告操作
 */
public class InspectionReportOptContact {

    public interface Presenter {
        /**
         *  巡检报告生成
         */
        void reportGenerate(ReportQuery reportQuery);

        /**
         * 残存保存巡检项数据
         */
        void reportSave(ReportQuery reportQuery);

        /**
         *  巡检报告删除
         */
        void reportDelete(String id);
    }

    public interface View extends BaseView {

        void reportGenerateView(InspectionReportItem inspectionReportItem);

        void reportSaveView(InspectionReportItem inspectionReportItem);

        void reportDelete(String id);
    }
}
