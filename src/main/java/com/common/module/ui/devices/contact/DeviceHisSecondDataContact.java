/*
 * Defines the contract for a device's historical curve data. The presenter first loads the
 * measurement types tied to a fault or alarm, then loads data for chosen measurement items within
 * a time range.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DeviceHisSecondDataContact {
    public interface View extends BaseView {
        void getHisFaultAlarmDataTypesView(List<HisDataTypesItem> list);

        /**
         * json 为接口原样返回的曲线数据，fullPids 为请求时的测量项
         */
        void getDeviceHisSecondDataView(String fullPids, String json);
    }

    public interface Presenter {
        /**
         * isFault chooses between the fault and the alarm variant of the lookup for faId.
         */
        void getHisFaultAlarmDataTypes(String faId, boolean isFault);

        void getDeviceHisSecondData(String fullPids, String startTime, String endTime);
    }
}
