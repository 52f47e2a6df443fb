/*
 * Holds the server endpoints the app calls as string constants, grouped by the service prefix each
 * path starts with. Most values have no scheme or host, so they only form a full address once a
 * base is put in front of them. The one absolute entry is the privacy-policy page. Several
 * constants are incomplete on their own. Some end in a slash so an id can be appended, some carry
 * a literal "{id}" or "--" placeholder, and some are PRE/END pairs that wrap an id. Interface
 * fields are implicitly public static final, so every value here is a compile-time constant.
 */
package com.common.module.net;

/**
 * App地址集合
 */
public interface Api {


    //域
    String API_WEBSOCKET_GATEWAY = "websocket";//消息检测
    /**
     * These are service prefixes. Every endpoint path below starts with the msg, auth or a kttcy
     * value; for example, the password-login path begins with "auth/". No path in this interface
     * begins with the websocket value above.
     */
    String API_MSG_GATEWAY = "msg";//获取消息
    String API_AUTH_GATEWAY = "auth";//鉴权,确定用户身份，权限
    String API_DEVICES_GATEWAY = "kttcy/device";
    /**
     * The alarm prefix heads no path in this interface. The alarm endpoints further down sit under
     * the device prefix, as "kttcy/device/v1/alarm/...".
     */
    String API_ALARM_GATEWAY = "kttcy/alarm";
    String API_WORKLIST_GATEWAY = "kttcy/worklist";


    //kttcy/device,用于获取设备数据、处理异常等
    String API_FAULT_OR_ALARM = "kttcy/device/v1/faultAlarmOverview/getFaultOrAlarmList";//故障告警总览,分页
    String API_WORKBENCH_LAST_7_FAULTALARM = "kttcy/device/v1/overview/getFaultOrAlarmInLastFewDays";//最近7天故障或告警信息()
    String API_FAULT_UPDATE_STATUS = "kttcy/device/v1/fault/updateFaultStatus";//更新故障状态
    String API_FAULT_RECORDLIST = "kttcy/device/v1/fault/getFaultRecordList";//故障记录信息
    /**
     * Three generations of the fault chart path exist side by side, and each names a different
     * server route. Changing which constant a caller uses changes the request target. The alarm
     * trio below follows the same pattern.
     */
    String API_FAULT_SECTIONDATA = "kttcy/device/v1/fault/getFaultSectionDataByFaultId";//根据ID获取故障图表升级数据
    String API_FAULT_SECTIONDATA_V2 = "kttcy/device/v1/fault/getSectionByFaultId";//根据ID获取故障图表升级数据
    String API_FAULT_SECTIONDATA_V3 = "kttcy/device/v1/fault/getSectionForAppByFaultId";//根据ID获取故障图表升级数据

    String API_DEVICES_LIST_BY_COMPANYID = "kttcy/device/v1/devices/app/queryDeviceListByCompanyId";//（机组端）根据用电企业id，查询设备列表

    String API_ALARM_SECTIONDATA = "kttcy/device/v1/alarm/getAlarmSectionDataByAlarmId";//根据ID获取告警图表升级数据
    String API_ALARM_SECTIONDATA_V2 = "kttcy/device/v1/alarm/getSectionByAlarmId";//根据ID获取告警图表升级数据
    String API_ALARM_SECTIONDATA_V3 = "kttcy/device/v1/alarm/getSectionForAppByAlarmId";//根据ID获取告警图表升级数据
    String API_ALARM_RECORDLIST = "kttcy/device/v1/alarm/getAlarmRecordList";//告警记录信息
    String API_ALARM_UPDATE_STATUS = "kttcy/device/v1/alarm/updateAlarmStatus";//更新告警状态


