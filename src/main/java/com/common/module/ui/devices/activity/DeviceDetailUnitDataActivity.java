/*
 * Shows a unit's live data on one screen. initView fires three independent presenter requests:
 * real-time values, remote signal statuses and daily power output. Each response fills its own
 * section: a two-column block of values, a two-column grid of statuses and a line chart. Only the
 * real-time response or an error dismisses the wait dialog. powerList is shared by the chart data
 * and the x-axis formatter, which turns each point index back into a date label.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.DeviceRealTimeBean;
import com.common.module.bean.devices.DeviceRemoteBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DevicesRemoteCommunicationListAdapter;
import com.common.module.ui.devices.contact.DevicesDetailContact;
import com.common.module.ui.devices.presenter.DevicesDetailPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.CustomMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 机组数据，实时监测值、遥信状态和每日发电量曲线
 */
public class DeviceDetailUnitDataActivity extends LoadingActivity implements DevicesDetailContact.View {

    private String deviceId;
    private TextView tv_update_time;
    private LinearLayout ll_realtime_data;
    private LineChart chart;
    private LinearLayout ll_power_data_empty;
    private RecyclerView recyclerView;
    private DevicesRemoteCommunicationListAdapter remoteAdapter;
    private DevicesDetailPresenter devicesDetailPresenter;
    /**
     * Final and reused, so the axis formatter created in initChart always reads the latest data;
     * chart x values are indexes into this list.
     */
    private final List<DevicePowerItem> powerList = new ArrayList<>();

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_unit_data;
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
        setCenterTitle(R.string.device_unit_data_title);
        setBackArrowVisable(View.VISIBLE);
        devicesDetailPresenter = new DevicesDetailPresenter(this);
        tv_update_time = getView(R.id.tv_update_time);
        ll_realtime_data = getView(R.id.ll_realtime_data);
        chart = getView(R.id.device_power_chart);
        ll_power_data_empty = getView(R.id.ll_power_data_empty);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);
        remoteAdapter = new DevicesRemoteCommunicationListAdapter(this);
        recyclerView.setAdapter(remoteAdapter);
        initChart();

        // Only getDetailRealTimeMonitorView and errorView dismiss this dialog; the other two
        // responses do not.
        showWaitLoadingDialog("");
        devicesDetailPresenter.getDetailRealTimeMonitor(deviceId);
        devicesDetailPresenter.getRealTimeMonitor(deviceId);
        devicesDetailPresenter.getDailyPowerByDeviceId(deviceId);
    }

    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // A step of 1 puts labels on whole-number x values, matching the list indexes used as x.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is rounded to the nearest index. Out-of-range indexes and empty
                // codes get a blank label. A code is read as epoch milliseconds and shown as MM-dd
                // in the device's default time zone. A non-numeric code would throw
                // NumberFormatException.
                int index = Math.round(value);
                if (index < 0 || index >= powerList.size() || TextUtils.isEmpty(powerList.get(index).getCode())) {
                    return "";
                }
                return new SimpleDateFormat("MM-dd").format(Long.parseLong(powerList.get(index).getCode()));
            }
        });
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_9BA1B5));
        chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setMarker(new CustomMarkerView(mContext, R.layout.custom_marker_view));
        chart.setNoDataText("无发电量数据");
        chart.setNoDataTextColor(getResources().getColor(R.color.color_9BA1B5));
    }

    @Override
    public void getDetailRealTimeMonitorView(DeviceRealTimeBean bean) {
        dismissDialog();
        if (bean == null) {
            return;
        }
        // An update time of 0 or less shows "--" instead of a date.
        tv_update_time.setText(bean.getUpdateTime() > 0 ? DateUtils.formatDateByYYMMDDHHmmss(bean.getUpdateTime()) : "--");
        // Old rows are removed first so a repeated response does not stack duplicates.
        ll_realtime_data.removeAllViews();
        List<ResultItem> itemList = bean.getDataList();
        if (ListUtils.isEmpty(itemList)) {
            return;
        }
        //每行两项
        for (int i = 0; i < itemList.size(); i = i + 2) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.device_realtime_telemetry_list_item, null);
            fillCell(itemList.get(i), (TextView) itemView.findViewById(R.id.tv_value1),
                    (TextView) itemView.findViewById(R.id.tv_unit1), (TextView) itemView.findViewById(R.id.tv_name1));
            RelativeLayout ll_item2 = itemView.findViewById(R.id.ll_item2);
            if (i + 1 < itemList.size()) {
                ll_item2.setVisibility(View.VISIBLE);
                fillCell(itemList.get(i + 1), (TextView) itemView.findViewById(R.id.tv_value2),
                        (TextView) itemView.findViewById(R.id.tv_unit2), (TextView) itemView.findViewById(R.id.tv_name2));
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space, so the single item
                // stays at half width.
                ll_item2.setVisibility(View.INVISIBLE);
            }
            ll_realtime_data.addView(itemView);
        }
    }

    private void fillCell(ResultItem item, TextView tvValue, TextView tvUnit, TextView tvName) {
        tvValue.setText(TextUtils.isEmpty(item.getValue()) ? "--" : item.getValue());
        tvUnit.setText(TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
        tvName.setText(item.getName());
    }

    @Override
    public void getRealTimeMonitorView(DeviceRemoteBean bean) {
        if (bean == null || ListUtils.isEmpty(bean.getStatusList())) {
            return;
        }
        // A copy, so the padding item is never added to the bean's own list.
        List<ResultItem> list = new ArrayList<>(bean.getStatusList());
        //单数时补一个空格子，保持两列
        if (list.size() % 2 != 0) {
            ResultItem empty = new ResultItem();
            empty.setTitleType(2);
            empty.setTitle("");
            list.add(empty);
        }
        remoteAdapter.setDataList(list);
    }

    @Override
    public void getDailyPowerByDeviceIdView(List<DevicePowerItem> list) {
        // Cleared before the empty check so the axis formatter never labels dates from an earlier
        // response.
        powerList.clear();
        if (ListUtils.isEmpty(list)) {
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);
            return;
        }
        powerList.addAll(list);
        chart.setVisibility(View.VISIBLE);
        ll_power_data_empty.setVisibility(View.GONE);
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < powerList.size(); i++) {
            String value = powerList.get(i).getValue();
            // The x value is the list index; an empty value is plotted as 0. A non-numeric value
            // would throw NumberFormatException.
            values.add(new Entry(i, TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value)));
        }
        LineDataSet set = new LineDataSet(values, "发电量");
        int color = getResources().getColor(R.color.color_00FFB0);
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(1f);
        set.setCircleRadius(2f);
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        // New LineData replaces any earlier data, and invalidate redraws the chart at once.
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
