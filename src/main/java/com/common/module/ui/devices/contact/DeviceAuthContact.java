/*
 * Defines the contract for asking whether the current user may access a given device.
 */
package com.common.module.ui.devices.contact;

import com.common.module.ui.base.BaseView;

public class DeviceAuthContact {
    public interface View extends BaseView {
        /**
         * result 为接口原样返回的文本，"false" 表示无权限
         */
        void checkDeviceAuthView(String result);
    }

    public interface Presenter {
        void checkDeviceAuth(String deviceId);
    }
}