    String API_FAULT_ALARM_DETAIL_BY_ID = "kttcy/device/v1/faultAlarm/getSimpleFaultAlarm";//根据故障告警id，获取信息
    String API_FAULT_ALARM_SOLUTION = "kttcy/device/v1/faultAlarm/getFaultAlarmSolution";//根据故障告警id，获取处理方案
    /**
     * This endpoint looks faults and alarms up by worklist ids. It still sits under the device
     * prefix, not the worklist prefix.
     */
    String API_FAULT_ALARM_BY_ORDER = "kttcy/device/v1/fault/getFASupplementByIds";//根据worklist查询故障告警
    String API_FAULT_ALARM_COLLECTLIST = "kttcy/device/v1/collect/faultAlarmList";//查询故障告警收藏项列表
    String API_FAULT_ALARM_HIS_DATA_TYPES = "kttcy/device/v1/dictionary/getHisFaultAlarmDataTypes";//故障告警历史数据类型
    String API_FAULTALARM_SECTION = "kttcy/device/v1/faultAlarm/getFaultAlarmSection";//故障告警图表数据
    String API_JUDGE_COLLECT = "kttcy/device/v1/collect/judgeCollect";//判断是否已收藏
    //首页查询告警接口
    String API_FAULTALARM_LIST = "kttcy/device/v1/overview/getFaultAlarmList";
    String API_FAULTALARM_DEVICE_ANALYSISLIST = "kttcy/device/v1/deviceDetail/getFaultAlarmDeviceAnalysisList";


    /**
     * The value ends in a slash, so the caller appends the rest: "kttcy/device/v1/devices/" + "12"
     * gives "kttcy/device/v1/devices/12". The identical prefix string recurs in several PRE and
     * company constants further down. Changing it here leaves those copies unchanged.
     */
    String API_DEVICES_INFO = "kttcy/device/v1/devices/";   //请求设备系统部分信息

    String API_DEVICES_BASE_INFO    = "kttcy/device/v1/devices/findByDeviceId";
    String API_DEVICES_DETAIL_INFO  = "kttcy/device/v1/devices/queryDeviceDetailInfo";
    String API_DEVICES_CONTROL  = "kttcy/device/v1/devices/queryDeviceControl";
    String API_DEVICES_REAT_TIME_POWER  = "kttcy/device/v1/devices/getDailyPowerByDeviceId";
    String API_DEVICES_GETFACPARAM = "kttcy/device/v1/devices/getFacParam";
    String API_DEVICES_LIFE = "kttcy/device/v1/deviceLife/getLastDeviceLife";//最近一次设备寿命


    //设备数据统计
    String API_DEVICES_ASSESSDATA           = "kttcy/device/v1/devices/app/getDeviceAssessData";//获取设备生命、健康、 风险指数、低效指数
    String API_DEVICE_TRAJECTORY            = "kttcy/device/v1/devices/deviceTrajectory";//查询轨迹
    String API_DEVICE_LOCATION              = "kttcy/device/v1/devices/devicePositioning";//定位
    String API_DEVICE_RUN_STATUS            = "kttcy/device/v1/dicts/runStatusTypes";//运行状态
    String API_DEVICE_FAULT_STATUS          = "kttcy/device/v1/dicts/healthStatusTypes";//故障状态
    String API_DEVICE_LIFE_STATUS           = "kttcy/device/v1/dicts/lifeStatusTypes";//寿命状态
    String API_DEVICE_ONLINE_STATUS         = "kttcy/device/v1/dicts/networkStatusTypes";//在线状态
    String API_DEVICE_TYPES                 = "kttcy/device/v1/dicts/deviceType";//设备类型
    String API_WORK_TYPE                    = "kttcy/device/v1/dicts/workType";//工作类型
    String API_DEVICE_CHECK_ITEMS           = "kttcy/device/v1/dicts/deviceCheckItems";//设备检查项
    String API_DEVICE_CHECK_REPORT_RESULTS  = "kttcy/device/v1/dicts/deviceCheckReportResults";//设备检查项结果
    String API_FEEDBACK_COMMIT              = "kttcy/device/v1/userFeedback/createUserFeedbackForApp";//用户反馈
    /**
     * These two dictionary paths use the worklist prefix, although they sit among device entries.
     */
    String API_SATISFACTION_TYPES           = "kttcy/worklist/v1/dataDic/satisfactionTypes";//评价类型  工单
    String API_WORK_SERVICE_TYPE            = "kttcy/worklist/v1/dataDic/workServiceTypes";//服务类型  工单
    String API_CHECK_DEVICE_AUTH            = "kttcy/device/v1/devices/checkDeviceAuth";//校验设备权限

