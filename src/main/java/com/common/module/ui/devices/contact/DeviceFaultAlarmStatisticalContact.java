/*
 * Defines the contract for loading one device's fault or alarm statistics page by page, with the
 * fault or alarm kind chosen by type.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceFaultAlarmStatisticalBean;
import com.common.module.ui.base.BaseView;

public class DeviceFaultAlarmStatisticalContact {
    public interface View extends BaseView {
        void getFaultAlarmDeviceAnalysisListView(DeviceFaultAlarmStatisticalBean bean);
    }

    public interface Presenter {
        void getFaultAlarmDeviceAnalysisList(String deviceId, Integer faultAlarmType, Integer pageNo, Integer pageSize);
    }
}
