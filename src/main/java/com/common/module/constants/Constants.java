package com.common.module.constants;

public class Constants {
    /**
     * Picture sizes come in three ints (300, 500 and a 100 head size) and a 720 by 720 float pair.
     */
    public static final int PRODUCT_PICTURE_DEFAULT_SIZE = 300;
    public static final int PRODUCT_PICTURE_DEFAULT_SIZE_500 = 500;
    public static final int PRODUCT_PICTURE_HEAD_DEFAULT_SIZE = 100;
    public static final float PRODUCT_DEFAULT_WIDTH = 720.0f;
    public static final float PRODUCT_DEFAULT_HEIGHT = 720.0f;

    /**
     * The share type codes 100, 101 and 102 sit above the other small ints in this class, and
     * WRITE_EXTERNAL_STORAGE continues the run at 103.
     */
    public static final int TYPE_SHARE_STORE = 100;//分享小店
    public static final int TYPE_SHARE_GOODS = 101;//分享商品
    public static final int TYPE_SHARE_APP = 102;//分享应用

    /**
     * Each package name has a display name below it; the names for Weibo and WeChat are in
     * Chinese, and the rest are in Latin script.
     */
    public static final String INSTAGRAM_PACKAGENAME = "com.instagram.android";
    public static final String SINA_PACKAGENAME = "com.sina.weibo";
    public static final String FACEBOOK_PACKAGENAME = "com.facebook.katana";
    public static final String WHATSAPP_PACKAGENAME = "com.whatsapp";
    public static final String WECHAT_PACKAGENAME = "com.tencent.mm";
    public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    //新浪微博
    public static final String SINA_NAME = "微博";
    public static final String INSTAGRAM_NAME = "Instagram";
    public static final String FACEBOOK_NAME = "Facebook";
    public static final String WHATSAPP_NAME = "Whatsapp";
    public static final String WECHAT_NAME = "微信";
    public static final String QQ_NAME = "QQ";
    /**
     * Paging defaults are 20 items per page, with 1 as the page number.
     */
    public static final int WRITE_EXTERNAL_STORAGE = 103, PAGE_SIZE = 20, PAGE_NO = 1;
    /**
     * The reminder is a fixed text: the words hours and items and the device name and number
     * phrase appear literally, and nothing here fills them in.
     */
    public static final String MAINTENANCE_REMINF_DEAL_SEND_MESSAGE = "【设备维保提醒】：尊敬的客户，您好，您的机组设备名称+机组编号已运行hours小时，需要进行items项常规项目保养，请及时进行保养检查.";
    /**
     * Debug and release login pages differ only in host and scheme, and both use the #/login hash
     * route.
     */
    public static final String URL_WEB_LOGIN_DEBUG = "http://login.dev.example/#/login";
    public static final String URL_WEB_LOGIN_RELEASE = "https://login.example/#/login";
    /**
     * These pieces are made to be joined in order: "cappFind?platform=capp&token=" + token +
     * "&username=" + name, because the first ends with "token=" and the second starts with "&".
     */
    public static final String URL_APPFIND_TOKEN_PRE = "cappFind?platform=capp&token=";
    public static final String URL_USER_NAME = "&username=";
    public static final String URL_APPFIND_LIST = "appFindList";

    //推送
    public static final String PUSH_ALIAS_TYPE = "app";
    /**
     * The alias type is "app" in one build and "dev_app" in the other, so those two groups receive
     * different pushes.
     */
    public static final String PUSH_ALIAS_TYPE_DEV = "dev_app";

    /**
     * Notification type strings; every one except "nomal" has a matching PUSH_TYPE route below,
     * and "web" is identical in both sets.
     */
    public static final String NOTICATION_TYPE_WORKLIST = "worklist";
    public static final String NOTICATION_TYPE_WORKLIST_OPTLOGS = "optlogs";
    public static final String NOTICATION_TYPE_DEVICE_WARNING = "device-warning";
    public static final String NOTICATION_TYPE_FAULT = "fault";
    public static final String NOTICATION_TYPE_ALARM = "alarm";
    public static final String NOTICATION_TYPE_NOMAL = "nomal";
    public static final String NOTICATION_TYPE_WEB = "web";