    String API_DEVICE_SIM_WARNING           = "kttcy/device/v1/sim-manage/search";


    //设备巡检报告
    String API_DEVICE_INSPECTION_REPORT_LIST        = "kttcy/device/v1/check-reports";//分页查询设备巡检列表
    /**
     * Delete and detail hold the identical string. The id appended after the slash picks the
     * report, so the path alone never tells the two operations apart.
     */
    String API_DEVICE_INSPECTION_REPORT_DELETE      = "kttcy/device/v1/check-reports/"; //删除，拼接id
    String API_DEVICE_INSPECTION_REPORT_GENERATE    = "kttcy/device/v1/check-reports/generate";//生成
    String API_DEVICE_INSPECTION_REPORT_DETAIL      = "kttcy/device/v1/check-reports/"; //查询设备巡检报告详情，拼接id
    String API_DEVICE_INSPECTION_REPORT_SAVE        = "kttcy/device/v1/check-reports/save"; //保存设备巡检报告
    /**
     * "{id}" is literal text in the value and must be replaced with a report id before use. For
     * example, id 5 gives "kttcy/device/v1/check-reports/5/powerLine".
     */
    String API_DEVICE_INSPECTION_REPORT_DETAIL_POWER= "kttcy/device/v1/check-reports/{id}/powerLine"; //查询电网图上传截图

    //保养提醒
    String API_DEVICE_MAINTENANCE_REMIND_LIST        = "kttcy/device/v1/maintenanceRemind";
    /**
     * Detail uses the append-an-id form, while close and process embed the id through a literal
     * "{id}" that must be substituted.
     */
    String API_DEVICE_MAINTENANCE_REMIND_DETAIL      = "kttcy/device/v1/maintenanceRemind/"; //拼接id
    String API_DEVICE_MAINTENANCE_REMIND_CLOSE       = "kttcy/device/v1/maintenanceRemind/{id}/close";
    String API_DEVICE_MAINTENANCE_REMIND_DEAL        = "kttcy/device/v1/maintenanceRemind/{id}/process";
    String API_DEVICE_MAINTENANCE_REMIND_LASTEST     = "kttcy/device/v1/maintenanceRemind/search/latestDevice";
    String API_DEVICE_MAINTENANCE_REMIND_CHECK_TYPE  = "kttcy/device/v1/dicts/maintenanceCheckType";

    //汇报工作
    String API_REPORT_WORKS_REMIND         = "kttcy/device/v1/reportworks/get/remind-info";//获取提醒信息
    /**
     * List and create share one path, and detail and close share another. Only the constant names
     * differ, so editing one value leaves its twin unchanged.
     */
    String API_REPORT_WORKS_LIST           = "kttcy/device/v1/reportworks";//分页查询汇报工作
    String API_REPORT_WORKS_DETAIL         = "kttcy/device/v1/reportworks/"; //查询详情，拼接id
    String API_REPORT_WORKS                = "kttcy/device/v1/reportworks";  //创建汇报工作
    String API_REPORT_WORKS_CLOSE          = "kttcy/device/v1/reportworks/";  //关闭工作汇报

