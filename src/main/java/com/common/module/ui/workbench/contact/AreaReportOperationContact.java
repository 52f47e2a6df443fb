/*
 * Declares closing area reports: the presenter sends an ids string with a remark, and the view
 * receives the result as a String.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.ui.base.BaseView;

/**
 * 区域上报操作（关闭）
 */
public class AreaReportOperationContact {

    public interface View extends BaseView {

        void closeReportView(String data);
    }

    public interface Presenter {

        void closeReport(String ids, String remark);
    }
}
