/*
 * Pairs the view and presenter contracts for maintenance reminders. The presenter takes list,
 * detail, deal and close requests, and the view receives each result through its matching
 * callback: the list as a DeviceMaintenanceBean and the other three as a DeviceMaintenanceItem.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.devices.DeviceMaintenanceBean;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BaseView;

public class DeviceMaintenanceRemindContact {

    public interface View extends BaseView {

        void queryMaintenanceRemindListView(DeviceMaintenanceBean bean);

        void queryMaintenanceRemindDetailView(DeviceMaintenanceItem bean);

        void maintenanceRemindDealView(DeviceMaintenanceItem data);

        void maintenanceRemindCloseView(DeviceMaintenanceItem data);

    }

    public interface Presenter {

        /**
         * Status and paging use the boxed Integer type, so each can carry null as well as a
         * number.
         */
        void queryMaintenanceRemindList(String keyword, String deviceId,Integer status,Integer pageNum,Integer pageSize);

        void maintenanceRemindDeal(String id,Integer status);

        void queryMaintenanceRemindDetail(String id);

        void maintenanceRemindClose(String id,String remark);
    }

}
