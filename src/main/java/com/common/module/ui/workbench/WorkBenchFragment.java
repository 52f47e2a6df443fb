/*
 * Builds the workbench tab: a header card with the latest device that has maintenance reminders, a
 * paged list of the newest faults or alarms, and an area-report button shown only with the
 * reportworks operation. A refresh asks the reminder presenter for the latest device and the
 * fault/alarm presenter for page 1, load more asks for mPage, and onResume queries operations
 * again. FAULT_ALARM_TYPE is shared by the picker, the request, the adapter and the detail screen,
 * and picking a new type restarts the list through a refresh. Errors are routed by request URL to
 * the header card or to the list.
 */
package com.common.module.ui.workbench;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.OptionType;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.workbench.adapter.FaultAlarmListAdapter;
import com.common.module.ui.workbench.contact.DeviceMaintenanceRemindLatestContact;
import com.common.module.ui.workbench.contact.FaultAlarmLastListContact;
import com.common.module.ui.workbench.contact.WorkOperationsContact;
import com.common.module.ui.workbench.presenter.DeviceMaintenanceRemindLatestPresenter;
import com.common.module.ui.workbench.presenter.FaultAlarmLastListPresenter;
import com.common.module.ui.workbench.presenter.WorkOperationsPresenter;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.fonts.FontTextView;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchFragment extends BaseFragment implements View.OnClickListener,
        BaseAdapter.OnItemClickListener<FaultAlarmItem>, XRecyclerView.LoadingListener, FaultAlarmLastListContact.View,
        WorkOperationsContact.View, DeviceMaintenanceRemindLatestContact.View {
    private FaultAlarmLastListPresenter faultAlarmLastListPresenter;
    private WorkOperationsPresenter workOperationsPresenter;
    private DeviceMaintenanceRemindLatestPresenter remindLatestPresenter;
    private ImageView ivSearch;
    private TextView tv_area_report;

    private XRecyclerView recyclerView;

    private FaultAlarmListAdapter faultAlarmListAdapter;
    private List<FaultAlarmItem> mList;
    /**
     * Next page to request; taken from each response and moved on while more pages remain.
     */
    private int mPage = 1;
    private int mPageSize = 20;

    /**
     * Header inflated in initHeadView and added above the list; it holds the reminder card, the
     * fault/alarm selector and the total count.
     */
    private View headView;
    private RelativeLayout rl_device_maintenance_remind_more;
    private TextView tv_device_maintenance_remind_title;
    private ImageView iv_device_logo;
    private LinearLayout ll_empty_remind_maintenance;
    private TextView tv_device_name;
    private TextView tv_unitSn;
    private TextView tv_company_name;
    private TextView tv_remindNum;

    /**
     * Picker entries; a picker position indexes this list, so position 0 gives type 1 and position
     * 1 gives type 2.
     */
    private ArrayList<OptionType> options1Items;
    private TextView tv_fault_alarm_options;
    private TextView tv_faultalarm_totalcount;
    /**
     * Rebuilt by initOptionPicker on every tap of the selector.
     */
    private OptionsPickerView pvOptions;
    private int FAULT_ALARM_TYPE = 1;//默认显示故障 1 故障 2 报警

    public static WorkBenchFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", flag);
        WorkBenchFragment fragment = new WorkBenchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        options1Items = new ArrayList<>();
        options1Items.add(new OptionType(1, "故障"));
        options1Items.add(new OptionType(2, "报警"));

        mList = new ArrayList<>();
        faultAlarmLastListPresenter = new FaultAlarmLastListPresenter(this);
        workOperationsPresenter = new WorkOperationsPresenter(this);
        remindLatestPresenter = new DeviceMaintenanceRemindLatestPresenter(this);
        FontTextView tvTitle = getView(R.id.tv_title);
        tvTitle.setText(getString(R.string.tab_workbench));
        ivSearch = getView(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        ivSearch.setVisibility(View.GONE);
        tv_area_report = getView(R.id.tv_area_report);
        tv_area_report.setOnClickListener(this);
        // Must run before addHeaderView below, since headView stays null until initHeadView
        // inflates it.
        initHeadView();
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        faultAlarmListAdapter = new FaultAlarmListAdapter(getContext());
        recyclerView.setAdapter(faultAlarmListAdapter);
        faultAlarmListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        faultAlarmListAdapter.setOnOperationListener(new FaultAlarmListAdapter.OnOperationListener() {
            @Override
            public void onGotoDeviceListClick() {
                // The adapter's callback only posts MAIN_TAB_DEVICE_CHANGE on the event bus; this
                // fragment does no navigation itself.
                postEvent(EventCode.MAIN_TAB_DEVICE_CHANGE);
            }
        });

        recyclerView.addHeaderView(headView);

        mList = new ArrayList<>();
        // Starts the first load; refresh goes through onRefresh, the loading listener set above,
        // which fetches both the header device and page 1.
        recyclerView.refresh();
    }

    private void initHeadView() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_workbench_header_view, null);
        tv_device_maintenance_remind_title = headView.findViewById(R.id.tv_device_maintenance_remind_title);
        iv_device_logo = headView.findViewById(R.id.iv_device_logo);
        rl_device_maintenance_remind_more = headView.findViewById(R.id.rl_device_maintenance_remind_more);
        rl_device_maintenance_remind_more.setOnClickListener(this);
        tv_device_name = headView.findViewById(R.id.tv_device_name);
        tv_unitSn = headView.findViewById(R.id.tv_unitSn);
        tv_company_name = headView.findViewById(R.id.tv_company_name);
        tv_remindNum = headView.findViewById(R.id.tv_remindNum);
        ll_empty_remind_maintenance = headView.findViewById(R.id.ll_empty_remind_maintenance);
        tv_fault_alarm_options = headView.findViewById(R.id.tv_fault_alarm_options);
        tv_fault_alarm_options.setOnClickListener(this);
        tv_faultalarm_totalcount = headView.findViewById(R.id.tv_faultalarm_totalcount);
    }

    @Override
    public void onItemClick(View view, FaultAlarmItem model, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", model.getId());
        // The current FAULT_ALARM_TYPE is passed along, so the detail screen gets the same kind
        // the list was loaded with.
        bundle.putInt("DATA2", FAULT_ALARM_TYPE);
        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
    }

    private void requestData() {
        // The type sent is whatever the picker last chose, 1 by default.
        faultAlarmLastListPresenter.queryLastFaultAlarmList(mPage, mPageSize, FAULT_ALARM_TYPE);
    }

    @Override
    public void onRefresh() {
        // Only a refresh reloads the header device; load more and the bus events fetch the list
        // alone.
        remindLatestPresenter.queryLatestDevice();
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Asks for mPage, which the last response has already moved on to the next page.
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Operations are queried on every resume, so the area-report button's visibility is
        // checked again each time the fragment resumes.
        workOperationsPresenter.queryOperations();
    }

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
        return R.layout.fragment_workbench2;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "WorkbenchFragment");
                UiSkipUtil.gotoSearch(mContext, bundle);
                //打开搜索框
                break;
            case R.id.tv_area_report:
                UiSkipUtil.gotoAreaReportActivity(mContext, new Bundle());
                break;
            case R.id.rl_device_maintenance_remind_more:
                UiSkipUtil.gotoMaintenanceRemindActivity(mContext, new Bundle());
                break;
            case R.id.tv_fault_alarm_options:
                // pvOptions is assigned by initOptionPicker, so it must run before show() in this
                // order.
                initOptionPicker();
                pvOptions.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Login success and a work-status update both restart the list from page 1; the header
        // device is not reloaded for either.
        if (EventCode.LOGIN_SUCCESS == event.eventCode) {
            mPage = 1;
            requestData();
        } else if (EventCode.WORK_STATUS_UPDATE == event.eventCode) {
            mPage = 1;
            requestData();
        }
    }

    @Override
    public void lastFaultAlarmListView(FaultAlarmBean model) {
        // The content view is shown and the loading dialog dismissed before the null check, so
        // both also happen for a null result.
        showContentView();
        dismissDialog();
        if (null == model) return;
        mPage = model.getPageNo();
        int totalCount = model.getTotalCount();
        // The header count shows the server's total, not the number of rows loaded so far.
        tv_faultalarm_totalcount.setText("最新故障/报警（" + totalCount + "）");
        List<FaultAlarmItem> result = model.getData();
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }


        // An empty first page gets one blank FaultAlarmItem, so the list holds exactly one row
        // there; how that row is drawn is up to the adapter. Empty later pages add nothing.
        if (ListUtils.isEmpty(result) && mPage == 1) {
            result = new ArrayList<>();
            result.add(new FaultAlarmItem());
        }
        recyclerView.setVisibility(View.VISIBLE);
        mList.addAll(result);


        // The adapter gets the current type before the data, so the rows are bound with
        // FAULT_ALARM_TYPE already set.
        faultAlarmListAdapter.setFaultOrAlarmType(FAULT_ALARM_TYPE);
        faultAlarmListAdapter.setDataList(mList);

        // Example with a page size of 20: totalCount 21 gives (21+19)/20 = 2 pages. After page 1,
        // mPage becomes 2.
        int totalPage = (totalCount + mPageSize - 1) / mPageSize;
        // For totalCount 0 the result is 0 pages, so page 1 sets no-more while the single blank
        // row is still shown.
        if (mPage < totalPage) {
            mPage += 1;
        } else {
            recyclerView.setNoMore(true);
        }

    }


    @Override
    public void queryLatestDeviceView(DeviceMaintenanceItem deviceItem) {
        if (null != deviceItem) {
            // A null reminder count is shown as 0 in the title, and a null check-item count
            // likewise below.
            int remindNum = deviceItem.getRemindNum() == null ? 0 : deviceItem.getRemindNum();
            tv_device_maintenance_remind_title.setText("工作事项 (待处理提醒" + remindNum + ")");
            GlideUtils.load(iv_device_logo, deviceItem.getDevicePicUrl());

            // A device shows the card and the more link and hides the empty state; a null device
            // does the opposite.
            rl_device_maintenance_remind_more.setVisibility(View.VISIBLE);
            ll_empty_remind_maintenance.setVisibility(View.GONE);
            tv_device_name.setText(deviceItem.getDeviceName());
            tv_unitSn.setText(deviceItem.getUnitSn());
            tv_company_name.setText(deviceItem.getCompanyName());
            tv_remindNum.setText("维保项目 " + (deviceItem.getCheckItemNum() == null ? 0 :
                    deviceItem.getCheckItemNum()) + "项");

        } else {
            rl_device_maintenance_remind_more.setVisibility(View.GONE);
            ll_empty_remind_maintenance.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorView(String message, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(mContext, message);
        }
        // The URL tells which request failed: a latest-device failure puts the header in its empty
        // state, and any other failure stops the list spinner that matches mPage.
        if ("kttcy/device/v1/maintenanceRemind/search/latestDevice".equals(url)) {
            rl_device_maintenance_remind_more.setVisibility(View.GONE);
            ll_empty_remind_maintenance.setVisibility(View.VISIBLE);
        } else if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }


    @Override
    public void queryOperationsView(List<String> model) {

        // Visibility comes from UserStore's hasOperation check for reportworks, not from the model
        // list passed in.
        boolean hasOperation = UserStore.getInstances().hasOperation("reportworks");
        if (!hasOperation) {
            tv_area_report.setVisibility(View.GONE);
        } else {
            tv_area_report.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds the fault/alarm picker over options1Items. Choosing an entry updates the selector
     * text and FAULT_ALARM_TYPE and then refreshes, which reloads the header device and page 1 of
     * the chosen kind.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String type = options1Items.get(options1).getPickerViewText();
                tv_fault_alarm_options.setText(type);
                // options1 indexes options1Items, so position 1 sets the type to 2 and shows its
                // label.
                FAULT_ALARM_TYPE = options1Items.get(options1).getType();
                recyclerView.refresh();
            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the current selection to the
                                // OnOptionsSelectListener above, so the list changes only on
                                // finish; cancel just closes the picker.
                                pvOptions.returnData();
                                pvOptions.dismiss();

                            }
                        });

                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();

        //对话框内容贴底部铺满宽度显示
        Dialog mDialog = pvOptions.getDialog();
        // The bottom anchoring, full width, slide animation and 0.3 dim are applied only when the
        // picker returns a dialog.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // setPicker binds the same list the select listener indexes, so picker positions line up
        // with options1Items.
        pvOptions.setPicker(options1Items);


    }


}
