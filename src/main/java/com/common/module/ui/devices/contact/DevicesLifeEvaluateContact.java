/*
 * Defines the contract for a device's life evaluation: a list of evaluation entries and the
 * assessment data behind them, both by device id.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceEvaluateDataBean;
import com.common.module.bean.devices.DeviceLifeEvaluate;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DevicesLifeEvaluateContact {
    public interface View extends BaseView {
        void queryDeviceEvaluateView(List<DeviceLifeEvaluate> list);

        void queryDeviceAssessDataView(DeviceEvaluateDataBean bean);
    }

    public interface Presenter {
        void queryDeviceEvaluate(String id);

        void queryDeviceAssessData(String id);
    }
}
