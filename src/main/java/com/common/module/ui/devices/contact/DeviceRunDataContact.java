/*
 * Contract for a device's run history over a time range, paged by pageNum and pageSize. The daily
 * summary and the run log are separate requests with the same parameters, and each is answered by
 * its own View callback and bean.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceRunDailyBean;
import com.common.module.bean.devices.DeviceRunLogBean;
import com.common.module.ui.base.BaseView;

public class DeviceRunDataContact {
    public interface View extends BaseView {
        void queryDeviceRunDailyView(DeviceRunDailyBean info);
        void queryDeviceRunLogView(DeviceRunLogBean info);
    }

    public interface Presenter{
        void queryDeviceRunDaily(String deviceId,String startTime, String endTime, Integer pageNum, Integer pageSize);
        void queryDeviceRunLog(String deviceId,String startTime, String endTime, Integer pageNum, Integer pageSize);
    }
}
