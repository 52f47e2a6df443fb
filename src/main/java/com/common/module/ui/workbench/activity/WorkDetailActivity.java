/*
 * Shows one work order in detail and lets the user move it to its next status. The bundle gives
 * the order id and an entry flag. The screen then starts a one-shot location fix, wires its views
 * and asks the presenters, which get this activity as their view, for the order detail and its
 * last visit. The detail callback fills the page and starts three further fetches: the contract
 * address, the area's maintenance personnel and the linked fault alarms. It also picks the action
 * buttons from the work status and the user's allowed operations. Each action opens a dialog
 * activity whose result comes back as an event bus event; onMessageEvent then calls the matching
 * operation presenter method, and the success callbacks toast, post status events and close the
 * screen. The located address and coordinates are shared fields, filled by the location listener
 * and read when actions are launched or submitted.
 */
package com.common.module.ui.workbench.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmLinkOrder;
import com.common.module.bean.order.Order;
import com.common.module.bean.order.OrderVisit;
import com.common.module.bean.order.RegionalManagers;
import com.common.module.bean.order.StaffVo;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BasePermissionActivity;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.common.module.ui.devices.presenter.ContractDetailPresenter;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.dialog.activity.OrderCompaleteDialogActivity;
import com.common.module.ui.dialog.activity.OrderExecutionDialogActivity;
import com.common.module.ui.dialog.activity.OrderFinishExamineDialogActivity;
import com.common.module.ui.dialog.activity.OrderFinishServiceDialogActivity;
import com.common.module.ui.dialog.activity.OrderReviewVisitDialogActivity;
import com.common.module.ui.dialog.activity.OrderSentDialogActivity;
import com.common.module.ui.workbench.adapter.WorkImageListAdapter;
import com.common.module.ui.workbench.contact.RegionalManagersContact;
import com.common.module.ui.workbench.contact.WorkDetailContact;
import com.common.module.ui.workbench.contact.WorkOperationContact;
import com.common.module.ui.workbench.presenter.RegionalManagersPresenter;
import com.common.module.ui.workbench.presenter.WorkDetailPresenter;
import com.common.module.ui.workbench.presenter.WorkOperationPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情
 */
