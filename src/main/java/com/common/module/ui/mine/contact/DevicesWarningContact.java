/*
 * Defines one paged device-warning query, filtered by status and search text, and the View
 * callback that receives its DevicesWarnBean result.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.devices.DevicesWarnBean;
import com.common.module.ui.base.BaseView;

/**
 * 设备预警契约
 */
public class DevicesWarningContact {

    public interface Presenter {
        /**
         * @param status    物联卡状态
         * @param searchTxt 模糊查询
         */
        void getDeviceEarlyWarningData(Integer status, Integer pageNo, Integer pageSize, String searchTxt);
    }

    public interface View extends BaseView {

        void getDeviceEarlyWarningDataView(DevicesWarnBean devicesWarnBean);
    }
}
