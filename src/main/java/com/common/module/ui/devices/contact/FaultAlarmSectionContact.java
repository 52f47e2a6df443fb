/*
 * Defines the contract for loading the data section of one fault or alarm record, with the kind
 * chosen by type.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.faultalarm.FaultAlarmSectionBean;
import com.common.module.ui.base.BaseView;

public class FaultAlarmSectionContact {
    public interface View extends BaseView {
        void getSectionDataByIdView(FaultAlarmSectionBean bean);
    }

    public interface Presenter {
        void getSectionDataById(String faultAlarmId, int type);
    }
}
