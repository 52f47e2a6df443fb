/*
 * Contract for a contract detail screen: two Presenter requests, both keyed by contractId, fetch
 * the contract record and its device list, and each has its own View callback.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class ContractDetailContact {
    public interface View extends BaseView {
        void getContractDetailView(Contract info);
        void getContractDevicesListView(List<Devices> devicesList);
    }

    public interface Presenter{
        void getContractDetail(String contractId);
        void getContractDevicesList(String contractId);
    }
}
