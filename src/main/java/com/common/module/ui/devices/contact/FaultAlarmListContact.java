/*
 * Defines the contract for a paged fault or alarm list, filtered by client name, device and time
 * range.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BaseView;

public class FaultAlarmListContact {
    public interface View extends BaseView {
        void faultAlarmListView(FaultAlarmBean bean);
    }

    public interface Presenter {
        void queryFaultAlarmList(Integer pageNo, Integer pageSize, Integer faultAlarmType, String clientName, String deviceId, String startTime, String endTime);
    }
}
