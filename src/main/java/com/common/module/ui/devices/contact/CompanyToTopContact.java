/*
 * Contract for pinning a company: the Presenter sends a companyId and a type, and the View
 * receives a result string.
 */
package com.common.module.ui.devices.contact;

import com.common.module.ui.base.BaseView;

public class CompanyToTopContact {
    public interface View extends BaseView {
        void companyToTopView(String suc);
    }

    public interface Presenter{
        void companyToTop(String companyId, Integer type);
    }
}
