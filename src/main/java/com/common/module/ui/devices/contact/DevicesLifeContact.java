/*
 * Defines the contract for loading the life records of a device's parts.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicesLife;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DevicesLifeContact {
    public interface View extends BaseView {
        void queryDevicesLifeView(List<DevicesLife> list);
    }

    public interface Presenter {
        void queryDevicesLife(String deviceId);
    }
}
