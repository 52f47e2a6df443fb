/*
 * Contract that requests a device's measure list by type and passes the resulting HisDataTypesItem
 * list to the View.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DeviceHistoryPidContact {
    public interface View extends BaseView {
        void queryMeasureListView(List<HisDataTypesItem> deviceList);
    }

    public interface Presenter{
        void queryMeasureListByType(String type, String deviceId);
    }
}