public class WorkDetailActivity extends BasePermissionActivity implements View.OnClickListener,
        WorkDetailContact.View,
        ContractDetailContact.View,
        RegionalManagersContact.View,
        WorkOperationContact.View {
    /**
     * Order id read from the bundle's "DATA" key; every detail query and every status operation
     * submitted from this screen uses it.
     */
    private String workId;
    /**
     * Loaded order, null until queryOrderDetailView receives a non-null result; the contract and
     * phone click branches check it before reading from it.
     */
    private Order order;
    private WorkDetailPresenter workDetailPresenter;
    private ContractDetailPresenter contractDetailPresenter;
    private RegionalManagersPresenter regionalManagersPresenter;
    /**
     * Maintenance personnel for the order's area, filled by queryRegionalManagersView and handed
     * to the dispatch dialog; while it is empty, tapping dispatch reloads it instead of opening
     * the dialog.
     */
    private ArrayList<RegionalManagers> regionalManagers;
    private TextView tv_order_id, tv_contact_no, tv_order_create_time, tv_service_member, tv_order_sent_time, tv_complete_time,
            tv_customer_name,
            tv_customer_address,
            tv_customer, tv_customer_mobile,
            tv_area_manager,
            tv_order_des,
            tv_no_fault_data,
            tv_no_device_data,
            tv_complete_btn, tv_review_btn, tv_sent_operate, tv_operate_execution, tv_operate_audit, tv_operate_ok_work, tv_operate_visit;
    private XRecyclerView recycler_view_image;
    private LinearLayout ll_fault_alarm, ll_devices, ls_visit, ll_bottom_order;
    private RelativeLayout rl_order_bottom_menu;
    private WorkImageListAdapter workImageListAdapter;
    private TextView tv_review_time, tv_satisfaction, tv_remark;
    private TextView tv_contract_btn;
    private WorkOperationPresenter workOperationPresenter;
    /**
     * Address from the latest successful location fix; it stays null until the listener gets one,
     * so dialogs started before that receive null.
     */
    private String currentAddress;
    private LinearLayout ll_staff, ll_dispatchTime, ll_expectedCompleteTime;
    /**
     * Read from "DATA2"; any other value, including the 0 that getInt returns when the key is
     * absent, leaves the menu visible.
     */
    private int COME_FROM = 0;//为1时隐藏底部操作菜单

    /**
     * Coordinates of the latest successful fix; they stay 0.0 until then and are sent as strings
     * with complete and finish-service requests, for example "0.0".
     */
    private double longitude, latitude;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            workId = bundle.getString("DATA");
            COME_FROM = bundle.getInt("DATA2");
        }
    }


    @Override
    protected void initView(Bundle bundle) {
        workDetailPresenter = new WorkDetailPresenter(this);
        contractDetailPresenter = new ContractDetailPresenter(this);
        regionalManagersPresenter = new RegionalManagersPresenter(this);
        workOperationPresenter = new WorkOperationPresenter(this);
        regionalManagers = new ArrayList<>();
        setCenterTitle(getString(R.string.order_detail_title));
        setBackArrowVisable(View.VISIBLE);
        getView(R.id.iv_right_option).setVisibility(View.VISIBLE);
        getView(R.id.iv_right_option).setOnClickListener(this);

        // Assigns mLocationClient and starts a single fix; the result lands in currentAddress,
        // longitude and latitude through MyAMapLocationListener.
        initLocation();

        tv_order_id = (TextView) getView(R.id.tv_order_id);
        tv_contact_no = (TextView) getView(R.id.tv_contact_no);

        tv_contract_btn = (TextView) getView(R.id.tv_contract_btn);
        tv_contract_btn.setOnClickListener(this);
        tv_order_create_time = (TextView) getView(R.id.tv_order_create_time);
        tv_service_member = (TextView) getView(R.id.tv_service_member);
        tv_order_sent_time = (TextView) getView(R.id.tv_order_sent_time);
        tv_complete_time = (TextView) getView(R.id.tv_complete_time);
        ll_staff = (LinearLayout) getView(R.id.ll_staff);
        ll_dispatchTime = (LinearLayout) getView(R.id.ll_dispatchTime);
        ll_expectedCompleteTime = (LinearLayout) getView(R.id.ll_expectedCompleteTime);
        tv_customer_name = (TextView) getView(R.id.tv_customer_name);
        tv_customer_address = (TextView) getView(R.id.tv_customer_address);
        tv_customer = (TextView) getView(R.id.tv_customer);
        tv_customer_mobile = (TextView) getView(R.id.tv_customer_mobile);
        tv_customer_mobile.setOnClickListener(this);
        tv_area_manager = (TextView) getView(R.id.tv_area_manager);
        tv_order_des = (TextView) getView(R.id.tv_order_des);
        recycler_view_image = (XRecyclerView) getView(R.id.recycler_view_image);
        // Photos are laid out three per row, and nested scrolling is turned off so the grid moves
        // with the page instead of scrolling on its own.
        recycler_view_image.setLayoutManager(new GridLayoutManager(this, 3));
        workImageListAdapter = new WorkImageListAdapter(this);
        recycler_view_image.setAdapter(workImageListAdapter);
        recycler_view_image.setNestedScrollingEnabled(false);
        //禁用下拉刷新功能
        recycler_view_image.setPullRefreshEnabled(false);
        //禁止上拉加载更多
        recycler_view_image.setLoadingMoreEnabled(false);

        ll_fault_alarm = (LinearLayout) getView(R.id.ll_fault_alarm);
        tv_no_fault_data = (TextView) getView(R.id.tv_no_fault_data);

        ll_devices = (LinearLayout) getView(R.id.ll_devices);
        tv_no_device_data = (TextView) getView(R.id.tv_no_device_data);

        ls_visit = (LinearLayout) getView(R.id.ls_visit);
        tv_review_time = (TextView) getView(R.id.tv_review_time);
        tv_satisfaction = (TextView) getView(R.id.tv_satisfaction);
        tv_remark = (TextView) getView(R.id.tv_remark);
        tv_review_btn = (TextView) getView(R.id.tv_review_btn);
        tv_review_btn.setOnClickListener(this);
        tv_complete_btn = (TextView) getView(R.id.tv_complete_btn);
        tv_complete_btn.setOnClickListener(this);
        tv_sent_operate = (TextView) getView(R.id.tv_sent_operate);
        tv_sent_operate.setOnClickListener(this);
        tv_operate_execution = (TextView) getView(R.id.tv_operate_execution);
        tv_operate_execution.setOnClickListener(this);
        tv_operate_audit = (TextView) getView(R.id.tv_operate_audit);
        tv_operate_audit.setOnClickListener(this);
        tv_operate_ok_work = (TextView) getView(R.id.tv_operate_ok_work);
        tv_operate_ok_work.setOnClickListener(this);
        tv_operate_visit = (TextView) getView(R.id.tv_operate_visit);
        tv_operate_visit.setOnClickListener(this);
        ll_bottom_order = (LinearLayout) getView(R.id.ll_bottom_order);
        rl_order_bottom_menu = (RelativeLayout) getView(R.id.rl_order_bottom_menu);

        // The menu is first set from the entry flag; queryOrderDetailView can later hide it as
        // well for statuses 6 and 7.
        if (1 == COME_FROM) {
            rl_order_bottom_menu.setVisibility(View.GONE);
        } else {
            rl_order_bottom_menu.setVisibility(View.VISIBLE);
        }

        // Data is requested only after every view field is assigned, because the callbacks write
        // into those fields.
        requestData();
    }

    /**
     * Two independent requests; their results reach queryOrderDetailView and
     * queryOrderLastVisitView in whatever order they finish.
     */
    private void requestData() {
        workDetailPresenter.queryOrderDetail(workId);
        workDetailPresenter.queryOrderLastVisit(workId);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_right_option:
                //工单日志
                bundle.putString("DATA", workId);
                UiSkipUtil.gotoOrderLogPage(mContext, bundle);
                break;
            case R.id.tv_complete_btn:
                //完成服务

                OrderFinishServiceDialogActivity.start(mContext, currentAddress);
                break;
            case R.id.tv_review_btn:
                //回退
                WarningDialogFragment warningDialogFragment;
                warningDialogFragment = WarningDialogFragment.newInstance("提示", "是否确认回退该工单到上一步");
                if (warningDialogFragment.isAdded()) {
                    warningDialogFragment.dismissAllowingStateLoss();
                }
                // The dialog is committed with commitAllowingStateLoss, so the commit does not
                // throw if the activity state was already saved; the listener set just after still
                // attaches before the user can tap, because the commit is carried out later on the
                // main thread.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(warningDialogFragment, "back_order_dialog");
                transaction.commitAllowingStateLoss();
                warningDialogFragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // A loading dialog covers the request; backOrderView closes it and the
                        // screen on success, and errorView closes it on failure.
                        showWaitLoadingDialog("操作中...");
                        workOperationPresenter.backOrder(workId, null);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            case R.id.tv_sent_operate:
                //派单操作
                if (ListUtils.isEmpty(regionalManagers)) {
                    showWaitLoadingDialog("更新运维人员数据...");
                    regionalManagersPresenter.queryMaintenancePersonnels(null, order.getArea());
                } else {
                    if (order != null) {
                        OrderSentDialogActivity.start(mContext, regionalManagers, workId);
                    }
                }


                break;
            case R.id.tv_operate_execution:
                // Without an address a new fix is requested, but the dialog still opens at once
                // with the current, possibly null, address; a fix that arrives later is posted as
                // a LOCATION_ADDRESS_SUCCESS event.
                if (TextUtils.isEmpty(currentAddress)) {
                    if (null != mLocationClient) {
                        mLocationClient.startLocation();
                    }
                }
                //执行操作

                OrderExecutionDialogActivity.start(mContext, currentAddress, workId);
                break;
            case R.id.tv_operate_visit:
                //回访操作
                OrderReviewVisitDialogActivity.start(mContext, currentAddress, workId, false);
                break;
            case R.id.tv_operate_audit:
                //审核操作

                OrderFinishExamineDialogActivity.start(mContext, currentAddress);
                break;
            case R.id.tv_operate_ok_work:
                //完成操作

                OrderCompaleteDialogActivity.start(mContext, currentAddress);
                break;
            case R.id.tv_contract_btn:
                //合同详情
                if (order != null) {
                    bundle.putString("DATA", order.getContractMainId());
                    UiSkipUtil.gotoContractDetailPage(mContext, bundle);
                }
                break;
            case R.id.tv_customer_mobile:
                // A call is offered only when the order has a phone number; confirming goes
                // through requestPermission, which dials at once if CALL_PHONE is granted and asks
                // for it otherwise.
                if (order != null && !TextUtils.isEmpty(order.getCustomerPhone())) {
                    WarningDialogFragment warningDialogFragment1 = WarningDialogFragment.newInstance("提示", "是否确定拨打 :" + order.getCustomerPhone());
                    if (warningDialogFragment1.isAdded()) {
                        warningDialogFragment1.dismissAllowingStateLoss();
                    }
                    FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                    transaction1.add(warningDialogFragment1, "call_dialog");
                    transaction1.commitAllowingStateLoss();
                    warningDialogFragment1.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            requestPermission(order.getCustomerPhone());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }


                break;
        }
    }

    @Override
    public void queryOrderDetailView(Order data) {
        if (data != null) {
            order = data;
            // Personnel are fetched here so the dispatch dialog has its list ready; the contract
            // detail is fetched only to fill the customer address in getContractDetailView.
            regionalManagersPresenter.queryMaintenancePersonnels(null, order.getArea());
            tv_order_id.setText(data.getOrderId());
            tv_contact_no.setText(data.getContractId());
            contractDetailPresenter.getContractDetail(data.getContractMainId());
            tv_order_create_time.setText(DateUtils.formatDateByYYMMDDHHmm(data.getCreateTime()));
            if (!ListUtils.isEmpty(data.getWorkStaffVOS())) {

                // The staff entry whose orderLead is 1 becomes the shown service member; if
                // several have it the last one wins, and if none has it the order's own staffName
                // and staffPhone stay as loaded.
                for (int i=0;i<data.getWorkStaffVOS().size();i++){
                   Order.WorkStaffVOSBean w = data.getWorkStaffVOS().get(i);
                   if(1 ==w.getOrderLead()){
                       data.setStaffName(w.getStaffName());
                       data.setStaffPhone(w.getStaffPhone());
                   }
                }
                // Shown as name and phone joined by a slash, for example "Li/123".
                String info = data.getStaffName() + "/" + data.getStaffPhone();
                tv_service_member.setText(info);
            } else {
                ll_staff.setVisibility(View.GONE);
            }

            // A time of 0 or below counts as unset and hides its row; the dispatch time shows down
            // to the minute, the expected completion only the date.
            if (data.getDispatchTime() > 0) {
                ll_dispatchTime.setVisibility(View.VISIBLE);
                tv_order_sent_time.setText(DateUtils.formatDateByYYMMDDHHmm(data.getDispatchTime()));
            } else {
                ll_dispatchTime.setVisibility(View.GONE);
            }
            if (data.getExpectedCompleteTime() > 0) {
                ll_expectedCompleteTime.setVisibility(View.VISIBLE);
                tv_complete_time.setText(DateUtils.formatDateByYYMMDD(data.getExpectedCompleteTime()));
            } else {
                ll_expectedCompleteTime.setVisibility(View.GONE);
            }
            tv_customer_name.setText(data.getCompanyName());
            // An empty customer name or phone is shown as "无" instead of blank.
            tv_customer.setText(TextUtils.isEmpty(data.getCustomer()) ? "无" : data.getCustomer());
            tv_customer_mobile.setText(TextUtils.isEmpty(data.getCustomerPhone()) ? "无" : data.getCustomerPhone());
            tv_area_manager.setText(data.getAreaManagerName() + "/" + data.getAreaManagerPhone());
            tv_order_des.setText(data.getWorkDesc());

            if (!ListUtils.isEmpty(data.getPhotoUrls())) {
                // The click listener opens the photo viewer with the order's whole photo list,
                // starting at the tapped URL; an order without photos leaves the adapter
                // untouched.
                workImageListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, String url, int position) {
                        UiSkipUtil.gotoPhotoViewActivity(mContext, (ArrayList<String>) data.getPhotoUrls(), url);
                    }
                });
                workImageListAdapter.setDataList(data.getPhotoUrls());
            }

            if (!ListUtils.isEmpty(data.getWorkRelationVOS())) {
                ll_fault_alarm.setVisibility(View.VISIBLE);
                tv_no_fault_data.setVisibility(View.GONE);
                // Builds the comma-separated "id_type" keys for the alarm query: relation type 1
                // stays 1 and any other type becomes 2. For example, relations (A, type 1) and (B,
                // type 3) give "A_1,B_2"; the last item gets no trailing comma.
                String workRelations = "";
                for (int i = 0; i < data.getWorkRelationVOS().size(); i++) {
                    FaultAlarmLinkOrder f = data.getWorkRelationVOS().get(i);
                    int type = 0;
                    if (f.getRelationType() == 1) {
                        type = 1;
                    } else {
                        type = 2;
                    }

                    if (i == data.getWorkRelationVOS().size() - 1) {
                        workRelations = workRelations + f.getRelationId() + "_" + type;
                    } else {
                        workRelations = workRelations + f.getRelationId() + "_" + type + ",";
                    }
                }

                // The matching alarms come back in queryOrderBindFaultAlarmListView, which adds
                // one row per alarm.
                workDetailPresenter.queryOrderBindFaultAlarmList(workRelations);
            } else {
                tv_no_fault_data.setVisibility(View.VISIBLE);
                ll_fault_alarm.setVisibility(View.GONE);
            }

            if (!ListUtils.isEmpty(data.getDeviceIds())) {
                ll_devices.setVisibility(View.VISIBLE);
                tv_no_device_data.setVisibility(View.GONE);
                // Old rows are removed first so a repeated detail result does not stack duplicate
                // device rows.
                ll_devices.removeAllViews();
                for (int i = 0; i < data.getDeviceIds().size(); i++) {
                    Devices item = data.getDeviceIds().get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.adapter_report_bind_devices_item, null);
                    TextView tv_devices_model = view.findViewById(R.id.tv_devices_model);
                    TextView tv_factory_number = view.findViewById(R.id.tv_factory_number);
                    TextView tv_devices_more_btn = view.findViewById(R.id.tv_devices_more_btn);
                    tv_devices_model.setText(item.getDeviceModel());
                    tv_factory_number.setText(item.getProductionSn());
                    // Each row's button opens device detail with the device id under "DATA" and 1
                    // under "DATA2"; item is captured per iteration, so each button keeps its own
                    // device.
                    tv_devices_more_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("DATA", item.getId());
                            bundle.putInt("DATA2", 1);
                            UiSkipUtil.gotoDevicesDetail(WorkDetailActivity.this, bundle);
                        }
                    });
                    ll_devices.addView(view);

                }

            } else {
                ll_devices.setVisibility(View.GONE);
                tv_no_device_data.setVisibility(View.VISIBLE);
            }

            // These buttons are all hidden first, so only the ones the status switch turns back on
            // are shown; a status outside 1 to 7 leaves them all hidden.
            tv_review_btn.setVisibility(View.GONE);
            tv_complete_btn.setVisibility(View.GONE);
            tv_sent_operate.setVisibility(View.GONE);
            tv_operate_execution.setVisibility(View.GONE);
            tv_operate_audit.setVisibility(View.GONE);
            tv_operate_ok_work.setVisibility(View.GONE);
            // Traced from the cases: status 1 offers back and dispatch, 2 back and execute, 3
            // complete and finish service, 4 audit and 5 visit, each only if the user holds that
            // operation. Statuses 6 and 7 hide the whole bottom menu whatever the entry flag says.
            switch (data.getWorkStatus()) {
                case 1:
                    if (UserStore.getInstances().hasOperation("backOrder")) {
                        tv_review_btn.setVisibility(View.VISIBLE);
                    }
                    if (UserStore.getInstances().hasOperation("dispatchOrder")) {
                        tv_sent_operate.setVisibility(View.VISIBLE);
                    }
                    ll_bottom_order.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (UserStore.getInstances().hasOperation("backOrder")) {
                        tv_review_btn.setVisibility(View.VISIBLE);
                    }
                    if (UserStore.getInstances().hasOperation("executeOrder")) {
                        tv_operate_execution.setVisibility(View.VISIBLE);
                    }
                    ll_bottom_order.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (UserStore.getInstances().hasOperation("completedOrder")) {
                        tv_operate_ok_work.setVisibility(View.VISIBLE);
                    }
                    if (UserStore.getInstances().hasOperation("finishService")) {
                        tv_complete_btn.setVisibility(View.VISIBLE);
                    }
                    ll_bottom_order.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    if (UserStore.getInstances().hasOperation("examineOrder")) {
                        tv_operate_audit.setVisibility(View.VISIBLE);
                    }
                    ll_bottom_order.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    if (UserStore.getInstances().hasOperation("visitOrder")) {
                        tv_operate_visit.setVisibility(View.VISIBLE);
                    }
                    ll_bottom_order.setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 7:
                    ll_bottom_order.setVisibility(View.GONE);
                    rl_order_bottom_menu.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void queryOrderBindFaultAlarmListView(List<FaultAlarmItem> data) {
        if (!ListUtils.isEmpty(data)) {
            ll_fault_alarm.setVisibility(View.VISIBLE);
            tv_no_fault_data.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                FaultAlarmItem item = data.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.adapter_order_bind_fault_alarm_item, null);
                TextView tv_fault_no = view.findViewById(R.id.tv_fault_no);
                TextView tv_fault_alarm_more_btn = view.findViewById(R.id.tv_fault_alarm_more_btn);
                TextView tv_fault_alarm_des = view.findViewById(R.id.tv_fault_alarm_des);
                TextView tv_fault_alarm_create_time = view.findViewById(R.id.tv_fault_alarm_create_time);
                tv_fault_no.setText(item.getFaultAlarmId());
                tv_fault_alarm_des.setText(item.getFaultAlarmDesc());
                tv_fault_alarm_create_time.setText(DateUtils.formatDateByYYMMDDHHmmss(item.getFaultAlarmTime()));
                tv_fault_alarm_more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", item.getFaultAlarmId());
                        bundle.putInt("DATA2", "1".equals(item.getFaultAlarmType()) ? 1 : 2);
                        bundle.putString("DATA3", item.getFdeviceId());
                        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
                    }
                });
                ll_fault_alarm.addView(view);
            }
        } else {
            tv_no_fault_data.setVisibility(View.VISIBLE);
            ll_fault_alarm.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryOrderLastVisitView(OrderVisit orderVisit) {
        // The visit section is shown only when a visit with a non-empty workId comes back; a null
        // result hides it.
        if (orderVisit == null || TextUtils.isEmpty(orderVisit.getWorkId())) {
            ls_visit.setVisibility(View.GONE);
        } else {
            ls_visit.setVisibility(View.VISIBLE);
            tv_review_time.setText(DateUtils.formatDateByYYMMDDHHmmss(orderVisit.getTime()));
            tv_remark.setText(orderVisit.getRemark());
        }
    }

    @Override
    public void getContractDetailView(Contract data) {
        // Only the factory address of the contract is used on this page.
        if (data != null) {
            tv_customer_address.setText(data.getFactoryAddress());
        }
    }

    @Override
    public void getContractDevicesListView(List<Devices> list) {

    }

    @Override
    public void queryRegionalManagersView(List<RegionalManagers> data) {
        // Closes the loading dialog shown by the dispatch tap. A null or empty result keeps the
        // previous list, so dispatch keeps asking for a reload until data arrives.
        dismissDialog();
        if (!ListUtils.isEmpty(data)) {
            regionalManagers.clear();
            regionalManagers.addAll(data);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);

        if (EventCode.ORDER_DISPATCH == baseEvent.eventCode) {
            //派单操作
            StaffVo staffVo = (StaffVo) baseEvent.dataArray[0];
            StaffVo staffVo2 = (StaffVo) baseEvent.dataArray[1];
            long predictTime = (long) baseEvent.dataArray[2];
            String customerName = (String) baseEvent.dataArray[3];
            String customerPhone = (String) baseEvent.dataArray[4];
            String customerAddress = (String) baseEvent.dataArray[5];
            ArrayList<StaffVo> staffVos = new ArrayList<>();
            staffVos.add(staffVo);
            if (staffVo2 != null) {
                staffVos.add(staffVo2);
            }
            Log.e("派单=-=", new Gson().toJson(staffVos) + " " + predictTime + customerAddress);
            showWaitLoadingDialog("派单...");
            workOperationPresenter.dispatchOrder(workId, staffVos, predictTime, customerAddress, customerName, customerPhone);
        } else if (EventCode.ORDER_EXECUTE == baseEvent.eventCode) {
            // The execute type and description plus the work type name and id are submitted for
            // this order.
            int executeType = (int) baseEvent.dataArray[0];
            //执行操作
            String executeDesc = (String) baseEvent.dataArray[1];
            String executeOrderFaultAlarmLinkReserve = (String) baseEvent.dataArray[2];
            String workTypeName = (String) baseEvent.dataArray[3];
            String workTypeId = (String) baseEvent.dataArray[4];
            Log.e("执行=-=", executeType + " " + executeDesc + " " + executeOrderFaultAlarmLinkReserve);
            showWaitLoadingDialog("执行...");
            workOperationPresenter.executeOrder(workId, executeType, executeDesc, workTypeName, workTypeId);
        } else if (EventCode.ORDER_CANCEL == baseEvent.eventCode) {
            //此事件不做处理
        } else if (EventCode.ORDER_COMPLETE == baseEvent.eventCode) {
            //完成工单
            String executeDesc = (String) baseEvent.data;
            List<String> avoidOrderURIs = (List<String>) baseEvent.data1;
            Log.e("完成工单=", executeDesc + " " + new Gson().toJson(avoidOrderURIs));
            showWaitLoadingDialog("完成...");
            // Photo URIs are joined with commas, e.g. ["u1","u2"] becomes "u1,u2"; a null or empty
            // list sends "".
            String avoidOrderURIStr = "";
            if (!ListUtils.isEmpty(avoidOrderURIs)) {
                for (int i = 0; i < avoidOrderURIs.size(); i++) {
                    if (i == avoidOrderURIs.size() - 1) {
                        avoidOrderURIStr += avoidOrderURIs.get(i).toString();
                    } else {
                        avoidOrderURIStr += avoidOrderURIs.get(i).toString() + ",";
                    }
                }
            }
            // Coordinates go out as decimal strings, "0.0" if no fix has succeeded yet.
            workOperationPresenter.completedOrder(workId, executeDesc, currentAddress, longitude + "", latitude + "", avoidOrderURIStr);

        } else if (EventCode.ORDER_FINISH_SERVICE == baseEvent.eventCode) {
            int solveTimeType = (int) baseEvent.dataArray[0];
            String predictSolveTime = (String) baseEvent.dataArray[1];
            List<String> avoidOrderURIs = (List<String>) baseEvent.dataArray[2];
            Log.e("完成服务=", solveTimeType + " " + predictSolveTime + " " + new Gson().toJson(avoidOrderURIs));
            showWaitLoadingDialog("完成服务...");
            // Same comma joining as for completion; an empty list sends "".
            String avoidOrderURIStr = "";
            if (!ListUtils.isEmpty(avoidOrderURIs)) {
                for (int i = 0; i < avoidOrderURIs.size(); i++) {
                    if (i == avoidOrderURIs.size() - 1) {
                        avoidOrderURIStr += avoidOrderURIs.get(i).toString();
                    } else {
                        avoidOrderURIStr += avoidOrderURIs.get(i).toString() + ",";
                    }
                }
            }
            workOperationPresenter.finishService(workId, solveTimeType, predictSolveTime, currentAddress, longitude + "", latitude + "", avoidOrderURIStr);
        } else if (EventCode.ORDER_FINISH_EXAMINE == baseEvent.eventCode) {
            // The audit result arrives in data and the remark in data1, not in dataArray.
            int auditResult = (int) baseEvent.data;
            String remark = (String) baseEvent.data1;
            Log.e("审核工单=", remark + " " + auditResult);
            showWaitLoadingDialog("审核...");
            workOperationPresenter.examineOrder(workId, auditResult, remark);
        } else if (EventCode.ORDER_VISIT == baseEvent.eventCode) {
            long predictTime = (long) baseEvent.dataArray[0];
            int visitType = (int) baseEvent.dataArray[1];
            int hasFaultAlarm = (int) baseEvent.dataArray[2];
            String remark = (String) baseEvent.dataArray[3];
            boolean hasOrder = (boolean) baseEvent.dataArray[4];
            showWaitLoadingDialog("提交...");
            // Visit type 0 sends null for the fault flag and the time; any other type sends both,
            // the time as its decimal string, e.g. 1700000000000 becomes "1700000000000".
            if (visitType == 0) {
                workOperationPresenter.visitOrder(workId, null, visitType, null, remark);
            } else {
                workOperationPresenter.visitOrder(workId, hasFaultAlarm, visitType, predictTime + "", remark);
            }

        }
    }

    @Override
    public void backOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "回退工单成功");
        operateSuccess();
    }

    @Override
    public void dispatchOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "派单成功");
        operateSuccess();
    }

    @Override
    public void executeOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "执行工单成功");
        operateSuccess();
    }

    @Override
    public void cancelOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "取消工单成功");
        postEvent(EventCode.ORDER_STATUS_OPETION_SUCCESS);
        finish();
    }

    @Override
    public void completedOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "完成工单成功");
        operateSuccess();
    }

    @Override
    public void finishServiceView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "完成服务成功");
        operateSuccess();
    }

    @Override
    public void examineOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "审核工单成功");
        operateSuccess();
    }

    @Override
    public void visitOrderView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "回访工单成功");
        operateSuccess();
    }

    private void operateSuccess() {
        // Two events are posted so listeners of either code can refresh; the screen then closes
        // instead of reloading the updated order.
        postEvent(EventCode.ORDER_STATUS_OPETION_SUCCESS);
        postEvent(EventCode.ORDER_STATUS_OPETION_SUCCESS_FOR_FRAGNEBT_LIST);
        finish();
    }

    @Override
    public void errorView(String msg, int code, String message) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }

    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }


    private void initLocation() {
        // The client uses the application context. It is set up for one battery-saving fix with an
        // address, rejecting mock positions and skipping the cache so the fix is fresh; the
        // execution button can start it again later.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置   设置true表示允许模拟位置
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    @Override
    protected void onDestroy() {
        // The client is stopped and destroyed before the base class tears down; the null check
        // covers destruction before initView assigned it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    /**
     * Created when the field is initialized, which happens before initView, so initLocation always
     * finds a listener to register.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    /**
     * 定位结果回调
     */
    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means success: address, longitude and latitude are updated together and
            // the address is broadcast as LOCATION_ADDRESS_SUCCESS. Failures are only logged and
            // keep the earlier values.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    currentAddress = amapLocation.getAddress();
                    longitude = amapLocation.getLongitude();
                    //定位成功回调信息，设置相关消息
                    latitude = amapLocation.getLatitude();
                    postEvent(currentAddress, EventCode.LOCATION_ADDRESS_SUCCESS);

                    Log.e("位置：", amapLocation.getAddress());
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSION_REQUEST_CALL_PHONE = 4097;

    private void requestPermission(String mobile) {
        // When judgmentPermissionIsRefuse reports true, nothing more happens for this tap.
        if (judgmentPermissionIsRefuse(Manifest.permission.CALL_PHONE)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // The number passed in is not kept; after the user answers, onRequestPermissionsResult
            // reads the phone from order again.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSION_REQUEST_CALL_PHONE);
        } else {
            UiSkipUtil.gotoCallPhone(mContext, mobile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(order.getCustomerPhone())) {
                    UiSkipUtil.gotoCallPhone(mContext, order.getCustomerPhone());
                }
            }
        }

    }

}
