/*
 * Defines the contract for a device detail screen: daily power figures, a remote monitoring
 * summary and detailed real-time monitoring. All three requests take the device id.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.DeviceRealTimeBean;
import com.common.module.bean.devices.DeviceRemoteBean;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DevicesDetailContact {
    public interface View extends BaseView {
        void getDailyPowerByDeviceIdView(List<DevicePowerItem> list);

        void getRealTimeMonitorView(DeviceRemoteBean bean);

        void getDetailRealTimeMonitorView(DeviceRealTimeBean bean);
    }

    public interface Presenter {
        void getDailyPowerByDeviceId(String id);

        void getRealTimeMonitor(String id);

        void getDetailRealTimeMonitor(String id);
    }
}
