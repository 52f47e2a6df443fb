/*
 * Contract for one fault alarm: the Presenter can update the alarm's status, load its details and
 * load its solution, and every request takes a faultCount. The View has one callback per request,
 * which receives a result string, a FaultAlarmItem or a FaultAlarmSolution.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmSolution;
import com.common.module.ui.base.BaseView;

public class FaultAlarmDetailContact {
    public interface View extends BaseView {
        void updateFaultStatusView(String result);
        void getFaultAlarmDetailView(FaultAlarmItem faultAlarmItem);
        void getFaultAlarmSolutionView(FaultAlarmSolution faultAlarmSolution);
    }

    public interface Presenter{
        void updateFaultStatus(String id, Integer status, Integer faultCount);
        void getFaultAlarmDetailByIds(String faultId, Integer faultCount);
        void getFaultAlarmSolution(String faultId, Integer faultCount);
    }
}
