/*
 * Shows one inspection report: a device header, the check window, the check items, unit status
 * rows, run-data figures, a line chart of run history, photos and a coloured result. initView
 * binds the views, sets today's bounds as a default time range, and then sends three requests:
 * device info by deviceId, and report detail and power data by id. The answers arrive through the
 * view callbacks, which fill the screen. The callbacks share the range fields. The detail callback
 * resets them to the day the check started. The power callback replaces the millisecond bounds
 * with the first and last history codes, which initChart and setData then use as the chart's x
 * origin and span.
 */
package com.common.module.ui.mine.activity;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.bean.order.InspectionReportBean;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.bean.order.ReportUnitStatus;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.mine.adapter.InspectionReportDetailProjectItemAdapter;
import com.common.module.ui.mine.adapter.InspectionReportDeviceStatusItemAdapter;
import com.common.module.ui.mine.adapter.InspectionReportPicListAdapter;
import com.common.module.ui.mine.contact.InspectionReportContact;
import com.common.module.ui.mine.presenter.InspectionReportPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.MyPidMarkerView;
import com.common.module.widget.refresh.XRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InspectionReportDetailActivity extends LoadingActivity implements View.OnClickListener,
    BaseAdapter.OnItemClickListener<TypeItem>,
        DevicesInfoContact.View, InspectionReportContact.View{

    /**
     * Requests the report detail and the power/run data; both answers for this screen come back
     * through the InspectionReportContact.View callbacks.
     */
    private InspectionReportPresenter inspectionReportPresenter;
    /**
     * Requests the device header data; the answer arrives in getDevicesInfoView.
     */
    private DevicesInfoPresenter devicesInfoPresenter;

    /**
     * Report id, read from the "DATA" bundle key; used by both report requests.
     */
    private String id;
    /**
     * Device id from the "DATA2" bundle key; used for the device info request and passed on when
     * opening the device detail and real-time data screens.
     */
    private String deviceId;
    private TextView tv_device_name;
    private TextView tv_unitSn;
    private TextView tv_contractSn;
    private TextView tv_unitModel;
    private ImageView iv_device_image;

    private LinearLayout ll_device_info;

    private TextView tv_inspection_report_time;

    private TextView tv_check_time;
    private TextView tv_unitStatus;
    private ImageView iv_device_status_arrow;

    private RecyclerView recyclerViewDeviceStatus;
    private LinearLayout ll_run_status;
    private InspectionReportDeviceStatusItemAdapter deviceStatusItemAdapter;
    /**
     * Owned by this screen and refilled in place from the report's unit status before being handed
     * to deviceStatusItemAdapter.
     */
    private List<ReportUnitStatus.PidStatusesBean> deviceStatusList;

    private ImageView iv_runing_status_arrow;

    private ImageView iv_power_more_arrow;
    private TextView tv_power_more;

    private TextView tv_loadRate;
    private TextView tv_maxCurrent;
    private TextView tv_maxVoltage;
    private TextView tv_voltageUnbalance;
    private TextView tv_voltageDeviation;
    private TextView tv_resultName;
    private TextView tv_content;

    private LinearLayout ll_power_data_empty;

    private LinearLayout ll_run_data1;
    private LinearLayout ll_run_data2;
    private LinearLayout ll_run_data3;

    private RelativeLayout rl_inspection_report_time;

    /**
     * Backing list for the check-item adapter, cleared and refilled only when a report brings a
     * non-empty item list.
     */
    private List<ReportCheckItem> mList;
    private XRecyclerView recyclerView;
    private ImageView iv_report_project_arrow;
    private InspectionReportDetailProjectItemAdapter projectItemAdapter;
    /**
     * Each of these three flags starts true, matching the sections' expanded state, and onClick
     * flips it after it hides or shows the section.
     */
    private boolean projectListVisible = true;
    private boolean unitStatusVisible = true;
    private boolean runStatusVisible = true;

    private LineChart chart;


    /**
     * Parses the assembled "date + time" strings back into epoch milliseconds using the default
     * time zone.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Extracts only the date part, so appending a fixed clock time gives the day's start or end.
     */
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Despite the name, it formats only hour and minute, and it is used for the x-axis labels.
     */
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm");

    /**
     * Day bounds as text. They are sent as DATA3/DATA4 to the real-time data screen and are only
     * changed in initView and the detail callback.
     */
    String  startDayTime = "";
    String  endDayTime = "";
    /**
     * Epoch-millisecond bounds. They stay 0 if parsing fails, and the power callback can overwrite
     * them with history codes.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Photo entries in display order. Clicks index into this list, so it must match what
     * imageAdapter shows.
     */
    private ArrayList<PicBean> picList;
    private RecyclerView imageRecyclerView;
    private InspectionReportPicListAdapter imageAdapter;
    @Override
    protected int getViewLayout() {
        return R.layout.activity_inspection_report_detail;
    }



    /**
     * Binds views before any request is sent, so the callbacks find their views assigned. The
     * requests read id and deviceId, which only initBundleData sets; if they were never set, null
     * is passed to the presenters.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        inspectionReportPresenter = new InspectionReportPresenter(this);

        // Default range covers today, so the real-time data button has a range before any report
        // arrives.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        startDayTime = ymd.format(date.getTime()) + " 00:00:00";
        endDayTime = ymd.format(date.getTime()) + " 23:59:59";
        // startDayTime parses to local midnight and endDayTime to 23:59:59.000, so the default
        // span is 86,399,000 ms. On a ParseException the fields keep their earlier values.
        try {
            startTime = ymd_hms.parse(startDayTime).getTime();
            endTime = ymd_hms.parse(endDayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setCenterTitle(R.string.mine_inspection_report_title);
        setBackArrowVisable(View.VISIBLE);
        mList = new ArrayList<>();
        ll_device_info = getView(R.id.ll_device_info);
        ll_device_info.setOnClickListener(this);
        tv_device_name = getView(R.id.tv_device_name);
        iv_device_image = getView(R.id.iv_device_image);
        tv_unitSn = getView(R.id.tv_unitSn);
        tv_contractSn = getView(R.id.tv_contractSn);
        tv_unitModel = getView(R.id.tv_unitModel);

        rl_inspection_report_time = getView(R.id.rl_inspection_report_time);
        tv_inspection_report_time = getView(R.id.tv_inspection_report_time);
        rl_inspection_report_time.setOnClickListener(this);

        // These helpers also assign tv_check_time, ll_run_status, tv_unitStatus and the adapters
        // that the callbacks use, so they must run before the requests below.
        initProjectListView();
        initDeviceStatusListView();

        iv_runing_status_arrow = getView(R.id.iv_runing_status_arrow);
        iv_runing_status_arrow.setOnClickListener(this);

        iv_power_more_arrow = getView(R.id.iv_power_more_arrow);
        iv_power_more_arrow.setOnClickListener(this);
        tv_power_more = getView(R.id.tv_power_more);
        tv_power_more.setOnClickListener(this);

        initChartView();


        tv_loadRate = getView(R.id.tv_loadRate);
        tv_maxCurrent = getView(R.id.tv_maxCurrent);
        tv_maxVoltage = getView(R.id.tv_maxVoltage);
        tv_voltageUnbalance = getView(R.id.tv_voltageUnbalance);
        tv_voltageDeviation = getView(R.id.tv_voltageDeviation);
        tv_resultName = getView(R.id.tv_resultName);
        tv_content = getView(R.id.tv_content);

        initAddImageView();

        ll_run_data1 = getView(R.id.ll_run_data1);
        ll_run_data2 = getView(R.id.ll_run_data2);
        ll_run_data3 = getView(R.id.ll_run_data3);

        // The loading view stays until queryInspectionReportDetailView calls showContentView; the
        // other two callbacks do not change it.
        showLoadingView();
        devicesInfoPresenter.getDevicesInfo(deviceId);
        inspectionReportPresenter.queryInspectionReportDetail(id);
        inspectionReportPresenter.queryInspectionReportDetailPower(id);
    }

    /**
     * Handles taps by view id. Three arrows collapse or expand their sections. The header and the
     * "more" controls open other screens carrying deviceId.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_device_info://设备详情
                Bundle bundle = new Bundle();
                bundle.putString("DATA", deviceId);
                UiSkipUtil.gotoDevicesDetail(mContext, bundle);
                break;
            case R.id.iv_report_project_arrow:
                // When the section is collapsed, the arrow shows the up icon; when expanded, it
                // shows the down icon. The same pattern repeats for the other two sections.
                if (projectListVisible) {
                    recyclerView.setVisibility(View.GONE);
                    iv_report_project_arrow.setImageResource(R.mipmap.devices_arrow_up);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_report_project_arrow.setImageResource(R.mipmap.devices_arrow_down);
                }
                projectListVisible = !projectListVisible;
                break;
            case  R.id.iv_device_status_arrow:
                if (unitStatusVisible) {
                    recyclerViewDeviceStatus.setVisibility(View.GONE);
                    iv_device_status_arrow.setImageResource(R.mipmap.devices_arrow_up);
                } else {
                    recyclerViewDeviceStatus.setVisibility(View.VISIBLE);
                    iv_device_status_arrow.setImageResource(R.mipmap.devices_arrow_down);
                }
                unitStatusVisible = !unitStatusVisible;
                break;
            case R.id.iv_runing_status_arrow:
                if (runStatusVisible) {
                    ll_run_status.setVisibility(View.GONE);
                    iv_runing_status_arrow.setImageResource(R.mipmap.devices_arrow_up);
                } else {
                    ll_run_status.setVisibility(View.VISIBLE);
                    iv_runing_status_arrow.setImageResource(R.mipmap.devices_arrow_down);
                }
                runStatusVisible = !runStatusVisible;
                break;
            // Both the arrow and its label open the real-time data screen. They pass the day
            // strings, not the millisecond bounds, so a range taken from history codes in the
            // power callback is not carried over.
            case R.id.iv_power_more_arrow:
            case R.id.tv_power_more:
                Bundle bundle2 = new Bundle();
                bundle2.putString("DATA", deviceId);
                bundle2.putString("DATA3", startDayTime);
                bundle2.putString("DATA4", endDayTime);
                UiSkipUtil.gotoDeviceRealTimeDataLandActivity(mContext, bundle2);
                break;

        }

    }
    /**
     * The check-item list is an XRecyclerView with pull refresh and load-more turned off, because
     * the report arrives whole in a single callback. Nested scrolling is also disabled.
     */
    private void initProjectListView() {
        iv_report_project_arrow = getView(R.id.iv_report_project_arrow);
        iv_report_project_arrow.setOnClickListener(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        projectItemAdapter = new InspectionReportDetailProjectItemAdapter(this);
        recyclerView.setAdapter(projectItemAdapter);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Besides the status list, this binds the check-time label, the run status block and the unit
     * status label, which both report callbacks write to.
     */
    private void initDeviceStatusListView() {
        iv_device_status_arrow = getView(R.id.iv_device_status_arrow);
        iv_device_status_arrow.setOnClickListener(this);
        tv_check_time  = getView(R.id.tv_check_time);
        ll_run_status= getView(R.id.ll_run_status);
        tv_unitStatus = getView(R.id.tv_unitStatus);
        deviceStatusList = new ArrayList<>();
        recyclerViewDeviceStatus = getView(R.id.recyclerViewDeviceStatus);
        recyclerViewDeviceStatus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewDeviceStatus.setNestedScrollingEnabled(false);
        deviceStatusItemAdapter = new InspectionReportDeviceStatusItemAdapter(this);
        recyclerViewDeviceStatus.setAdapter(deviceStatusItemAdapter);
    }

    /**
     * The chart and its empty-state layout are toggled as a pair: exactly one of them is visible
     * after each power result.
     */
    private void initChartView(){
        ll_power_data_empty = getView(R.id.ll_power_data_empty);
        chart = getView(R.id.device_detail_energy_chart);
    }

    /**
     * Shows report photos in a vertical grid four columns wide. A tap opens the photo viewer.
     */
    private void initAddImageView() {
        picList = new ArrayList<>();
        this.imageRecyclerView = findViewById(R.id.rv_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.imageRecyclerView.setLayoutManager(layoutManager);
        imageAdapter = new InspectionReportPicListAdapter(this);
        imageRecyclerView.setAdapter(imageAdapter);
        // The tapped item is looked up by position in picList rather than taken from the
        // callback's item argument.
        imageAdapter.setOnItemClickListener((view, pidInfoBean, position) -> {
            view.getId();
            ArrayList<String> pathList = new ArrayList<>();
            // Collects every path in list order, so the viewer receives the whole set and the path
            // of the tapped photo to start from.
            for (int i = 0; i < picList.size(); i++) {
                PicBean bean = picList.get(i);
                pathList.add(bean.getFilePath());
            }
            UiSkipUtil.gotoPhotoViewActivity(mContext, pathList, picList.get(position).getFilePath());

        });

    }





    /**
     * Empty: this screen only handles the single-report detail and power callbacks.
     */
    @Override
    public void queryInspectionReportsView(InspectionReportBean bean) {
    }

    /**
     * Switches to content even when bean is null, in which case every section keeps its initial
     * state. Otherwise it fills the check window, the item and status lists, the photos and the
     * result.
     */
    @Override
    public void queryInspectionReportDetailView(InspectionReportItem bean) {
        showContentView();
        if (bean != null) {
            // Builds "start 至 end", with "--" standing in for either missing end, e.g. a report
            // with only a start time shows the formatted start followed by " 至 --".
            StringBuilder stringBuilder = new StringBuilder();
            if (bean.getCheckTimeStart() != null) {
                stringBuilder.append(DateUtils.formatDateByYYMMDDHHmm(bean.getCheckTimeStart()));

                // Moves the range to the whole day of the check start; a start at 14:30 gives that
                // date's 00:00:00 to 23:59:59. Without a start time, the range stays at today from
                // initView.
                startDayTime = ymd.format(bean.getCheckTimeStart()) + " 00:00:00";
                endDayTime = ymd.format(bean.getCheckTimeStart()) + " 23:59:59";
                try {
                    startTime = ymd_hms.parse(startDayTime).getTime();
                    endTime = ymd_hms.parse(endDayTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                stringBuilder.append("--");
            }
            stringBuilder.append(" 至 ");
            if (bean.getCheckTimeEnd() != null) {
                stringBuilder.append(DateUtils.formatDateByYYMMDDHHmm(bean.getCheckTimeEnd()));
            }else {
                stringBuilder.append("--");
            }

            tv_check_time.setText(stringBuilder.toString());

            // An empty or missing item list leaves the previous items in place instead of clearing
            // them.
            if (!ListUtils.isEmpty(bean.getCheckItems())) {
                mList.clear();
                mList.addAll(bean.getCheckItems());
                projectItemAdapter.setDataList(mList);
            }

            // runFlag alone decides whether the three run-data rows are shown; the power callback
            // fills them either way.
            if (bean.getRunFlag()) {
                ll_run_data1.setVisibility(View.VISIBLE);
                ll_run_data2.setVisibility(View.VISIBLE);
                ll_run_data3.setVisibility(View.VISIBLE);

            } else {
                ll_run_data1.setVisibility(View.GONE);
                ll_run_data2.setVisibility(View.GONE);
                ll_run_data3.setVisibility(View.GONE);
            }
            if (bean.getUnitStatus() != null ) {
                tv_unitStatus.setText(bean.getUnitStatus().getResultName());
                // The list is cleared first. The adapter is only handed the list again when the
                // new report has statuses.
                deviceStatusList.clear();
                if (!ListUtils.isEmpty(bean.getUnitStatus().getPidStatuses())){
                    deviceStatusList.addAll(bean.getUnitStatus().getPidStatuses());
                    deviceStatusItemAdapter.setDataList(deviceStatusList);
                }
            }
            // Each image URL is wrapped in a PicBean in its original order, replacing any earlier
            // photos.
            if (!ListUtils.isEmpty(bean.getImgUrls())) {
                picList.clear();
                for(int i = 0; i < bean.getImgUrls().size(); i++) {
                    picList.add(new PicBean(bean.getImgUrls().get(i)));
                }
                imageAdapter.setDatas(picList);

            }
            // Result code 2 selects the red abnormal style. Any other value, including codes this
            // screen does not know, gets the green normal style.
            if (2 == bean.getResult()) {
                tv_resultName.setTextColor(mContext.getResources().getColor(R.color.color_EB5C65));
                tv_resultName.setBackgroundResource(R.drawable.inspection_report_detail_result_abnormal);
                tv_content.setTextColor(mContext.getResources().getColor(R.color.color_EB5C65));
            }else {
                tv_resultName.setTextColor(mContext.getResources().getColor(R.color.color_06C05F));
                tv_resultName.setBackgroundResource(R.drawable.inspection_report_detail_result_normal);
                tv_content.setTextColor(mContext.getResources().getColor(R.color.color_06C05F));
            }

            tv_resultName.setText(bean.getResultName());
            tv_content.setText(bean.getContent());
        }


    }

    /**
     * Hides the power loading row and shows the run status block, which overrides a collapse the
     * user made before this result arrived. It then fills the run figures and draws the chart from
     * the first run-data history.
     */
    @Override
    public void queryInspectionReportDetailPowerView(InspectionReportItem bean) {
        getView(R.id.ll_power_loading).setVisibility(View.GONE);
        ll_run_status.setVisibility(View.VISIBLE);
        if (bean.getRunData() != null){
            // Each field falls back to "--" before its unit is appended, so an empty load rate
            // reads "负载率：--%". The imbalance field has no unit.
            tv_loadRate.setText("负载率："+ (TextUtils.isEmpty(bean.getRunData().getLoadRate()) ? "--" : bean.getRunData().getLoadRate()) + "%");

            tv_maxCurrent.setText("最大电流："+ ( TextUtils.isEmpty(bean.getRunData().getMaxCurrent()) ? "--" :bean.getRunData().getMaxCurrent()) + "A");
            tv_maxVoltage.setText("最大电压："+ ( TextUtils.isEmpty(bean.getRunData().getMaxVoltage()) ? "--" :bean.getRunData().getMaxVoltage()) + "kV");
            tv_voltageUnbalance.setText("电压不平衡度："+(TextUtils.isEmpty(bean.getRunData().getVoltageUnbalance()) ? "--" :bean.getRunData().getVoltageUnbalance()));
            tv_voltageDeviation.setText("电压偏差："+(TextUtils.isEmpty(bean.getRunData().getVoltageDeviation()) ? "--" :bean.getRunData().getVoltageDeviation())+"V");
        }

        // Only the first history entry is charted. With no histories, or a first history without
        // statistics, the chart is hidden and the empty layout is shown.
        if (ListUtils.isEmpty(bean.getRunDataHistories()) || ListUtils.isEmpty(bean.getRunDataHistories().get(0).getStatistics())) {
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);
        }else {
            chart.setVisibility(View.VISIBLE);
            ll_power_data_empty.setVisibility(View.GONE);
            if (!ListUtils.isEmpty(bean.getRunDataHistories().get(0).getStatistics())) {
                // Statistic codes are parsed as epoch milliseconds, and the range is narrowed to
                // the first and last points. For codes 1000…61000 the x axis runs from 0 to 60000.
                // A non-numeric code throws NumberFormatException here.
                startTime = Long.parseLong(bean.getRunDataHistories().get(0).getStatistics().get(0).getCode());
                endTime = Long.parseLong(bean.getRunDataHistories().get(0).getStatistics().get(bean.getRunDataHistories().get(0).getStatistics().size() - 1).getCode());
            }
            // initChart reads the bounds just set and setData offsets entries by the same
            // startTime, so they must run in this order after the bounds are updated.
            initChart();
            setData(bean.getRunDataHistories().get(0));
        }
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean bean) {

    }

    /**
     * Fills the device header; a null result leaves the header as it is.
     */
    @Override
    public void getDevicesInfoView(DevicesInfo bean) {
        if (bean == null) {
            return;
        }
        tv_device_name.setText(bean.getName());
        GlideUtils.load(iv_device_image, bean.getDevicePicUrl());
        tv_unitSn.setText(bean.getUnitSn());
        tv_contractSn.setText(bean.getContractSn());
        tv_unitModel.setText(bean.getUnitModel());
    }

    /**
     * Shared error callback for all three requests. It only dismisses the dialog and toasts a
     * non-empty message, so the loading views stay as they are.
     */
    @Override
    public void errorView(String msg, int type, String error) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg))
            ToastUtils.show(mContext, msg);
    }


    /**
     * A null bundle leaves id and deviceId null, and those nulls then go into the requests in
     * initView.
     */
    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            id = bundle.getString("DATA");
            deviceId = bundle.getString("DATA2");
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
    public void onItemClick(View view, TypeItem bean, int position) {

    }



    /**
     * Configures the chart for x values that are millisecond offsets from startTime. The axis runs
     * from 0 to endTime − startTime, with one millisecond as the smallest step.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        // 背景
        chart.setDrawGridBackground(false);
        // 触摸
        chart.setTouchEnabled(true);
        // 拖拽
        chart.setDragEnabled(true);
        // 缩放
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        // 设置X轴的位置（默认在上方）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        xAxis.enableGridDashedLine(10, 10, 0);
        chart.setExtraBottomOffset(16);
        chart.setExtraRightOffset(20);
        xAxis.setTextSize(10f);

        CustomXAxisRenderer lineChartCustomXAxisRenderer = new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT));
        chart.setXAxisRenderer(lineChartCustomXAxisRenderer);

        // The axis maximum is the span in milliseconds, which is why entries in setData subtract
        // startTime instead of plotting raw timestamps.
        xAxis.setAxisMaximum(endTime - startTime);
        xAxis.setAxisMinimum(0f);
        // 最小间隔是1
        xAxis.setGranularity(1f);
        // 显示6个标签
        xAxis.setLabelCount(6, true);
        final long chartStartTime = startTime;
        xAxis.setValueFormatter(new IndexAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value) {
                // The offset is rounded to whole milliseconds, added back to the start, and shown
                // as HH:mm. An offset of 3,600,000 from local midnight therefore reads 01:00.
                int selectIndex = Math.round(value);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                // startTime is captured when the formatter is created, so labels stay aligned with
                // the plotted entries even if a callback changes startTime later.
                long lastTime = chartStartTime + selectIndex;
                return hms.format(lastTime) + "";
            }


        });
        xAxis.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        // Y轴
        YAxis yAxis = chart.getAxisLeft();
        // Not pinning the left axis at zero lets the axis fit the data's range, for example a
        // voltage that varies only slightly.
        yAxis.setStartAtZero(false);
        yAxis.setXOffset(10);
        //标签个数
        yAxis.setLabelCount(3);
        yAxis.setDrawGridLines(true);
        yAxis.enableGridDashedLine(10, 10, 0);
        yAxis.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        // Left-axis labels always show one decimal place, so 12.36 becomes "12.4" and 5 becomes
        // "5.0".
        yAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String valueString = decimalFormat.format(value);
                return valueString;
            }
        });

        // Only the left axis is drawn; the right one is configured but disabled.
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setStartAtZero(true);
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(false);

        // xy 动画
        chart.animateX(100);

        chart.getLegend().setEnabled(false);
        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }


    /**
     * Plots one history as a filled cubic line. On a later call it reuses the chart's existing
     * data set and only replaces the points.
     */
    private void setData(DevicePidItem bean) {
        if (bean == null || ListUtils.isEmpty(bean.getStatistics())) {
            return;
        }

        List<DevicePidItem> listItem = new ArrayList<>();
        listItem.add(bean);
        // The marker receives the same history and startTime used for the entry x values below.
        MyPidMarkerView mv = new MyPidMarkerView(mContext, R.layout.custom_marker_view, listItem, startTime);
        mv.setCOME_FROM_PAGE("DevicesHistoryCurveHolder");
        mv.setChartView(chart);
        chart.setMarker(mv);

        ArrayList<Entry> values = new ArrayList<Entry>();
        // Points with empty values are skipped rather than plotted as zero. Each entry keeps its
        // source item as data, and its x value is code − startTime, so code 1500 with startTime
        // 1000 plots at x = 500. A non-numeric value throws NumberFormatException.
        for(int i = 0; i < bean.getStatistics().size(); i++){
            DevicePowerItem item = bean.getStatistics().get(i);
            if (TextUtils.isEmpty(item.getValue())) {
                continue;
            }
            float y = Float.parseFloat(item.getValue());
            values.add(new Entry((float) (Long.parseLong(item.getCode()) - startTime), y, item));
        }
        // If every value was empty, the empty layout replaces the chart even though the history
        // had statistics.
        if (ListUtils.isEmpty(values)){
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);
        }else {
            chart.setVisibility(View.VISIBLE);
            ll_power_data_empty.setVisibility(View.GONE);
        }
        // 已经插入数据
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet lastDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lastDataSet.setValues(values);
            lastDataSet.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set = new LineDataSet(values, bean.getName());
            set.setDrawValues(false);
            set.setDrawIcons(false);


            // 贝塞尔曲线
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setCubicIntensity(0.2f);
            // A missing or non-positive colour id falls back to color_00FFB0 for the line and the
            // circles.
            int bottomResource = bean.getResColorId();
            if (bottomResource <= 0){
                bottomResource = R.color.color_00FFB0;
            }
            set.setColor(mContext.getResources().getColor(bottomResource));
            set.setCircleColor(mContext.getResources().getColor(bottomResource));


            // 设置实线的宽度
            set.setLineWidth(1f);
            set.setCircleRadius(3f);
            set.setDrawCircleHole(false);
            set.setDrawCircles(false);
            // 线性拐点
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set.setFormSize(15.f);
            // 线的文字大小
            set.setValueTextSize(9f);

            // draw dashed line 拖拽时的垂直虚线
            set.enableDashedHighlightLine(10f, 5f, 0f);


            set.setDrawFilled(true);

            // 填充下面的颜色
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            // 设置阴影背景
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                int drawableIndex = R.drawable.devices_detail_line_chart;
                // The gradient drawable is matched on the raw colour id, not the fallback. A
                // history with no colour id therefore draws a color_00FFB0 line over the default
                // devices_detail_line_chart fill.
                switch (bean.getResColorId()) {
                    case R.color.color_00FFB0:
                        drawableIndex = R.drawable.devices_detail_history_curve_00ffb0;
                        break;
                    case R.color.color_F8E700:
                        drawableIndex = R.drawable.devices_detail_history_curve_f8e700;
                        break;
                    case R.color.color_3CC0FF:
                        drawableIndex = R.drawable.devices_detail_history_curve_3cc0ff;
                        break;
                    case R.color.color_FFA900:
                        drawableIndex = R.drawable.devices_detail_history_curve_ffa900;
                        break;
                    case R.color.color_FF2661:
                        drawableIndex = R.drawable.devices_detail_history_curve_ff2661;
                        break;
                }
                Drawable drawable = ContextCompat.getDrawable(mContext, drawableIndex);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(mContext.getResources().getColor(bottomResource));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);

        }


    }





    /**
     * X-axis renderer that supports multi-line labels: each newline-separated part is drawn one
     * text height below the previous one.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {
        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // 按换行符拆分，多行标签逐行绘制
            String line[] = formattedLabel.split("\n");
            for (int i = 0; i < line.length; i++) {
                // For "08:00\nMon", the second line is drawn at y plus the label text size. The
                // current formatter returns single-line labels, so only one line is drawn.
                float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, line[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }

}
