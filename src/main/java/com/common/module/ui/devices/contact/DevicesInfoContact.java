/*
 * Defines the contract for loading a device's full info and its base info separately, both by
 * device id.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BaseView;

public class DevicesInfoContact {
    public interface View extends BaseView {
        void getDevicesInfoView(DevicesInfo info);
        void getDevicesBaseInfoView(DevicesBaseInfoBean bean);
    }

    public interface Presenter {
        void getDevicesInfo(String id);
        void getDevicesBaseInfo(String id);
    }
}
