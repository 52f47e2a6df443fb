/*
 * Shows the detail screen for one device, whose id comes from the "DATA" extra. On start it asks
 * whether the device is in the user's favourites and whether the account may see the device. Only
 * after the auth reply does it request the device info and build the three tab fragments. The info
 * reply fills the header, the unit figures and the status icons, and stores the info and unit
 * model for later clicks. Clicks switch tabs, toggle the favourite, or open other screens with
 * bundles keyed "DATA", "DATA2" and "DATA3".
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.DevicesDetailFaultAlarmFragment;
import com.common.module.ui.devices.DevicesRealTimeRemoteCommunicationFragment;
import com.common.module.ui.devices.DevicesRealTimeTelemetryFragment;
import com.common.module.ui.devices.contact.CollectContact;
import com.common.module.ui.devices.contact.DeviceAuthContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.CollectPresenter;
import com.common.module.ui.devices.presenter.DeviceAuthPresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.dialog.filterdialog.DeviceDetailMoreBtnOption;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

/**
 * description: 设备详情
 */

public class DevicesDetailActivity extends LoadingActivity implements View.OnClickListener, DevicesInfoContact.View, CollectContact.View, DeviceAuthContact.View {

    /**
     * The three tab fragments are created in initDefault with the device id; they stay null until
     * the auth check has passed.
     */
    DevicesRealTimeTelemetryFragment devicesRealTimeTelemetryFragment;

    DevicesRealTimeRemoteCommunicationFragment devicesRealTimeRemoteCommunicationFragment;
    DevicesDetailFaultAlarmFragment devicesDetailFaultAlarmFragment;
    private ImageView iv_right_option;
    //收藏状态
    private boolean isCollected;
    //设备基本信息面板
    private LinearLayout ll_devices_info;
    private TextView tv_device_name, tv_unitSn, tv_contractSn;
    private ImageView iv_device_logo;
    private RelativeLayout rl_genPow, rl_startup_times, rl_run_time, rl_fuel_consumption;
    private TextView tv_genPow, tv_startup_times_value, tv_run_time_value, tv_fuel_consumption_value;
    //三种状态 在线状态，运行状态，故障状态
    private ImageView iv_onlineStatus, iv_runStatus, iv_faultStatus;
    private TextView tv_onlineStatusName, tv_runStatusName, tv_faultStatusName;
    private LinearLayout ll_real_time_telemetry, ll_real_time_remote_communication, ll_fault_alarm;
    private TextView tv_real_time_telemetry, tv_real_time_remote_communication, tv_fault_alarm;
    private View line_real_time_telemetry, line_real_time_remote_communication, line_fault_alarm;
    //Tab 切换面板
    private FrameLayout fl_content;
    //底部操作按钮
    private TextView tv_devices_evaluation_operate, tv_devices_link_order_operate, tv_inspection_report_btn, tv_more_operate, tv_area_report;
    /**
     * Read from the "DATA" extra and handed to every presenter call and every screen opened from
     * here; it is null if the bundle lacks that key.
     */
    private String deviceId;
    /**
     * Set only by getDevicesInfoView, so the info panel or evaluation click made before the info
     * arrives passes null as DATA2.
     */
    private String unitModel;
    private DevicesInfoPresenter devicesInfoPresenter;
    private CollectPresenter collectPresenter;