    //知识库
    String API_DEVICE_KNOWLEDGE_TABS        = "kttcy/device/v1/knowledgeHeading";
    String API_DEVICE_KNOWLEDGE_LIST        = "kttcy/device/v1/knowledgeDoc";
    String API_LATEST_VERSION_APK           = "kttcy/device/v1/version/getLatestVersion";//获取最新版本
    String API_DEVICES_MEASURELIST          = "kttcy/device/v1/devices/selectMeasureListByType";//查询设备可观测数据项
    /**
     * The "_NEW" and per-minute entries sit beside the older measure and running-info paths rather
     * than replacing them. Both the old and new routes remain available to callers.
     */
    String API_DEVICES_MEASURELIST_NEW      = "kttcy/device/v1/dicts/hisDataTypes";//查询设备可观测数据项,new
    String API_DEVICES_RUNNING_INFO_BY_MEASUREIDS   =
            "kttcy/device/v1/devices/queryDeviceRunningInfoByMeasureIds";                //查询设备运行数据
    String API_DEVICES_RUNNING_INFO_BY_MEASUREIDS_NEW   =
            "kttcy/device/v1/device-his-data/per-minute";                //查询设备运行数据,new
    /**
     * This is the per-second counterpart of the per-minute path above. The doubled API_ in its
     * name is part of the identifier and must be referenced exactly as spelled.
     */
    String API_API_DEVICES_HIS_SECOND_DATA =
            "kttcy/device/v1/device-his-data/per-second";                //查询设备运行数据,new


    /**
     * 获取设备运行数据
     */
    String API_QUERY_DEVICE_LIST = "kttcy/device/v1/devices/app/queryDeviceList";
    /**
     * This path has no "app/" segment, unlike the device-detail monitor path below, so the two
     * constants name separate routes.
     */
    String API_REALTIME_MONITOR = "kttcy/device/v1/devices/getRealTimeMonitor";
    String API_DEVICE_DETAIL_REALTIME_MONITOR = "kttcy/device/v1/devices/app/getRealTimeMonitor";

    //******************************************预警中心***************
    String API_DEVICE_EARLY_WARNING =
            "kttcy/device/v1/devices/app/getDeviceEarlyWarningData";

    //设备运行日志
    String API_DEVICE_RUN_LOG = "kttcy/device/v1/devices/--/runLog";  ///具体一台设备运行日志

    //******************************首页************************************
    String API_DEVICE_STATUS_DATA = "kttcy/device/v1/overview/getDeviceStatusData";   //  获取设备状态数据
    /**
     * The value contains a literal "--" segment where a single device's id belongs, and the
     * run-log path above has the same slot. Both strings need that segment substituted before they
     * address any particular device.
     */
    String API_DEVICE_RUN_DAILY = "kttcy/device/v1/devices/--/deviceRunDaily";    //当日表现  具体一台设备的当日表现

    //******************关于用户的功能模块*************************
    String API_LOGIN_PASSWORD           = "auth/v1/uaa/loginByPassword";//密码登录
    String API_LOGIN_TOKEN_REFRESH      = "auth/v1/uaa/refreshToken";//刷新token
    String API_LOGIN_USER_INFO          = "auth/v1/users/self/info";//当前用户信息
    String API_GET_PIC_VALIDCODE        = "auth/v1/uaa/getValidBase64Code";//图片验证码
    String API_MOBILE_SENDSMS           = "auth/v1/uaa/sendSms";//发送短信验证码
    String API_UPDATE_PWD_BY_SMSCODE    = "auth/v1/uaa/updatePwdBySmsCode";//通过短信验证码修改密码
    String API_UPDATEPHONE              = "auth/v1/users/self/updatePhone";//修改手机号
    String API_UPDATE_USER_HEADPHOTO    = "auth/v1/users/self/updateHeadPhoto";//修改头像
    String API_UPDATE_USER_NAME         = "auth/v1/users/self/updateName";//修改用户名
    String API_INVALID_ACCOUNT          = "auth/v1/users/self/invalidAccount";//注销账号
    String API_MAINTENANCE_PERSONELS    = "auth/v1/users/simple/maintenancePersonnels";//维修人员列表
    String API_REGIONAL_MANAGERS        = "auth/v1/users/simple/regionalManagers";//区域经理列表

