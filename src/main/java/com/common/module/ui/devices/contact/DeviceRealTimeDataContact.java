/*
 * Contract for real-time data: one request lists TypeItem entries for a pidType, and the other
 * fetches DevicePidItem values for chosen pids over a time range, which the View receives together
 * with the pid.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DeviceRealTimeDataContact {
    public interface View extends BaseView {
        void realTimeDataPidListView(List<TypeItem> deviceList);
        void getRealTimeDataByPidView(String pid, List<DevicePidItem> devicePidItems);
    }

    public interface Presenter{
        void realTimeDataPidList(String pidType);
        void getRealTimeDataByPid(String productTypeCodes, String deviceId, String pidTypes, String pidCodeList, String startTime, String endTime);
    }
}
