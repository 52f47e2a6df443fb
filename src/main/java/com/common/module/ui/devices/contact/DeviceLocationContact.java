/*
 * Contract for device position: one request asks for the current location and the other for a
 * trajectory between startTime and endTime, and the View receives a DeviceLocationBean or a
 * DeviceTravelLocationBean.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.DeviceTravelLocationBean;
import com.common.module.ui.base.BaseView;

public class DeviceLocationContact {
    public interface View extends BaseView {
        void queryDeviceLocationView(DeviceLocationBean info);
        void queryDeviceTrajectoryView(DeviceTravelLocationBean info);
    }

    public interface Presenter{
        void queryDeviceLocation(String deviceId);
        void queryDeviceTrajectory(String deviceId,String startTime,String endTime);
    }
}
