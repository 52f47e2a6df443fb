/*
 * Contract for a paged contract search filtered by contract number and company, whose single View
 * callback receives one ContractSearchResult.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.ContractSearchResult;
import com.common.module.ui.base.BaseView;

public class ContractListContact {
    public interface View extends BaseView {
        void searchContractsView(ContractSearchResult result);
    }

    public interface Presenter{
        void searchContracts(String contractSn, String companyId, Integer pageNum, Integer pageSize);
    }
}
