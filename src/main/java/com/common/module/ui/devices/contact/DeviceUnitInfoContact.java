/*
 * Contract that requests the unit information of one device by deviceId and delivers it to the
 * View as a DeviceUnitInfo.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceUnitInfo;
import com.common.module.ui.base.BaseView;

public class DeviceUnitInfoContact {
    public interface View extends BaseView {
        void queryUnitInfoView(DeviceUnitInfo info);
    }

    public interface Presenter
    {
        void queryUnitInfo(String deviceId);
    }
}
