/*
 * Defines the contract for a device's parameters: paged control parameters filtered by function
 * name, and its factory debug parameters.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceControlParamBean;
import com.common.module.bean.devices.DeviceDebugBean;
import com.common.module.ui.base.BaseView;

public class DeviceParamContact {
    public interface View extends BaseView {
        void queryDeviceControlView(DeviceControlParamBean bean);

        /**
         * Receives the result of the presenter method of the same name.
         */
        void getFacParam(DeviceDebugBean bean);
    }

    public interface Presenter {
        void queryDeviceControl(String deviceId, Integer pageNo, Integer pageSize, String functionName);

        void getFacParam(String deviceId);
    }
}
