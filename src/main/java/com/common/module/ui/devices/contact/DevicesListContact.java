/*
 * Contract for paged device lists filtered by region codes, field name, model code and running
 * state. The request for other devices adds a companyId filter, and each request has its own View
 * callback and bean.
 */
package com.common.module.ui.devices.contact;

import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BaseView;

public class DevicesListContact {
    public interface View extends BaseView {
        void queryDeviceListView(DevicesCompanyBean info);
        void queryOtherDeviceListView(DeviceOtherCompanyBean info);
    }

    public interface Presenter{
        void queryDeviceList(Integer pageNum, Integer pageSize, String provinceCode, String cityCode, String areaCode, String fieldName, String modelCode, String runningState);
        void queryOtherDeviceList(Integer pageNum, Integer pageSize, String provinceCode, String cityCode, String areaCode, String fieldName, String companyId, String modelCode, String runningState);
    }
}
