/*
 * Plots second-by-second history curves around one fault or alarm in landscape. initBundleData
 * turns the occurrence time into a fixed window. initView asks for the measurement types tied to
 * that fault or alarm. getHisFaultAlarmDataTypesView picks the default measurements and colours
 * them, and requestData asks for their second data. getDeviceHisSecondDataView matches the JSON
 * answer to the selection and hands the curves to setData. The picker dialog reports a new
 * selection through an event, which replaces selectItems and calls requestData again.
 * requestFullPids records the latest request so that answers to older requests are ignored.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.HisDataTypesBean;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DeviceHisSecondDataContact;
import com.common.module.ui.devices.presenter.DeviceHisSecondDataPresenter;
import com.common.module.ui.dialog.activity.DialogDevicesHistoryMeasureActivity;
import com.common.module.utils.CurveColorUtil;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.MyPidMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 故障/报警发生前后的秒级历史数据曲线（横屏）。默认曲线取该故障/报警相关的测量项，
 * 右上角可重新选择测量项（最多五个）
 */
public class DeviceFaultAlarmHistoryDataLandActivity extends LoadingActivity implements View.OnClickListener, DeviceHisSecondDataContact.View {

    /**
     * 以故障发生时间为中心，前后各取 5 分钟
     */
    private static final long HALF_RANGE = 5 * 60 * 1000;

    /**
     * The chart and the empty placeholder are shown alternately. showEmpty and setData switch
     * between them.
     */
    private LineChart chart;
    private LinearLayout ll_data_empty;
    private TextView tv_time;

    /**
     * Fault or alarm record id from DATA, used only for the measurement-type query.
     */
    private String faultAlarmId;
    /**
     * From DATA2, default 1. A value of 2 selects the alarm title, any other value the fault
     * title, and the type query gets true only when it is 1.
     */
    private int FAULT_ALARM_TYPE = 1;
    private String deviceId;
    /**
     * Window bounds in epoch milliseconds. startTime is also the x origin: every plotted x is a
     * point's timestamp minus startTime.
     */
    private long startTime;
    private long endTime;

    private DeviceHisSecondDataPresenter presenter;
    /**
     * The full measurement tree. It is passed to the picker dialog and replaced when the dialog
     * sends one back in data1.
     */
    private HisDataTypesBean hisDataTypesBean = new HisDataTypesBean();
    /**
     * The current selection. Its order sets the order of the joined pid string and, on the default
     * path, each item's colour index.
     */
    private List<HisDataTypesItem> selectItems = new ArrayList<>();
    /**
     * The comma-joined pids of the newest request. A data answer whose pids differ from this is
     * ignored.
     */
    private String requestFullPids;

    /**
     * Both formats are pinned to GMT+8 in initView, before any of them formats a value.
     */
    private SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            faultAlarmId = bundle.getString("DATA");
            FAULT_ALARM_TYPE = bundle.getInt("DATA2", 1);
            deviceId = bundle.getString("DATA3");
            // Without DATA4 the window centres on the current time. For example, occurrence 600000
            // gives startTime 300000 and endTime 900000.
            long occurrenceTime = bundle.getLong("DATA4", System.currentTimeMillis());
            startTime = occurrenceTime - HALF_RANGE;
            endTime = occurrenceTime + HALF_RANGE;
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_land_realtime_data;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new DeviceHisSecondDataPresenter(this);
        // The time zone must be set before tv_time is filled below, or the header would use the
        // device's default zone.
        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        tv_title = (TextView) getView(R.id.tv_title_land);
        tv_title.setText(2 == FAULT_ALARM_TYPE ? R.string.alarm_his_second_data_title : R.string.fault_his_second_data_title);
        getView(R.id.iv_back_land).setOnClickListener(this);
        getView(R.id.iv_his_type_select).setOnClickListener(this);
        tv_time = (TextView) getView(R.id.tv_time);
        // The start shows as full date and time, the end as time of day only, since the window
        // spans ten minutes.
        tv_time.setText(ymd_hms.format(startTime) + " ~ " + hms.format(endTime));
        chart = (LineChart) getView(R.id.device_list_chart);
        ll_data_empty = (LinearLayout) getView(R.id.ll_data_empty);
        initChart();