    //******************************************消息************************************
    String API_MESSAGE_LIST             = "msg/v1/self/msgs";
    String API_MESSAGE_INFO             = "msg/v1/self/msgs/get";
    String API_MESSAGE_READ             = "msg/v1/self/msgs/read";
    String API_MESSAGE_DELETE_BY_ID     = "msg/v1/self/msgs/delete";
    String API_MESSAGE_CLEAN            = "msg/v1/self/msgs/clean";
    String API_MESSAGE_UNREADUNM        = "msg/v1/self/msgs/unreadnum";//未读消息数


    //******************************************新的订单模块************************************
    String API_ORDER_LIST               = "kttcy/worklist/v1/workList/getWorkCardList";//查询工卡列表
    String API_ORDER_LOG                = "kttcy/worklist/v1/workList/getWorkLog";//查询工卡维护
    String API_MY_ORDER_LOG                = "kttcy/worklist/v1/workList/getMyWorkLog";//查询我的工作记录
    String API_ORDER_DETAIL             = "kttcy/worklist/v1/workList/getWorkOrder";//查询工卡详情
    String API_ORDER_DISPATCH           = "kttcy/worklist/v1/workList/dispatchOrder";//派单
    String API_ORDER_EXAMINE            = "kttcy/worklist/v1/workList/examineOrder";//审核
    String API_ORDER_BACK               = "kttcy/worklist/v1/workList/back";//退回
    String API_ORDER_VISIT              = "kttcy/worklist/v1/workList/getVisitOrderByWorkId";//获取回访记录
    String API_ORDER_STUATUS_DISTRIBUTED = "kttcy/worklist/v1/workList/getWorkStatusDistributed";//获取各个状态工卡数
    String API_VISIT_ORDER              = "kttcy/worklist/v1/workList/visitOrder";//回访服务
    String API_ORDER_FINISH_SERVICE     = "kttcy/worklist/v1/workList/finishService";//确认完成
    String API_ORDER_COMPLETED          = "kttcy/worklist/v1/workList/completedOrder";//结单
    String API_ORDER_CANCEL             = "kttcy/worklist/v1/workList/cancelOrder";//注销
    String API_ORDER_EXECUTE            = "kttcy/worklist/v1/workList/executeOrder";//请求确认已处理
    String API_DEVICE_LINK_ORDER        = "kttcy/worklist/v1/workList/getWorkList";//设备关联工单



    String API_MY_WORK_SCHEDULE_LIST_FLAG      = "kttcy/worklist/v1/workList/getMyWorkScheduleList";//获取我的工作日程
    String API_MY_WORK_SCHECULE         = "kttcy/worklist/v1/workList/getMyWorkSchecule";//日历的工作查询
    String API_ADD_WORKS                = "kttcy/worklist/v1/workList/addWorkOrder";//日历增加工作


    //************************************实时检测项****************************
    String API_DEVICE_REALTIME_DATA_PID_LIST    = "kttcy/device/v1/devices/app/realTimeDataPids";
    /**
     * With "{id}" replaced, this gives the same path as joining the PID history PRE and END
     * constants below. For id 7, both produce "kttcy/device/v1/devices/7/history".
     */
    String API_DEVICE_REALTIME_DATA_BY_PID      = "kttcy/device/v1/devices/{id}/history";


    //************************************实时图****************************
    String API_DEVICE_DYNAMO_REALTIME_DATA  = "kttcy/device/v1/overview/getDynamoRealTimeChartData"; //发电量实时图
    String API_DEVICE_REALTIME_POINTER_DATA = "kttcy/device/v1/overview/getRealTimePointerChartData";   //实时图报警
    /**
     * The PRE and END values wrap an id. PRE + "3" + END gives
     * "kttcy/device/v1/devices/3/realTimeGenerationPowerStat". PRE's trailing slash and END's
     * leading slash each border the id once, so no extra separator is needed.
     */
    String API_DEVICE_DYNAMO_REALTIME_DATA_PRE = "kttcy/device/v1/devices/";  //拼接id
    String API_DEVICE_DYNAMO_REALTIME_DATA_END = "/realTimeGenerationPowerStat";  //拼接id




