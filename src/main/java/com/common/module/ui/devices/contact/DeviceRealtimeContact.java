/*
 * Contract for a device's live dashboard: each of the four Presenter requests takes only a
 * deviceId and has a View callback with the same name plus View. The chart data arrives as a
 * DynamoRealTimeBean and the other three results as ResultItem lists.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DynamoRealTimeBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class DeviceRealtimeContact {
    public interface View extends BaseView {
        void getDynamoRealTimeChartDataView(DynamoRealTimeBean info);
        void realTimeGenerationPowerStatView(List<ResultItem> resultItems);
        void getRealTimePointerChartDataView(List<ResultItem> items);
        void getDeviceStatusDataView(List<ResultItem> items);
    }

    public interface Presenter{
        void getDynamoRealTimeChartData(String deviceId);
        void realTimeGenerationPowerStat(String deviceId);
        void getRealTimePointerChartData(String deviceId);
        void getDeviceStatusData(String deviceId);
    }
}
