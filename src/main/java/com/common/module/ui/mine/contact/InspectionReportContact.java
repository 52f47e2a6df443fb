/*
 * Declares the inspection-report contract. Presenter asks for a filtered, paged report list, or
 * for a report's detail split into a part without and a part with the power attribute. View has
 * one callback per request: the list callback gets an InspectionReportBean, and both detail
 * callbacks get an InspectionReportItem.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.order.InspectionReportBean;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.ui.base.BaseView;

/**
 *  巡检报告
 */
public class InspectionReportContact {

    public interface Presenter {
        /**
         *  获取巡检报告列表
         * @param page
         * @param date
         * @param checkDate
         * @param checkType
         * @param status
         */
        void queryInspectionReports(Integer page, String date, String checkDate, Integer checkType, Integer status,Integer result, Integer rows, String startTime, String endTime);

        /**
         *  巡检报告详情（排除power属性）
         */
        void queryInspectionReportDetail(String id);

        /**
         *  巡检报告详情-power属性
         */
        void queryInspectionReportDetailPower(String id);
    }

    public interface View extends BaseView {

        void queryInspectionReportsView(InspectionReportBean inspectionReportBean);

        void queryInspectionReportDetailView(InspectionReportItem inspectionReportItem);

        void queryInspectionReportDetailPowerView(InspectionReportItem inspectionReportItem);
    }
}
