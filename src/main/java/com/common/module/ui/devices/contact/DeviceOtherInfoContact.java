/*
 * Defines the contract for loading a device's other-information record into a DevicesInfo.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BaseView;

public class DeviceOtherInfoContact {
    public interface View extends BaseView {
        void queryDeviceForOtherView(DevicesInfo info);
    }

    public interface Presenter {
        void queryDeviceForOther(String deviceId);
    }
}
