/*
 * Defines the contract for the device map: a filtered list of device markers, plus reading and
 * updating one device's saved location.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.MapDeviceBean;
import com.common.module.ui.base.BaseView;

public class DeviceMapListContact {
    public interface View extends BaseView {
        void queryMapDeviceListView(MapDeviceBean bean);
        void queryDeviceLocationView(DeviceLocationBean bean);
        void updateDeviceLocationView(String result);
    }

    public interface Presenter {
        /**
         * All filters are passed as text.
         */
        void queryMapDeviceList(String productType, String runStatus, String deviceStatus, String isOnline, String areaCode, String form);
        void queryDeviceLocation(String deviceId);
        /**
         * The view receives the update result as text.
         */
        void updateDeviceLocation(String deviceId, String latitude, String longitude, String address);
    }
}