    /**
     * This is the only absolute address here, since it already carries scheme and host. It must be
     * used as-is rather than prefixed with a base like the relative paths.
     */
    String API_PRIVACY_POLICY_URL   = "https://privacy.example/#/privacyPolicy";




    //公司相关
    String API_DEVICES_COMPANY_DETAIL   = "kttcy/device/v1/devices/app/";
    String API_DEVICES_OTHER_LIST       = "kttcy/device/v1/devices/app/queryDeviceListForOther";
    String API_COMPANY_TO_TOP           = "kttcy/device/v1/devices/app/companyToTop";
    String API_DEVICE_COMPANY_DETAIL    = "kttcy/device/v1/devices/app/";
    /**
     * The company detail and contracts-list values are identical strings. Only what the caller
     * appends after the slash can make their requests differ.
     */
    String API_COMPANIES_DETAIL         = "kttcy/device/v1/companies/";
    String API_COMPANIES_CONTRACTS_LIST = "kttcy/device/v1/companies/";
    String API_COMPANIES_SEARCH         = "kttcy/device/v1/companies";
    /**
     * This value matches the query-device-list path declared earlier in the running-data group, so
     * the two constants address one route.
     */
    String API_DEVICES_LIST             = "kttcy/device/v1/devices/app/queryDeviceList";
    String API_DEVICES_MAP_LIST         = "kttcy/device/v1/devices/app/queryDeviceMap";
    /**
     * This path uses the auth prefix, even though it is declared in the company group.
     */
    String API_OPERATIONS               = "auth/v1/users/self/operations";



    /**
     * Search is the bare collection path with no trailing slash. Detail and detail-devices share
     * one slash-terminated value that needs an id appended; for example,
     * "kttcy/device/v1/contracts/" + "8" gives "kttcy/device/v1/contracts/8".
     */
    String API_CONTRACTS_SEARCH         = "kttcy/device/v1/contracts";
    String API_CONTRACTS_DETAIL         = "kttcy/device/v1/contracts/";
    String API_CONTRACTS_DETAIL_DEVICES = "kttcy/device/v1/contracts/";
    String API_DEVICE_OTHER_COLLECT_LIST            = "kttcy/device/v1/devices/app/queryOtherDeviceCollectList";//其他公司具体设备
    String API_DEVICE_COLLECT_LIST                  = "kttcy/device/v1/devices/app/queryDeviceCollectList";//自己公司的具体设备
    String API_DEVICE_OTHER_INFO                    = "kttcy/device/v1/devices/app/queryDeviceForOther";
    String API_COLLECT                              = "kttcy/device/v1/devices/app/collect";
    String API_UPLOAD_PHOTO                         = "kttcy/device/v1/aliYun/uploadPhoto";
    String API_DEVICE_LOCATION_UODATE               = "kttcy/device/v1/devices/app/updateDeviceLocation";


    String API_DEVICE_PROVINCES               = "kttcy/device/v1/areas/provinces";//前台页面-地区所有省
    String API_DEVICE_PID_CATEGORIES          = "kttcy/device/v1/dicts/devicePidCategories";
    /**
     * This pair has the same form as the real-time PRE/END pair: PRE + id + "/history".
     */
    String API_DEVICE_PID_HISTOTY_DATA_PRE    = "kttcy/device/v1/devices/"; //拼接id  设备pid历史数据表格
    String API_DEVICE_PID_HISTOTY_DATA_END    = "/history";

    String API_DEVICES_TREND_CHART             = "kttcy/device/v1/device-evaluate/trend-chart";

    /**
     * END is declared before PRE here, unlike the other pairs. The join is still PRE + id + END,
     * so id 9 gives "kttcy/device/v1/devices/9/unitInfo".
     */
    String API_DEVICE_UNIT_INFO_END    = "/unitInfo";
    String API_DEVICE_UNIT_INFO_PRE    = "kttcy/device/v1/devices/";

}
