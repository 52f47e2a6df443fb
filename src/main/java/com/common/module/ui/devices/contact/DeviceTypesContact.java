/*
 * Defines the contract that fills the device filter options: device types, run, fault, online and
 * life status lists, and provinces. Each presenter request has its own view callback.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.ui.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypesContact {
    public interface View extends BaseView {
        void queryDeviceTypesView(List<DevicesTypeBean> list);
        void runStatusTypesView(ArrayList<TypeItem> list);
        void faultStatusTypesView(ArrayList<TypeItem> list);
        void onlineStatusTypesView(ArrayList<TypeItem> list);
        /**
         * Receives the province list requested by provinces.
         */
        void provincesView(ArrayList<Province> list);
        void lifeStatusTypesView(ArrayList<TypeItem> list);
    }

    public interface Presenter {
        void queryDeviceTypes();
        void runStatusTypes();
        void faultStatusTypes();
        void onlineStatusTypes();
        /**
         * areaCode chooses which region's entries are returned.
         */
        void provinces(Integer areaCode);
        void lifeStatusTypes();
    }
}