    /**
     * Null until the info request answers; the location click and the history option pass it on as
     * it is at click time.
     */
    private DevicesInfo devicesInfo;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            // The id arrives under "DATA", the same key this activity uses when passing it to
            // other screens.
            deviceId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_devices_detail;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        collectPresenter = new CollectPresenter(this);
        setCenterTitle(R.string.devices_detail_title);
        setBackArrowVisable(View.VISIBLE);
        //收藏
        iv_right_option = (ImageView) getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.collection_icon);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setOnClickListener(this);
        ImageView ivRightOptionLocation = (ImageView) getView(R.id.iv_right_option_location);
        ivRightOptionLocation.setImageResource(R.mipmap.devices_location_icon);
        getView(R.id.iv_right_option_location).setVisibility(View.VISIBLE);
        getView(R.id.iv_right_option_location).setOnClickListener(this);
        //设备基本信息，头像，名称，合同编码，车组编码
        ll_devices_info = (LinearLayout) getView(R.id.ll_devices_info);
        ll_devices_info.setOnClickListener(this);
        tv_device_name = (TextView) getView(R.id.tv_device_name);
        tv_unitSn = (TextView) getView(R.id.tv_unitSn);
        tv_contractSn = (TextView) getView(R.id.tv_contractSn);
        iv_device_logo = (ImageView) getView(R.id.iv_device_logo);
        //机组数据
        rl_genPow = (RelativeLayout) getView(R.id.rl_genPow);
        rl_genPow.setOnClickListener(this);
        rl_startup_times = (RelativeLayout) getView(R.id.rl_startup_times);
        rl_startup_times.setOnClickListener(this);
        rl_run_time = (RelativeLayout) getView(R.id.rl_run_time);
        rl_run_time.setOnClickListener(this);
        rl_fuel_consumption = (RelativeLayout) getView(R.id.rl_fuel_consumption);
        rl_fuel_consumption.setOnClickListener(this);
        tv_genPow = (TextView) getView(R.id.tv_genPow);
        tv_startup_times_value = (TextView) getView(R.id.tv_startup_times_value);
        tv_run_time_value = (TextView) getView(R.id.tv_run_time_value);
        tv_fuel_consumption_value = (TextView) getView(R.id.tv_fuel_consumption_value);
        //设备状态
        iv_onlineStatus = (ImageView) getView(R.id.iv_onlineStatus);
        tv_onlineStatusName = (TextView) getView(R.id.tv_onlineStatusName);
        iv_runStatus = (ImageView) getView(R.id.iv_runStatus);
        tv_runStatusName = (TextView) getView(R.id.tv_runStatusName);
        iv_faultStatus = (ImageView) getView(R.id.iv_faultStatus);
        tv_faultStatusName = (TextView) getView(R.id.tv_faultStatusName);

        //实时数据模块tab 实时遥测，实时遥信，故障报警
        ll_real_time_telemetry = (LinearLayout) getView(R.id.ll_real_time_telemetry);
        ll_real_time_telemetry.setOnClickListener(this);
        tv_real_time_telemetry = (TextView) getView(R.id.tv_real_time_telemetry);
        line_real_time_telemetry = getView(R.id.line_real_time_telemetry);
        ll_real_time_remote_communication = (LinearLayout) getView(R.id.ll_real_time_remote_communication);
        ll_real_time_remote_communication.setOnClickListener(this);
        tv_real_time_remote_communication = (TextView) getView(R.id.tv_real_time_remote_communication);
        line_real_time_remote_communication = getView(R.id.line_real_time_remote_communication);
        ll_fault_alarm = (LinearLayout) getView(R.id.ll_fault_alarm);
        ll_fault_alarm.setOnClickListener(this);
        tv_fault_alarm = (TextView) getView(R.id.tv_fault_alarm);
        line_fault_alarm = getView(R.id.line_fault_alarm);

        //Fragment面板
        fl_content = (FrameLayout) getView(R.id.fl_content);
        //底部操作按钮
        tv_devices_evaluation_operate = (TextView) getView(R.id.tv_devices_evaluation_operate);
        tv_devices_evaluation_operate.setOnClickListener(this);
        tv_devices_link_order_operate = (TextView) getView(R.id.tv_devices_link_order_operate);
        tv_devices_link_order_operate.setOnClickListener(this);
        tv_inspection_report_btn = (TextView) getView(R.id.tv_inspection_report_btn);
        tv_inspection_report_btn.setOnClickListener(this);
        tv_more_operate = (TextView) getView(R.id.tv_more_operate);
        tv_more_operate.setOnClickListener(this);

        //区域上报，无权限时置灰不可点
        tv_area_report = (TextView) getView(R.id.tv_area_report);
        tv_area_report.setOnClickListener(this);
        // The listener is still attached, but setEnabled(false) stops clicks from reaching
        // onClick, so only accounts with the reportworks operation can open area reporting.
        if (!UserStore.getInstances().hasOperation("reportworks")) {
            tv_area_report.setBackgroundResource(R.drawable.devices_detail_bottom_tab_btn_bg);
            tv_area_report.setTextColor(getResources().getColor(R.color.color_4dffffff));
            tv_area_report.setEnabled(false);
        }

        //判断设备是否被用户收藏
        collectPresenter.judgeCollect(deviceId, 0);
        // checkDeviceAuthView loads the device info and builds the three tab fragments once the
        // account may see this device.
        showWaitLoadingDialog("");
        // The presenter is created for this one call and not kept; its reply arrives in
        // checkDeviceAuthView or errorView, and both close the wait dialog shown above.
        new DeviceAuthPresenter(this).checkDeviceAuth(deviceId);
    }

    /**
     * 初始化默认操作
     */
    private void initDefault() {
        // Each fragment gets its tab title and the device id; their order in mFragments below must
        // match the tab indices 0, 1 and 2 used in onClick.
        devicesRealTimeTelemetryFragment = DevicesRealTimeTelemetryFragment.newInstance("实时遥测", deviceId);
        devicesRealTimeRemoteCommunicationFragment = DevicesRealTimeRemoteCommunicationFragment.newInstance("实时遥信", deviceId);
        devicesDetailFaultAlarmFragment = DevicesDetailFaultAlarmFragment.newInstance("故障报警", deviceId);

        mFragments = new Fragment[]{devicesRealTimeTelemetryFragment, devicesRealTimeRemoteCommunicationFragment, devicesDetailFaultAlarmFragment};

        // Only the telemetry fragment is added here; setIndexSelected adds each of the other two
        // the first time its tab is chosen.
        beginTransactionWithoutRestored(R.id.fl_content).add(R.id.fl_content, devicesRealTimeTelemetryFragment).commit();
        // mIndex is still 0 here, so this call returns at once; the telemetry fragment is visible
        // because of the add above.
        setIndexSelected(0);
    }

    /**
     * Indexed by tab: 0 telemetry, 1 remote communication, 2 fault alarm.
     */
    private Fragment[] mFragments;
    /**
     * Index of the fragment now shown; its default of 0 matches the fragment added in initDefault.
     */
    private int mIndex;

    /**
     * Switches the visible fragment in one transaction: it hides the current one, adds the target
     * on first use or shows it otherwise, and then records the new index. Choosing the current
     * index does nothing. It needs mFragments, which is set only by initDefault. Example: going
     * from 0 to 2 the first time hides fragment 0 and adds fragment 2; going back to 0 then hides
     * 2 and shows 0 without adding anything.
     */
    private void setIndexSelected(int index) {
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 隐藏
        ft.hide(mFragments[mIndex]);
        // 显示或者添加
        if (!mFragments[index].isAdded()) {

            ft.add(R.id.fl_content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }


    @Override
    public void onClick(View v) {
        // A new bundle per click; the popup listeners below capture this same instance and fill it
        // only when an option is tapped.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_right_option:
                showWaitLoadingDialog("");
                // The third argument is 1 when the device is not yet collected and 2 when it is;
                // the flag itself only changes in collectView once a non-empty reply arrives.
                if (!isCollected) {
                    collectPresenter.collect(deviceId, 0, 1);
                } else {
                    collectPresenter.collect(deviceId, 0, 2);
                }
                break;
            case R.id.iv_right_option_location:
                bundle.putString("DATA", deviceId);
                // The picture URL is passed only if the info request has already answered;
                // otherwise DATA2 is null.
                bundle.putString("DATA2", devicesInfo != null ? devicesInfo.getDevicePicUrl() : null);
                UiSkipUtil.gotoDeviceLocationActivity(mContext, bundle);
                break;
            case R.id.ll_devices_info:
                bundle.putString("DATA", deviceId);
                bundle.putString("DATA2", unitModel);
                UiSkipUtil.gotoDevicesBaseInfoActivity(mContext, bundle);
                break;
            // The four unit-figure rows fall through to one case and all open the same daily-run
            // screen with just the device id.
            case R.id.rl_genPow:
                //总发电量
            case R.id.rl_startup_times:
                //启动次数
            case R.id.rl_run_time:
                //运行时间
            case R.id.rl_fuel_consumption:
                //燃料消耗量
                bundle.putString("DATA", deviceId);
                UiSkipUtil.gotoDeviceRunDailyActivity(mContext, bundle);
                break;
            case R.id.ll_real_time_telemetry:
                // Each tab case swaps the fragment, then greys all three tabs and highlights only
                // the chosen one, so one label is white and one underline is visible.
                setIndexSelected(0);
                iniTabDefault();
                tv_real_time_telemetry.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_real_time_telemetry.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_real_time_remote_communication:
                setIndexSelected(1);
                iniTabDefault();
                tv_real_time_remote_communication.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_real_time_remote_communication.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_fault_alarm:
                setIndexSelected(2);
                iniTabDefault();
                tv_fault_alarm.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_fault_alarm.setVisibility(View.VISIBLE);
                break;
            // The device id is sent both as DATA and as DATA3, with the int 1 as DATA2.
            case R.id.tv_area_report://区域上报
                bundle.putString("DATA", deviceId);
                bundle.putInt("DATA2", 1);
                bundle.putString("DATA3", deviceId);
                UiSkipUtil.gotoAreaReportActivity(mContext, bundle);
                break;
            case R.id.tv_devices_evaluation_operate:
                //设备测评
                bundle.putString("DATA", deviceId);
                bundle.putString("DATA2", unitModel);
                UiSkipUtil.gotoDevicesEvalutionActivity(mContext, bundle);
                break;
            case R.id.tv_devices_link_order_operate:
                //关联工单
                bundle.putString("DATA", deviceId);
                UiSkipUtil.gotoDevicesLinkOrderActivity(mContext, bundle);
                break;
            case R.id.tv_inspection_report_btn:
                //巡检报告
                bundle.putString("DATA", deviceId);
                UiSkipUtil.gotoInspectionReportListActivity(mContext, bundle);
                break;
            case R.id.tv_more_operate:
                //更多操作
                final DeviceDetailMoreBtnOption option = new DeviceDetailMoreBtnOption(mContext);
                option.findViewById(R.id.tv_history_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("DATA", deviceId);
                        bundle.putParcelable("DATA2", devicesInfo);
                        UiSkipUtil.gotoDeviceHistoryDataActivity(mContext, bundle);
                        option.dismiss();
                    }
                });
                option.findViewById(R.id.tv_device_running_log).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("DATA", deviceId);
                        UiSkipUtil.gotoDeviceRunLogActivity(mContext, bundle);
                        option.dismiss();
                    }
                });
                // The popup also gets the device id and is placed automatically relative to the
                // tapped button.
                option.setDeviceId(deviceId);
                option.setAutoLocatePopup(true);
                option.showPopupWindow(v);
                break;
        }
    }

    /**
     * Resets all three tabs to the unselected grey and hides their underlines; the calling tab
     * case then marks its own tab.
     */
    private void iniTabDefault() {
        tv_real_time_telemetry.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_real_time_telemetry.setVisibility(View.GONE);
        tv_real_time_remote_communication.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_real_time_remote_communication.setVisibility(View.GONE);
        tv_fault_alarm.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_fault_alarm.setVisibility(View.GONE);
    }

    /**
     * isBindEventBus returns true so events are delivered here, but they are only handed on to the
     * base class.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

    }

    @Override
    public void getDevicesInfoView(DevicesInfo devicesInfo) {
        if (devicesInfo != null) {
            this.devicesInfo = devicesInfo;
            //头部 四个参数
            tv_device_name.setText(devicesInfo.getName());
            tv_unitSn.setText(devicesInfo.getUnitSn());
            tv_contractSn.setText(devicesInfo.getContractSn());
            GlideUtils.load(iv_device_logo, devicesInfo.getDevicePicUrl());
            //机组参数 四个......
            tv_genPow.setText(TextUtils.isEmpty(devicesInfo.getGenPow()) ? "--" : devicesInfo.getGenPow());
            tv_startup_times_value.setText(TextUtils.isEmpty(devicesInfo.getStartNum()) ? "--" : devicesInfo.getStartNum());
            tv_run_time_value.setText(TextUtils.isEmpty(devicesInfo.getRunningHours()) ? "--" : devicesInfo.getRunningHours());
            tv_fuel_consumption_value.setText(TextUtils.isEmpty(devicesInfo.getDgFuelCon()) ? "--" : devicesInfo.getDgFuelCon());
            //设备状态 三个......
            unitModel = devicesInfo.getUnitModel();
            tv_onlineStatusName.setText(devicesInfo.getNetworkStatusName());
            tv_runStatusName.setText(devicesInfo.getRunStatusName());
            tv_faultStatusName.setText(devicesInfo.getHealthStatusName());
            // The name fields above supply the status labels, while these numeric codes choose the
            // icons.
            initDeviceStatus(devicesInfo.getNetworkStatus(), devicesInfo.getRunStatus(), devicesInfo.getHealthStatus());
        }
    }

    /**
     * 设备在线状态
     * 1：离线
     * 2：在线
     * 99：未知
     * <p>
     * 设备运行状态
     * 0：待运行
     * 1：停机
     * 2：运行
     * 99：未知
     * <p>
     * 设备健康状态
     * 1：健康
     * 2：告警
     * 3：故障
     * 99：未知
     *
     * @param onlineStatus
     * @param runStatus
     * @param faultStatus
     */
    private void initDeviceStatus(int onlineStatus, int runStatus, int faultStatus) {
        //gif图片加载
        switch (onlineStatus) {
            // A code not listed in a switch leaves that icon as it was. Online 2, running 2 and
            // all three health states load animated GIFs; the others load still images, and 99
            // uses the same "none" image in all three switches.
            case 1:
                GlideUtils.load(iv_onlineStatus, R.mipmap.device_status_offline);
                break;
            case 2:
                GlideUtils.loadGif(iv_onlineStatus, R.mipmap.device_status_online);
                break;
            case 99:
                GlideUtils.load(iv_onlineStatus, R.mipmap.device_status_none);
                break;
        }
        //gif图片加载
        switch (runStatus) {
            case 0:
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_wait_for_run);
                break;
            case 1:
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_stop);
                break;
            case 2:
                GlideUtils.loadGif(iv_runStatus, R.mipmap.device_status_runing);
                break;
            case 99:
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_none);
                break;
        }
        //gif图片加载

        switch (faultStatus) {
            case 1:
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_health);
                break;
            case 2:
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_alarm);
                break;
            case 3:
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_fault);
                break;
            case 99:
                GlideUtils.load(iv_faultStatus, R.mipmap.device_status_none);
                break;
        }
    }

    /**
     * Required by DevicesInfoContact.View; this screen does nothing with the base-info reply.
     */
    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean devicesBaseInfoBean) {

    }

    @Override
    public void collectView(String data) {
        dismissDialog();
        if (!TextUtils.isEmpty(data)) {
            if (!isCollected) {
                iv_right_option.setImageResource(R.mipmap.collection_select_icon);
                isCollected = true;
                ToastUtils.show(mContext, "收藏成功");
            } else {
                iv_right_option.setImageResource(R.mipmap.collection_icon);
                isCollected = false;
                ToastUtils.show(mContext, "取消收藏成功");

            }
        }
    }

    @Override
    public void judgeCollectView(boolean isCollect) {
        // The server's answer overrides whatever value the flag was left with.
        if (isCollect) {
            isCollected = true;
            iv_right_option.setImageResource(R.mipmap.collection_select_icon);
        } else {
            isCollected = false;
            iv_right_option.setImageResource(R.mipmap.collection_icon);
        }
    }

    @Override
    public void checkDeviceAuthView(String data) {
        dismissDialog();
        // Only the exact string "false" denies access, which shows a toast and closes the screen;
        // any other reply, including null or empty, goes on to load the info and build the tabs.
        if (!TextUtils.isEmpty(data) && "false".equals(data)) {
            ToastUtils.show(mContext, "该账号无权限查看该设备!");
            finish();
        } else {
            //获取设备基本信息
            devicesInfoPresenter.getDevicesInfo(deviceId);
            // Tab clicks rely on this call, since setIndexSelected reads the mFragments array that
            // initDefault creates.
            initDefault();
        }
    }

    @Override
    public void errorView(String msg, int code, String requestCode) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
