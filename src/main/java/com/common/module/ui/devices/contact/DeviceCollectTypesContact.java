/*
 * Defines the contract for loading the device types offered by the collect screen.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DeviceCollectTypesContact {
    public interface View extends BaseView {
        void queryDeviceTypesView(List<DevicesTypeBean> list);
    }

    public interface Presenter {
        void queryDeviceTypes();
    }
}
