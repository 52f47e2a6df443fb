/*
 * Contract for device history: the Presenter lists measures by type, lists pid categories for a
 * device, and queries a unit's running info by measure ids over a time range. The View has four
 * callbacks, one more than the Presenter has requests, which take measure items, pid data, pid
 * list results and a raw result string.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DevicesHistoryContact {
    public interface View extends BaseView {
        void queryMeasureListView(List<HisDataTypesItem> deviceList);
        void queryPidDataView(List<DevicePidItem> deviceList);
        void queryPidListView(List<ResultItem> resultItems);
        void queryDeviceRunningInfoView(String result);
    }

    public interface Presenter{
        void queryMeasureListByType(String type, String deviceId);
        void devicePidCategories(String deviceId);
        void queryDeviceRunningInfoByMeasureIds(String unitSn, String startTime, String endTime, String hisMeasureIds, String pageSize, String pageNum);
    }
}
