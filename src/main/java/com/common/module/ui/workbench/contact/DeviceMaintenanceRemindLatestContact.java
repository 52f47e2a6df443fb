/*
 * Contract for fetching the latest device entry. queryLatestDevice takes no arguments, and the
 * view receives the result through queryLatestDeviceView as a single DeviceMaintenanceItem.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BaseView;

public class DeviceMaintenanceRemindLatestContact {

    public interface View extends BaseView {

        void queryLatestDeviceView(DeviceMaintenanceItem data);
    }

    public interface Presenter {

        void queryLatestDevice();
    }
}
