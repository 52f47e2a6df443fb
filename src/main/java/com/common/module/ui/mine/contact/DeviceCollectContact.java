/*
 * Defines the requests for collected devices and the callbacks that answer them. There are two
 * paged, searchable queries, one for frequency-conversion devices and one for other device types,
 * both filtered by collectMethod. Each query has its own View callback carrying its own result
 * bean.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BaseView;

/**
 * 设备收藏列表契约
 */
public class DeviceCollectContact {

    public interface Presenter {
        /**
         * 变频设备收藏列表
         */
        void queryDeviceCollectList(Integer pageNo, Integer pageSize, String collectMethod, String searchTxt);

        /**
         * 其他类型设备收藏列表
         */
        void queryOtherDeviceCollectList(Integer pageNo, Integer pageSize, String collectMethod, String searchTxt);
    }

    public interface View extends BaseView {

        /**
         * Receives the result of queryDeviceCollectList.
         */
        void queryDeviceCollectListView(DevicesCompanyBean devicesCompanyBean);

        /**
         * Receives the result of queryOtherDeviceCollectList.
         */
        void queryOtherDeviceListView(DeviceOtherCompanyBean deviceOtherCompanyBean);
    }
}
