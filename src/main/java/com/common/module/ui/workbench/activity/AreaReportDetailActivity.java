/*
 * Shows one area report, fetched by its id, and lets the user close it or turn it into a work
 * order. initBundleData reads the report id, initView binds the views and starts the first detail
 * query, and queryReportWorkDetailView stores the returned item and fills each section, hiding
 * sections that have no data. The stored item is shared with the click handlers and with the
 * close-event handler, which read it after the load. Closing goes through a dialog activity that
 * posts AREA_REPORT_CLOSE back over the event bus; on success the activity posts
 * AREA_REPORT_TRUN_WORK_CHANGE and finishes.
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.common.module.R;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.activity.AreaReportCloseDialogActivity;
import com.common.module.ui.workbench.adapter.WorkImageListAdapter;
import com.common.module.ui.workbench.contact.AreaReportDetailContact;
import com.common.module.ui.workbench.contact.AreaReportOperationContact;
import com.common.module.ui.workbench.presenter.AreaReportDetailPresenter;
import com.common.module.ui.workbench.presenter.AreaReportOperationPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

/**
 * 区域上报详情
 */
public class AreaReportDetailActivity extends LoadingActivity implements View.OnClickListener, AreaReportDetailContact.View, AreaReportOperationContact.View {

    //基本信息
    private TextView tv_report_title;
    private TextView tv_device_type;
    private TextView tv_work_type;
    private TextView tv_contact_no;
    private TextView tv_customer_name;
    private TextView tv_report_level;
    private TextView tv_work_desc;
    private WorkImageListAdapter workImageListAdapter;
    private XRecyclerView recycler_view_work_image;

    //设备详情
    private LinearLayout ls_device;
    private TextView tv_devices_model;
    private TextView tv_factory_number;
    //故障信息
    private LinearLayout ls_fault_alarm;
    private TextView tv_fault_no;
    private TextView tv_fault_type;
    private TextView tv_fault_time;
    //处理结果
    private LinearLayout ls_deal_result;//处理结果信息
    private TextView tv_deal_result;//处理状态
    private LinearLayout ll_deal_time;//处理时间
    private TextView tv_deal_time;
    private LinearLayout ll_related_work;//关联工单
    private TextView tv_related_work;
    private TextView tv_deal_result_remark;

    //底部操作
    private RelativeLayout rl_order_bottom_menu;
    private TextView tv_close_report_btn;
    private TextView tv_turn_report_btn;

    /**
     * Null until the first detail response arrives; the close, turn and result-detail clicks
     * return early while it is still null.
     */
    private AreaReportItem item;
    /**
     * Stays null when the activity starts without a bundle, and is then passed as null to the
     * query.
     */
    private String reportId;

