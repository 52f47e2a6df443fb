/*
 * Defines the contract for loading a page of the orders linked to a device.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.order.OrderBean;
import com.common.module.ui.base.BaseView;

public class DevicesLinkOrderContact {
    public interface View extends BaseView {
        void queryDevicesLinkOrderView(OrderBean orderBean);
    }

    public interface Presenter {
        void queryDevicesLinkOrder(Integer pageNo, Integer pageSize, String deviceId);
    }
}