        showWaitLoadingDialog("");
        // The dialog shown here is dismissed in the type callback or in errorView.
        presenter.getHisFaultAlarmDataTypes(faultAlarmId, 1 == FAULT_ALARM_TYPE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_land) {
            finish();
        } else if (id == R.id.iv_his_type_select) {
            // Hands the dialog the whole tree and a new list holding the currently selected items.
            DialogDevicesHistoryMeasureActivity.start(mContext, deviceId, hisDataTypesBean, new ArrayList<>(selectItems));
        }
    }

    /**
     * Only the selection event with non-null data is handled. data is cast to a list of items
     * without a check. The tree is replaced only when data1 is present. The items keep whatever
     * colour they already carry, because colours are not reassigned on this path before
     * requestData runs.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        //测量项选择结果
        if (EventCode.DEVICES_HISTORY_MEARSURE_SELECT == event.eventCode && event.data != null) {
            List<HisDataTypesItem> items = (List<HisDataTypesItem>) event.data;
            if (event.data1 != null) {
                hisDataTypesBean = (HisDataTypesBean) event.data1;
            }
            selectItems = new ArrayList<>(items);
            requestData();
        }
    }

    /**
     * An empty type list shows the empty view and sends no data request. Otherwise children
     * flagged by isSeclect are taken in tree order, the first five at most, and marked with
     * data-or-status 1.
     */
    @Override
    public void getHisFaultAlarmDataTypesView(List<HisDataTypesItem> list) {
        dismissDialog();
        if (ListUtils.isEmpty(list)) {
            showEmpty();
            return;
        }
        hisDataTypesBean.setDataTypes(list);
        //默认选中接口标记的测量项，没有标记时选第一个
        selectItems.clear();
        for (HisDataTypesItem parent : list) {
            if (ListUtils.isEmpty(parent.getChildren())) {
                continue;
            }
            for (HisDataTypesItem child : parent.getChildren()) {
                if (child.isSeclect() && selectItems.size() < 5) {
                    child.setDataOrStatus(1);
                    selectItems.add(child);
                }
            }
        }
        // Fallback when nothing is flagged: only the first child of the first parent is selected.
        // If that parent has no children, the selection stays empty and requestData shows the
        // empty view.
        if (selectItems.isEmpty() && !ListUtils.isEmpty(list.get(0).getChildren())) {
            HisDataTypesItem first = list.get(0).getChildren().get(0);
            first.setSeclect(true);
            first.setDataOrStatus(1);
            selectItems.add(first);
        }
        // Colours cycle by position. With a palette of three colours, the fourth selected item
        // reuses the first colour.
        List<Integer> colors = CurveColorUtil.initCurveColor();
        for (int i = 0; i < selectItems.size(); i++) {
            selectItems.get(i).setColorResId(colors.get(i % colors.size()));
        }
        requestData();
    }

    /**
     * Joins full pids in selection order. For example, two items give "pidA,pidB". The joined
     * string is stored before the request goes out so the answer can be checked against it. Times
     * are sent as decimal epoch-millisecond strings.
     */
    private void requestData() {
        if (ListUtils.isEmpty(selectItems)) {
            showEmpty();
            return;
        }
        StringBuilder fullPids = new StringBuilder();
        for (int i = 0; i < selectItems.size(); i++) {
            if (i > 0) {
                fullPids.append(",");
            }
            fullPids.append(selectItems.get(i).getFullPid());
        }
        requestFullPids = fullPids.toString();
        showWaitLoadingDialog("");
        presenter.getDeviceHisSecondData(requestFullPids, startTime + "", endTime + "");
    }

    /**
     * The presenter echoes the requested pids. An answer to an older request returns here without
     * dismissing the dialog, which stays up for the newer request. An empty body or "0" counts as
     * no data. Each returned item is matched to the first selected item whose full pid equals its
     * customerPidEnumName; unmatched items are dropped. A missing name or unit is filled from the
     * selection. Curves keep the response's order.
     */
    @Override
    public void getDeviceHisSecondDataView(String fullPids, String json) {
        //只处理最近一次请求的结果
        if (!TextUtils.equals(fullPids, requestFullPids)) {
            return;
        }
        dismissDialog();
        List<DevicePidItem> list = null;
        if (!TextUtils.isEmpty(json) && !"0".equals(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<DevicePidItem>>() {
            }.getType());
        }
        List<DevicePidItem> curves = new ArrayList<>();
        if (list != null) {
            for (DevicePidItem item : list) {
                for (HisDataTypesItem select : selectItems) {
                    if (TextUtils.equals(select.getFullPid(), item.getCustomerPidEnumName())) {
                        if (TextUtils.isEmpty(item.getName())) {
                            item.setName(select.getName());
                        }
                        if (TextUtils.isEmpty(item.getUnit())) {
                            item.setUnit(select.getUnit());
                        }
                        item.setResColorId(select.getColorResId());
                        item.setSelect(true);
                        curves.add(item);
                        break;
                    }
                }
            }
        }
        setData(curves);
    }

    /**
     * Clearing the chart keeps an earlier curve from reappearing when the chart is shown again.
     */
    private void showEmpty() {
        chart.clear();
        chart.setVisibility(View.GONE);
        ll_data_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Items without statistics are skipped. Each point gets its index, and an empty value plots as
     * 0. Its code, parsed as epoch milliseconds, becomes an x offset, so a point two minutes after
     * startTime sits at x = 120000. A non-numeric code or value throws from the parse calls. A
     * colour id of 0 or less falls back to the default green. If every curve is skipped, the empty
     * view is shown.
     */
    private void setData(List<DevicePidItem> curves) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (DevicePidItem item : curves) {
            if (ListUtils.isEmpty(item.getStatistics())) {
                continue;
            }
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < item.getStatistics().size(); j++) {
                DevicePowerItem point = item.getStatistics().get(j);
                point.setIndex(j);
                float value = TextUtils.isEmpty(point.getValue()) ? 0 : Float.parseFloat(point.getValue());
                values.add(new Entry(Long.parseLong(point.getCode()) - startTime, value, point));
            }
            LineDataSet set = new LineDataSet(values, item.getName());
            int color = getResources().getColor(item.getResColorId() > 0 ? item.getResColorId() : R.color.color_00FFB0);
            set.setDrawValues(false);
            set.setDrawIcons(false);
            set.setMode(LineDataSet.Mode.LINEAR);
            set.setColor(color);
            set.setCircleColor(color);
            set.setLineWidth(1f);
            set.setDrawCircles(false);
            set.setDrawCircleHole(false);
            set.enableDashedHighlightLine(10f, 5f, 0f);
            dataSets.add(set);
        }
        if (dataSets.isEmpty()) {
            showEmpty();
            return;
        }
        chart.setVisibility(View.VISIBLE);
        ll_data_empty.setVisibility(View.GONE);
        // A new marker is built for each data set. It gets the matched curves and startTime so it
        // can turn an x offset back into a time.
        MyPidMarkerView mv = new MyPidMarkerView(mContext, R.layout.custom_marker_view, curves, startTime);
        mv.setChartView(chart);
        mv.setCOME_FROM_PAGE("DeviceFaultAlarmHistoryDataLandActivity");
        chart.setMarker(mv);
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    /**
     * Uses startTime and endTime, so it must run after initBundleData has set them. The x axis is
     * fixed from 0 to the window length, 600000 ms. Six forced, evenly spaced labels fall every
     * 120000 ms, which is every two minutes.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setExtraBottomOffset(16f);
        chart.setExtraRightOffset(20f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextSize(10f);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(endTime - startTime);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6, true);
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        // Adds the offset back to startTime. For example, x = 120000 with startTime at 10:00:00
        // shows "10:02:00".
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return hms.format(startTime + Math.round(value));
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        // Shows one decimal place on the left axis. For example, 12.34 is drawn as "12.3".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.0").format(value);
            }
        });
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(getResources().getColor(R.color.color_9BA1B5));
    }

    /**
     * Dismisses the dialog from either request. An empty message shows no toast.
     */
    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