    private AreaReportDetailPresenter areaReportDetailPresenter;
    private AreaReportOperationPresenter areaReportOperationPresenter;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_area_report_detail;
    }

    @Override
    protected void initBundleData(Bundle data) {
        super.initBundleData(data);
        if (data != null) {
            // The id arrives as a string under "DATA", the key the list screen uses when it opens
            // this one.
            reportId = data.getString("DATA");
        }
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
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Reloads the detail so that the status, the bottom menu and the linked work order reflect
        // the change.
        if (EventCode.AREA_REPORT_TRUN_WORK_CHANGE == event.eventCode) {//区域上报详情关闭
            requestData();
        } else if (EventCode.AREA_REPORT_CLOSE == event.eventCode) {//关闭区域上报弹窗提交回调
            // The close dialog returns the entered remark as the event data; the report id comes
            // from item, which is set because the dialog is only opened after the null check in
            // onClick.
            String remark = (String) event.data;
            showWaitLoadingDialog("");
            areaReportOperationPresenter.closeReport(item.getId() + "", remark);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        areaReportDetailPresenter = new AreaReportDetailPresenter(this);
        areaReportOperationPresenter = new AreaReportOperationPresenter(this);
        setCenterTitle(R.string.mine_area_report_detail_title);
        setBackArrowVisable(0);
        tv_report_title = getView(R.id.tv_report_title);

        tv_device_type = getView(R.id.tv_device_type);
        tv_work_type = getView(R.id.tv_work_type);
        tv_contact_no = getView(R.id.tv_contact_no);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_report_level = getView(R.id.tv_report_level);
        tv_work_desc = getView(R.id.tv_work_desc);

        recycler_view_work_image = getView(R.id.recycler_view_work_image);
        // Photo thumbnails are laid out in three columns, with nested scrolling off so the grid
        // scrolls with the page.
        recycler_view_work_image.setLayoutManager(new GridLayoutManager(AreaReportDetailActivity.this, 3));
        workImageListAdapter = new WorkImageListAdapter(AreaReportDetailActivity.this);
        recycler_view_work_image.setAdapter(workImageListAdapter);
        recycler_view_work_image.setNestedScrollingEnabled(false);
        recycler_view_work_image.setPullRefreshEnabled(false);//禁止下拉刷新
        recycler_view_work_image.setLoadingMoreEnabled(false);//禁止上拉加载

        ls_device = getView(R.id.ls_device);
        ls_device.setOnClickListener(this);

        tv_devices_model = getView(R.id.tv_devices_model);
        tv_factory_number = getView(R.id.tv_factory_number);

        ls_fault_alarm = getView(R.id.ls_fault_alarm);
        ls_fault_alarm.setOnClickListener(this);

        tv_fault_no = getView(R.id.tv_fault_no);
        tv_fault_type = getView(R.id.tv_fault_type);
        tv_fault_time = getView(R.id.tv_fault_time);

        //处理结果
        ls_deal_result = getView(R.id.ls_deal_result);
        ls_deal_result.setOnClickListener(this);

        tv_deal_result = getView(R.id.tv_deal_result);
        ll_deal_time = getView(R.id.ll_deal_time);
        tv_deal_time = getView(R.id.tv_deal_time);
        ll_related_work = getView(R.id.ll_related_work);
        tv_related_work = getView(R.id.tv_related_work);
        tv_deal_result_remark = getView(R.id.tv_deal_result_remark);

        //底部操作
        rl_order_bottom_menu = getView(R.id.rl_order_bottom_menu);
        tv_close_report_btn = getView(R.id.tv_close_report_btn);
        tv_turn_report_btn = getView(R.id.tv_turn_report_btn);

        tv_close_report_btn.setOnClickListener(this);
        tv_turn_report_btn.setOnClickListener(this);


        // The dialog is dismissed in queryReportWorkDetailView on success or in errorView on
        // failure.
        showWaitLoadingDialog("");
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        areaReportDetailPresenter.queryReportWorkDetailById(reportId);
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_close_report_btn://关闭上报

                if (item == null) {
                    return;
                }
                // Only the title is passed; the remark comes back later through the
                // AREA_REPORT_CLOSE event in onMessageEvent.
                AreaReportCloseDialogActivity.start(mContext, item.getTitle());

                break;
            case R.id.tv_turn_report_btn://转工单
                if (item == null) {
                    return;
                }
                // The report id goes to the work-creation screen under "DATA4", as a string.
                bundle.putString("DATA4", item.getId() + "");
                UiSkipUtil.gotoWorkCreateActivity(mContext, bundle);
                break;

            case R.id.ls_device://设备信息
                if (item.getDeviceInfo() == null) {
                    return;
                }
                bundle.putString("DATA", item.getDeviceInfo().getDeviceId());
                // The device detail opens only for product type 1; any other type does nothing
                // after the bundle is filled.
                if (1 == item.getProductType()) {
                    UiSkipUtil.gotoDevicesDetail(mContext, bundle);
                }
                break;

            case R.id.ls_fault_alarm://故障详情

                if (item.getFaultAlarmInfo() == null) {
                    return;
                }

                bundle.putString("DATA", item.getFaultAlarmInfo().getFaId());
                // DATA2 encodes the fault flag as 1 when it is true and 2 when it is false.
                bundle.putInt("DATA2", item.getFaultAlarmInfo().isFaultFlag() == true ? 1 : 2);
                bundle.putString("DATA3", item.getFaultAlarmInfo().getDeviceId());
                UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);

                break;
            case R.id.ls_deal_result://处理结果详情

                if (item == null) {
                    return;
                }
                // Only a report that is linked to a work order opens that order's detail.
                if (TextUtils.isEmpty(item.getWorkId())) {
                    return;
                }
                bundle.putString("DATA", item.getWorkId());
                UiSkipUtil.gotoOrderDetail(mContext, bundle);
                break;

        }
    }


    @Override
    public void queryReportWorkDetailView(AreaReportItem areaReportItem) {
        // The dialog is dismissed before the null check, so it also closes when the response
        // carries no item.
        dismissDialog();

        if (areaReportItem == null) {
            return;
        }
        item = areaReportItem;

        // The menu shows only for status 0, and only when the user holds at least one of the two
        // operations. For example, with status 0 and only reportTurnWork, the menu is visible and
        // the next check hides the close button, so only the turn button remains.
        if (item.getStatus() == 0) {
            if (UserStore.getInstances().hasOperation("reportClose") || UserStore.getInstances().hasOperation("reportTurnWork")) {
                rl_order_bottom_menu.setVisibility(View.VISIBLE);
            } else {
                rl_order_bottom_menu.setVisibility(View.GONE);
            }
        } else {
            rl_order_bottom_menu.setVisibility(View.GONE);
        }

        // The close button is hidden on its own; the turn button is not hidden separately, so it
        // appears whenever the menu does.
        if (!UserStore.getInstances().hasOperation("reportClose")) {
            tv_close_report_btn.setVisibility(View.GONE);
        }

        //基本信息
        tv_report_title.setText(areaReportItem.getTitle());
        tv_device_type.setText(areaReportItem.getProductTypeDesc());
        tv_work_type.setText(areaReportItem.getWorkTypeDesc());
        tv_contact_no.setText(areaReportItem.getContractId());
        tv_customer_name.setText(areaReportItem.getCompanyName());
        tv_report_level.setText(areaReportItem.getPriorityLevelDesc());
        tv_work_desc.setText(areaReportItem.getWorkDesc());
        if (!TextUtils.isEmpty(areaReportItem.getPhotos())) {
            // Photos come as one comma-separated string. For example, "a,b,c" gives three
            // thumbnails, and tapping one opens the photo viewer with all three and the tapped
            // entry.
            String[] arrayList = areaReportItem.getPhotos().split(",");
            recycler_view_work_image.setVisibility(View.VISIBLE);
            // The listener is set again on each load so that it captures this load's array.
            workImageListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(View v, String entity, int position) {
                    UiSkipUtil.gotoPhotoViewActivity(mContext, CollectionUtils.newArrayList(arrayList), entity);
                }
            });
            workImageListAdapter.setDataList(CollectionUtils.newArrayList(arrayList));
        } else {
            recycler_view_work_image.setVisibility(View.GONE);
        }

        //故障信息
        if (areaReportItem.getFaultAlarmInfo() != null) {
            ls_fault_alarm.setVisibility(View.VISIBLE);
            tv_fault_no.setText(item.getFaultAlarmInfo().getFaId());
            tv_fault_type.setText(item.getFaultAlarmInfo().getReportError());
            tv_fault_time.setText(DateUtils.formatDateByYYMMDDHHmm(item.getFaultAlarmInfo().getTime()));
        } else {
            ls_fault_alarm.setVisibility(View.GONE);
        }

        //设备信息
        if (areaReportItem.getDeviceInfo() != null) {
            ls_device.setVisibility(View.VISIBLE);
            tv_devices_model.setText(item.getDeviceInfo().getDeviceModel());
            tv_factory_number.setText(item.getDeviceInfo().getFactoryNumber());
        } else {
            ls_device.setVisibility(View.GONE);
        }

        //处理结果
        tv_deal_result.setText(areaReportItem.getStatusDesc());//处理状态
        if (!TextUtils.isEmpty(areaReportItem.getProcessTime())) {//处理时间
            ll_deal_time.setVisibility(View.VISIBLE);
            // The process time must be a numeric string of milliseconds for Long.parseLong; a
            // non-numeric value throws here.
            tv_deal_time.setText(DateUtils.formatDateByYYMMDDHHmm(Long.parseLong(areaReportItem.getProcessTime())));
        } else {
            ll_deal_time.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(areaReportItem.getWorkId())) {//关联工单
            ll_related_work.setVisibility(View.VISIBLE);
            tv_related_work.setText(areaReportItem.getWorkId());
        } else {
            ll_related_work.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(areaReportItem.getProcessRemark())) {//处理备注
            tv_deal_result_remark.setVisibility(View.VISIBLE);
            tv_deal_result_remark.setText(areaReportItem.getProcessRemark());
        } else {
            tv_deal_result_remark.setVisibility(View.GONE);
        }

    }

    @Override
    public void closeReportView(String msg) {
        dismissDialog();
        // AREA_REPORT_TRUN_WORK_CHANGE is the code the list screen listens for to reload from page
        // 1.
        postEvent(EventCode.AREA_REPORT_TRUN_WORK_CHANGE);
        ToastUtils.show(mContext, "区域上报关闭成功");
        finish();
    }


    @Override
    public void errorView(String errorMessage, int errorType, String tag) {
        // Handles failures from both presenters. It only dismisses the dialog and shows the
        // message, so after a failed first load item stays null and the views keep their layout
        // defaults.
        dismissDialog();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show(this, errorMessage);
        }
    }
}
