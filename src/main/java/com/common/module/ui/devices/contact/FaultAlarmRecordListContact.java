/*
 * Defines the contract for a device's paged fault or alarm records within a time range, with the
 * kind chosen by type.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.ui.base.BaseView;

public class FaultAlarmRecordListContact {
    public interface View extends BaseView {
        void getFaultAlarmRecordListView(FaultAlarmBean bean);
    }

    public interface Presenter {
        void getFaultAlarmRecordList(int type, String deviceId, Integer pageNo, Integer pageSize, String startTime, String endTime);
    }
}
