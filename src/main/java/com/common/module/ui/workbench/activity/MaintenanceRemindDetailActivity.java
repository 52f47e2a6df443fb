/*
 * Shows one maintenance reminder alongside the device it belongs to. On start, two presenters load
 * the device info and the reminder detail independently. Close and deal actions open dialog
 * activities, which report the user's choice back through the event bus. onMessageEvent turns that
 * choice into a presenter call. Each successful close or deal posts a list-update event and
 * re-renders the screen from the returned item. The ids read in initBundleData are shared by every
 * request. maintenanceItem, stored when the detail arrives, feeds the text-message template.
 */
package com.common.module.ui.workbench.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceBean;
import com.common.module.bean.devices.DeviceMaintenanceCheckItem;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.activity.MaintenanceRemindCloseDialogActivity;
import com.common.module.ui.dialog.activity.MaintenanceRemindDealDialogActivity;
import com.common.module.ui.workbench.adapter.MaintenanceCheckItemAdapter;
import com.common.module.ui.workbench.contact.DeviceMaintenanceRemindContact;
import com.common.module.ui.workbench.presenter.DeviceMaintenanceRemindPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保提醒详情
 */
public class MaintenanceRemindDetailActivity extends LoadingActivity implements View.OnClickListener, DeviceMaintenanceRemindContact.View, DevicesInfoContact.View {

    private RelativeLayout rl_device_info, rl_bottom_options;
    private ImageView iv_device_logo, iv_status;
    private TextView tv_device_name, tv_unitSn, tv_contractSn, tv_unitModel, tv_company_name, tv_company_address, tv_leaveFactoryTime, tv_expirationDate,
            tv_check_time, tv_check_item_title, tv_runningHours, tv_lastCheckReportDate, tv_processType, tv_processTime, tv_processName, tv_close_operate, tv_deal;
    private RecyclerView recyclerView;
    private MaintenanceCheckItemAdapter adapter;
    private List<DeviceMaintenanceCheckItem> mList;
    private View line_process;

    private DeviceMaintenanceRemindPresenter remindPresenter;
    private DevicesInfoPresenter devicesInfoPresenter;

    private String id;
    private int TYPE = 1;
    private int mPage = 1, mPageSize = 20;
    private final int MY_PERMISSION_REQUEST_CALL_PHONE = 4097;

    private String deviceId;

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_maintenacne_remind_detail;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    /**
     * id and deviceId are set only when the bundle is non-null. Otherwise they stay null and are
     * passed as they are to the presenters in initView.
     */
    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("DATA");
            deviceId = savedInstanceState.getString("DATA2");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        remindPresenter = new DeviceMaintenanceRemindPresenter(this);
        devicesInfoPresenter = new DevicesInfoPresenter(this);

        mList = new ArrayList<>();
        setCenterTitle(getString(R.string.maintenance_remind_detail_title));
        setBackArrowVisable(View.VISIBLE);

        rl_device_info = (RelativeLayout) getView(R.id.rl_device_info);
        rl_device_info.setOnClickListener(this);

        tv_device_name = (TextView) getView(R.id.tv_device_name);
        iv_device_logo = (ImageView) getView(R.id.iv_device_logo);
        iv_status = (ImageView) getView(R.id.iv_status);
        tv_unitSn = (TextView) getView(R.id.tv_unitSn);
        tv_contractSn = (TextView) getView(R.id.tv_contractSn);
        tv_unitModel = (TextView) getView(R.id.tv_unitModel);
        tv_company_name = (TextView) getView(R.id.tv_company_name);
        tv_company_address = (TextView) getView(R.id.tv_company_address);
        tv_leaveFactoryTime = (TextView) getView(R.id.tv_leaveFactoryTime);
        tv_expirationDate = (TextView) getView(R.id.tv_expirationDate);

        tv_check_time = (TextView) getView(R.id.tv_check_time);