    public static final String PUSH_TYPE_WORKLIST = "zgapp://worklist/detail";
    public static final String PUSH_TYPE_WORKLIST_OPTLOGS = "zgapp://worklist/optlogs";
    public static final String PUSH_TYPE_DEVICE_WARNING = "zgapp://device-warning/detail";
    public static final String PUSH_TYPE_FAULT = "zgapp://fault/detail";
    public static final String PUSH_TYPE_ALARM = "zgapp://alarm/detail";
    public static final String PUSH_TYPE_WEB = "web";

    public static final int DEVICE_CHECK_TYPE = 2;


    //操作id
    public static final String OPERATION_DISPATCHORDER = "dispatchOrder";
    public static final String OPERATION_BACKORDER = "backOrder";
    public static final String OPERATION_CANCELORDER = "cancelOrder";
    public static final String OPERATION_VISITORDER = "visitOrder";
    public static final String OPERATION_EXECUTEORDER = "executeOrder";
    public static final String OPERATION_FINISHSERVICE = "finishService";
    public static final String OPERATION_COMPLETEDORDER = "completedOrder";
    public static final String OPERATION_ADD_WORK = "addWork";
    public static final String OPERATION_EXAMINEORDER = "examineOrder";
    public static final String OPERATION_AREA_REPORT_CLOSE = "reportClose";
    public static final String OPERATION_AREA_REPORT_TURN_WORK = "reportTurnWork";
    /**
     * This value is the lowercase "reportworks", unlike the camel-case ids above it.
     */
    public static final String OPERATION_AREA_REPORT = "reportworks";

    /**
     * Collect is 1 and uncollect is 2, while company pinning uses 1 for pinned and 0 for unpinned.
     */
    public static final int OPERATION_COLLECT = 1, OPERATION_UNCOLLECT = 2;
    public static final int COMPANY_TOP = 1, COMPANY_UNTOP = 0;
    //关注设备类型
    public static final int COLLECT_TYPE_DEVICE = 0, COLLECT_TYPE_FAULT = 1, COLLECT_TYPE_ALARM = 2,
            COLLECT_TYPE_COMPANY_DEVICES = -1;
    //业务类型
    public static final int BUSINESS_TYPE_DEVICE = 1, BUSINESS_TYPE_FAULT = 2, BUSINESS_TYPE_ALARM = 3;
    //区域上报状态
    public static final int AREA_REPORT_CLOSE = 9, AREA_REPORT_DEAL = 0, AREA_REPORT_DEALED = 1;

    public static final int TYPE_FAULT = 1, TYPE_ALARM = 2;
    /**
     * Order states run from 2 to 6, and expired is 0.
     */
    public static final int ORDER_WAIT_FOR_DEAL = 2, ORDER_IS_DISPATCHED = 3, ORDER_IN_DEAL = 4, ORDER_COMPLETED = 5, ORDER_NOT_DEAL_WITH = 6;
    public static final int ORDER_EXPIRE = 0;
    /**
     * In each of the three status groups, 99 marks unknown or none, so it is never a real running,
     * fault or online state.
     */
    public static final int RUN_STATUS_UNKNOW = 99, RUN_STATUS_STOP = 1, RUN_STATUS_RUN = 2;
    public static final int FAULT_STSTUS_UNKNOW = 99, FAULT_STSTUS_NORMAL = 1, FAULT_STSTUS_ALARM = 2, FAULT_STSTUS_FAULT = 3;
    public static final int ONLINE_STSTUS_NONE = 99, ONLINE_STSTUS_OFFLINE = 1, ONLINE_STSTUS_ONLINE = 2;

    /**
     * The three timeouts below are each 15 * 1000 = 15000, stored as long.
     */
    public final static int NET_REQUEST_ERROR_CODE = -1;
    //连接超时
    public static final long NET_CONNECT_TIMEOUT = 15 * 1000;
    //读请求 超时
    public static final long NET_READ_TIMEOUT = 15 * 1000;
    //写请求超时
    public static final long NET_WRITE_TIMEOUT = 15 * 1000;

}
