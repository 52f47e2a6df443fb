/*
 * Defines the view and presenter contract for the company screens: a paged company list filtered
 * by name, one company's detail and its contracts. Each presenter request has a matching view
 * callback.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.company.Company;
import com.common.module.bean.company.CompanyListBean;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class CompanyContact {
    public interface View extends BaseView {
        void getCompanyListView(CompanyListBean bean);
        void getCompanyDetailView(Company company);
        void getCompanyContractView(List<Contract> list);
    }

    public interface Presenter {
        void getCompanyList(String name, Integer page, Integer size);
        void getCompanyDetail(String id);
        void getCompanyContracts(String id);
    }
}