        tv_check_item_title = (TextView) getView(R.id.tv_check_item_title);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new MaintenanceCheckItemAdapter(mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        tv_runningHours = (TextView) getView(R.id.tv_runningHours);
        tv_lastCheckReportDate = (TextView) getView(R.id.tv_lastCheckReportDate);

        line_process = getView(R.id.line_process);
        tv_processType = (TextView) getView(R.id.tv_processType);
        tv_processTime = (TextView) getView(R.id.tv_processTime);
        tv_processName = (TextView) getView(R.id.tv_processName);

        rl_bottom_options = (RelativeLayout) getView(R.id.rl_bottom_options);
        tv_close_operate = (TextView) getView(R.id.tv_close_operate);
        tv_deal = (TextView) getView(R.id.tv_deal);

        tv_close_operate.setOnClickListener(this);
        tv_deal.setOnClickListener(this);

        // Both requests go out together. Only queryMaintenanceRemindDetailView switches away from
        // the loading view. The device-info callback just fills its fields.
        showLoadingView();
        devicesInfoPresenter.getDevicesInfo(deviceId);
        remindPresenter.queryMaintenanceRemindDetail(id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device_info:
                // The device detail screen receives the device id under "DATA".
                Bundle bundle = new Bundle();
                bundle.putString("DATA", deviceId);
                UiSkipUtil.gotoDevicesDetail(mContext, bundle);
                break;
            case R.id.tv_close_operate:
                //维保关闭弹窗
                MaintenanceRemindCloseDialogActivity.start(mContext);
                break;
            case R.id.tv_deal:
                //维保处理弹窗
                MaintenanceRemindDealDialogActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * The reason string and the deal type arrive as event data from the dialog activities, so the
     * casts depend on those event codes carrying a String and an int respectively.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.DEVICE_MAINTENANCE_REMIND_CLOSE == event.eventCode) {
            //关闭理由
            String reason = (String) event.data;
            showWaitLoadingDialog("");
            remindPresenter.maintenanceRemindClose(id, reason);
        } else if (EventCode.DEVICE_MAINTENANCE_REMIND_DEAL_TYPE == event.eventCode) {
            //处理方式
            int type = (int) event.data;
            switch (type) {
                case 1:
                    //1-排除
                    remindPresenter.maintenanceRemindDeal(id, type);
                    break;
                case 2:
                    //2-短信提醒
                    requestPermission("1");
                    break;
                case 3:
                    //3-生成工单
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA2", deviceId);
                    UiSkipUtil.gotoInspectionReportAddSecondStep(mContext, bundle);
                    // The generated report is recorded with deal type 3 after the report screen is
                    // opened.
                    remindPresenter.maintenanceRemindDeal(id, type);
                    break;
            }
        }
    }

    @Override
    public void queryMaintenanceRemindListView(DeviceMaintenanceBean data) {

    }

    /**
     * Set only when a non-null detail arrives. The SMS template code reads its running hours and
     * check items.
     */
    DeviceMaintenanceItem maintenanceItem;

    @Override
    public void queryMaintenanceRemindDetailView(DeviceMaintenanceItem data) {
        if (data == null) {
            showNoContentView();
            return;
        }
        showContentView();
        maintenanceItem = data;
        // Time strings are parsed as long values before formatting. An empty string shows nothing.
        tv_check_time.setText("" + (TextUtils.isEmpty(data.getCheckTime()) ? "" : DateUtils.formatDateByYYMMDD(Long.parseLong(data.getCheckTime()))));
        line_process.setVisibility(View.GONE);
        tv_processType.setVisibility(View.GONE);
        tv_processTime.setVisibility(View.GONE);
        tv_processName.setVisibility(View.GONE);
        rl_bottom_options.setVisibility(View.GONE);
        iv_status.setVisibility(View.VISIBLE);
        switch (data.getStatus()) {
            case 1:
                //1-待处理
                iv_status.setImageResource(R.mipmap.maintenance_wait_for_deal);
                rl_bottom_options.setVisibility(View.VISIBLE);

                break;
            case 2:
                //2-已处理
                iv_status.setImageResource(R.mipmap.maintenance_complete);
                line_process.setVisibility(View.VISIBLE);
                tv_processType.setVisibility(View.VISIBLE);
                tv_processTime.setVisibility(View.VISIBLE);
                tv_processName.setVisibility(View.VISIBLE);

                break;
            case 3:
                //3-已关闭
                iv_status.setImageResource(R.mipmap.maintenance_close);
                line_process.setVisibility(View.VISIBLE);
                tv_processTime.setVisibility(View.VISIBLE);
                tv_processName.setVisibility(View.VISIBLE);

                break;
            default:
                iv_status.setVisibility(View.GONE);
                break;
        }
        // An empty DeviceMaintenanceCheckItem is placed first, so the adapter gets one more row
        // than the count in the title. For example, 5 check items give 6 list entries and the
        // title "检查项目（5项）". When the list is empty, the adapter and title keep whatever they held
        // before.
        if (!ListUtils.isEmpty(data.getCheckItems())) {
            mList.clear();
            mList.add(new DeviceMaintenanceCheckItem());
            mList.addAll(data.getCheckItems());
            adapter.setDataList(mList);
            tv_check_item_title.setText("检查项目（" + data.getCheckItems().size() + "项）");
        }
        // A missing value shows "--", so empty running hours read "当前运行时间：--小时".
        tv_runningHours.setText("当前运行时间：" + (TextUtils.isEmpty(data.getRunningHours()) ? "--" : data.getRunningHours()) + "小时");
        tv_lastCheckReportDate.setText("最近巡检记录：" + (TextUtils.isEmpty(data.getLastCheckReportDate()) ? "--" : DateUtils.formatDateByYYMMDD2(Long.parseLong(data.getLastCheckReportDate()))));

        tv_processType.setText("处理方式：" + (TextUtils.isEmpty(data.getProcessTypeName()) ? "--" : data.getProcessTypeName()));
        tv_processTime.setText("时间：" + (TextUtils.isEmpty(data.getProcessDate()) ? "" : DateUtils.formatDateByYYMMDDHHmm(Long.parseLong(data.getProcessDate()))));
        tv_processName.setText("操作人：" + (TextUtils.isEmpty(data.getProcessByName()) ? "--" : data.getProcessByName()));
    }

