/*
 * Contract that pairs a paged device list for one company with that company's details; each
 * Presenter request takes a companyId and has its own View callback that receives the matching
 * bean.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.company.Company;
import com.common.module.bean.devices.CompanyDeviceListBean;
import com.common.module.ui.base.BaseView;

public class CompanyDeviceContact {
    public interface View extends BaseView {
        void queryDeviceListByCompanyIdView(CompanyDeviceListBean info);
        void getCompanyDetailByIdView(Company info);
    }

    public interface Presenter{
        void queryDeviceListByCompanyId(String companyId, Integer pageNum, Integer pageSize);
        void getCompanyDetailById(String companyId);
    }
}
