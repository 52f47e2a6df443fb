/*
 * Integer event codes, each a distinct int, grouped by hex base: 0x00 for the main tab and search,
 * 0x04 for the calendar and device history, 0x08 for order actions, 0x10 for profile, device list,
 * download and login, and 0x20 for push, work order and reminder events. A new code must use an
 * unused number, such as 3.
 */
package com.common.module.constants;

//事件码
public interface EventCode {
    //首页返回键事件 && 点击
    int MAIN_TAB_BACK_KEY_PRESS = 0x00 + 0x01, SEARCH_RESULT_COMPANY_DEVICES_NUMBER = 0x00 + 0x02;

    //日历组件事件选择
    int CALEMDAR_DATE_TIME_SELECT = 0x04 + 0x01;

    //历史记录梳理曲线事件选择
    int DEVICES_HISTORY_MEARSURE_SELECT = 0x04 + 0x02;

    //设备历史记录章节界面，界面跳转事件
    int DEVICES_SECTION_PAGE_JUMP_HISTORY_DATA_PAGE = 0x04 + 0x03,
            //首页设备页顶部统计更新
    MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE = 0x04;

    /**
     * Order codes run from 8 to 14 (0x08 + 0x06). AREA_REPORT_TRUN_WORK_CHANGE is 0x26 = 38, so it
     * falls in the 0x20 block even though it is declared here.
     */
    int ORDER_DISPATCH = 0x08, ORDER_EXECUTE = 0x08 + 0x01, ORDER_CANCEL = 0x08 + 0x02,
            ORDER_COMPLETE = 0x08 + 0x03, ORDER_FINISH_SERVICE = 0x08 + 0x04, ORDER_FINISH_EXAMINE = 0x08 + 0x05,
            ORDER_STATUS_OPETION_SUCCESS = 0x08 + 0x06, AREA_REPORT_TRUN_WORK_CHANGE = 0x20 + 0x06;


    /**
     * 0x0F = 15 is the last value before the 0x10 block.
     */
    int LOCATION_ADDRESS_SUCCESS = 0x0F;

    /**
     * Profile changes take 16 to 19.
     */
    int MINE_PERSONER_NAME_MODIFY = 0x10, MINE_PERSONER_ROLE_CHANAGE = 0x10 + 0x01,
            MINE_PERSONER_HEAD_PHOTO = 0x10 + 0x02, MINE_PERSONER_INFO_UPDATE = 0x10 + 0x03;
    /**
     * DEVICE_LIST_CHANGE_TYPE is 30 and LOGIN_SUCCESS is 31, which fills the 0x10 block.
     * DEVICE_MAP_LIST_CHANGE_TYPE = 0x20 = 32 opens the next block.
     */
    int DEVICE_LIST_CHANGE_TYPE = 0x10 + 0x0E, DEVICE_LIST_MAP_FILTER_CHANGE = 0x20 + 0x03,
            DEVICE_LIST_FILTER_CHANGE = 0x10 + 0x04,
            DEVICE_OTHER_LIST_CHANGE_TYPE = 0x10 + 0x0B, DEVICE_LIST_OTHER_FILTER_CHANGE = 0x10 + 0x0C,
            DEVICE_OTHER_COLLECT_LIST_CHANGE_TYPE = 0x10 + 0x0D, DEVICE_MAP_LIST_CHANGE_TYPE = 0x20,
            LOGIN_SUCCESS = 0x10 + 0x0F;
    //推送事件
    int PUSH_NOTICATION_DATA = 0x20 + 0x01, PUSH_NOTICATION_MINE_MESSAGE_NUM = 0x20 + 0x02;
    //首页设备切换
    int MAIN_TAB_DEVICE_CHANGE = 0x20 + 0x09;
    //首页-界面公司顶部切换事件
    int COMPANY_TOP_CHANGE = MAIN_TAB_DEVICE_CHANGE + 1;
    //设备历史记录参数变化
    int DEVICE_HISTORY_PARAMS_CHANGE = MAIN_TAB_DEVICE_CHANGE + 2;
    //新增工单的设备变更
    int WORK_ADD_DEVICES_CHANGE = 0x20 + 0x05;
    //工单状态变更
    int WORK_STATUS_UPDATE = 0x20 + 0x04;
    //常规设备保养提醒关闭
    int DEVICE_MAINTENANCE_REMIND_CLOSE = MAIN_TAB_DEVICE_CHANGE + 3,
        DEVICE_MAINTENANCE_REMIND_LIST_UPDATE = MAIN_TAB_DEVICE_CHANGE + 4
            ,DEVICE_MAINTENANCE_REMIND_DEAL_TYPE = MAIN_TAB_DEVICE_CHANGE + 5;

    //更新下载结果与进度
    int APK_DOWNLOAD_FAIL = 0x10 + 0x0A, APK_DOWNLOAD_SUCCESS = 0x10 + 0x09, APK_DOWNLOAD_PROGRESS = 0x10 + 0x08,
            LOCATION_ADDRESS_SUCCESS_FOR_DEVICE = 0x10 + 0x07, ORDER_STATUS_OPETION_SUCCESS_FOR_FRAGNEBT_LIST = 0x10 + 0x06;

    //日历选择一个时间的回调
    int CALEMDAR_ONE_DAY_SELECT = 0x10 + 0x05;
    //工单回访、区域上报关闭
    int ORDER_VISIT = 0x20 + 0x08, AREA_REPORT_CLOSE = 0x20 + 0x07;


}