    /**
     * Posts a list-update event so other screens can refresh, then closes the wait dialog and
     * redraws this screen from the item the server returned.
     */
    @Override
    public void maintenanceRemindCloseView(DeviceMaintenanceItem data) {
        postEvent(EventCode.DEVICE_MAINTENANCE_REMIND_LIST_UPDATE);
        dismissDialog();
        queryMaintenanceRemindDetailView(data);
    }

    /**
     * Dealing ends the same way as closing: post the update, dismiss the dialog, redraw.
     */
    @Override
    public void maintenanceRemindDealView(DeviceMaintenanceItem data) {
        maintenanceRemindCloseView(data);
    }

    /**
     * Closes any wait dialog so a failed close or deal does not leave it spinning. A toast appears
     * only when there is a message.
     */
    @Override
    public void errorView(String message, int code, String detail) {
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(mContext, message);
        }
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean data) {

    }

    @Override
    public void getDevicesInfoView(DevicesInfo data) {
        if (data == null) {
            return;
        }
        GlideUtils.load(iv_device_logo, data.getDevicePicUrl());
        tv_device_name.setText(data.getName());
        tv_unitSn.setText(data.getUnitSn());
        tv_contractSn.setText(data.getContractSn());
        tv_unitModel.setText(data.getUnitModel());
        tv_company_name.setText(data.getCompanyName());
        tv_company_address.setText(data.getAddress());
        // Missing dates show "--". Otherwise they are formatted down to seconds.
        tv_leaveFactoryTime.setText(data.getLeaveFactoryTime() == null ? "--" : DateUtils.formatDateByYYMMDDHHmmss(data.getLeaveFactoryTime()));
        tv_expirationDate.setText(data.getExpirationDate() == null ? "--" : DateUtils.formatDateByYYMMDDHHmmss(data.getExpirationDate()));
    }

    /**
     * Builds the reminder text, copies it to the clipboard and shows it in a toast dialog. Deal
     * type 2 is sent only when the user confirms that dialog. maintenanceItem must already be
     * loaded, since its fields are read here.
     */
    private void requestPermission(final String requestCode) {
        String hours = TextUtils.isEmpty(maintenanceItem.getRunningHours()) ? "--" : maintenanceItem.getRunningHours();
        String items = ListUtils.isEmpty(maintenanceItem.getCheckItems()) ? "0" : (maintenanceItem.getCheckItems().size() + "");
        String message = "【设备维保提醒】：尊敬的客户，您好，您的机组设备名称+机组编号已运行hours小时，需要进行items项常规项目保养，请及时进行保养检查.";
        // The literal words "hours" and "items" are replaced: 1200 running hours and 5 check items
        // give "已运行1200小时，需要进行5项". No check items gives "0". Missing running hours give
        // "--".
        message = message.replace("hours", hours).replace("items", items);
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", message);
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        showToastDialog("短信信息模板已经复制到粘贴板！\n 《" + message + "》");
        toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                remindPresenter.maintenanceRemindDeal(id, 2);
            }
        });
    }

    /**
     * For request code 4097, when the first result is granted, this builds the same reminder text,
     * opens message sending for it, and records deal type 2. Here the running hours are used as
     * given, with no "--" default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CALL_PHONE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String hours = maintenanceItem.getRunningHours();
                String items = ListUtils.isEmpty(maintenanceItem.getCheckItems()) ? "0" : (maintenanceItem.getCheckItems().size() + "");
                String message = "【设备维保提醒】：尊敬的客户，您好，您的机组设备名称+机组编号已运行hours小时，需要进行items项常规项目保养，请及时进行保养检查.";
                message = message.replace("hours", hours).replace("items", items);
                UiSkipUtil.gotoSendPhoneMessage(mContext, "1", message);
                remindPresenter.maintenanceRemindDeal(id, 2);
            }
        }
    }
}
