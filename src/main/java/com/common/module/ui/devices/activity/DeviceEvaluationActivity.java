/*
 * Shows one device's evaluation: the health score, level, running hours, remaining life and
 * evaluation time as text, plus a health-score curve. It reads the device id and unit model from
 * the bundle and lays out the page. It then sends two presenter queries one after the other, each
 * answered by its own callback: queryDeviceAssessDataView fills the text fields and
 * queryDeviceEvaluateView draws or hides the chart. The wait dialog shown before the queries is
 * dismissed only in queryDeviceAssessDataView and errorView. Tapping the device-life entry opens
 * the life screen with the same device id.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceEvaluateDataBean;
import com.common.module.bean.devices.DeviceLifeEvaluate;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DevicesLifeEvaluateContact;
import com.common.module.ui.devices.presenter.DevicesLifeEvaluatePresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.CustomMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设备测评，健康分、运行时长、剩余寿命和健康趋势曲线，可进入设备寿命
 */
public class DeviceEvaluationActivity extends LoadingActivity implements View.OnClickListener, DevicesLifeEvaluateContact.View {

    /**
     * Read from the bundle's DATA key, sent to both presenter queries and forwarded to the life
     * screen. It stays null when no bundle arrives.
     */
    private String deviceId;
    /**
     * Read from DATA2 and used only for the header text, which shows "--" when it is null or
     * empty.
     */
    private String unitModel;
    private TextView tv_unit_model, tv_healthy_score, tv_healthy_level, tv_running_hours, tv_remaining_life, tv_evaluate_time;
    private LineChart chart;
    private LinearLayout ll_chart_empty;
    private DevicesLifeEvaluatePresenter devicesLifeEvaluatePresenter;

    /**
     * With a null bundle, both fields stay null and the queries in initView run with a null device
     * id.
     */
    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
            unitModel = bundle.getString("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_evaluation;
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
        setCenterTitle(R.string.device_evaluation_title);
        setBackArrowVisable(View.VISIBLE);
        // The presenter is created before the queries at the end of this method, which depend on
        // it.
        devicesLifeEvaluatePresenter = new DevicesLifeEvaluatePresenter(this);
        tv_unit_model = getView(R.id.tv_unit_model);
        tv_unit_model.setText(isEmptyValue(unitModel));
        tv_healthy_score = getView(R.id.tv_healthy_score);
        tv_healthy_level = getView(R.id.tv_healthy_level);
        tv_running_hours = getView(R.id.tv_running_hours);
        tv_remaining_life = getView(R.id.tv_remaining_life);
        tv_evaluate_time = getView(R.id.tv_evaluate_time);
        ll_chart_empty = getView(R.id.ll_chart_empty);
        chart = getView(R.id.device_evaluate_chart);
        getView(R.id.tv_device_life).setOnClickListener(this);
        initChart();

        // One dialog covers both requests. The curve callback does not dismiss it, so the
        // assess-data answer or an error closes it.
        showWaitLoadingDialog("");
        devicesLifeEvaluatePresenter.queryDeviceAssessData(deviceId);
        devicesLifeEvaluatePresenter.queryDeviceEvaluate(deviceId);
    }

    /**
     * Turns off scaling and pinch so the chart can only be dragged. Hides the right axis and the
     * legend, and attaches the shared marker view tagged with this page's name. The no-data text
     * shows until queryDeviceEvaluateView sets data.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        chart.getAxisLeft().setTextColor(getResources().getColor(R.color.color_9BA1B5));
        chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setEnabled(false);
        CustomMarkerView mv = new CustomMarkerView(mContext, R.layout.custom_marker_view);
        mv.setChartView(chart);
        mv.setCOME_FROM_PAGE("DeviceEvaluationActivity");
        chart.setMarker(mv);
        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(getResources().getColor(R.color.color_9BA1B5));
    }

    /**
     * Only the device-life view has this listener. It passes the device id under DATA, as this
     * screen received it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_device_life) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", deviceId);
            UiSkipUtil.gotoDevicesLifeActivity(mContext, bundle);
        }
    }

    /**
     * A null bean still dismisses the dialog first and then leaves the text views as the layout
     * had them.
     */
    @Override
    public void queryDeviceAssessDataView(DeviceEvaluateDataBean bean) {
        dismissDialog();
        if (bean == null) {
            return;
        }
        tv_healthy_score.setText(isEmptyValue(bean.getHealthyScore()));
        tv_healthy_level.setText(isEmptyValue(bean.getHealthyLevelName()));
        tv_running_hours.setText(isEmptyValue(bean.getRunningHours()));
        tv_remaining_life.setText(isEmptyValue(bean.getRemainingLife()));
        // Only a positive timestamp is formatted. For example, 0 or a negative value shows "--".
        tv_evaluate_time.setText(bean.getEvaluateTime() > 0 ? DateUtils.formatDateByYYMMDDHHmm(bean.getEvaluateTime()) : "--");
    }

    /**
     * A null or empty list swaps the chart for the empty placeholder. Otherwise each item becomes
     * one point, x = work hours and y = health score, added in the order the list arrives. A later
     * non-empty answer makes the chart visible again.
     */
    @Override
    public void queryDeviceEvaluateView(List<DeviceLifeEvaluate> list) {
        if (ListUtils.isEmpty(list)) {
            chart.setVisibility(View.GONE);
            ll_chart_empty.setVisibility(View.VISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        ll_chart_empty.setVisibility(View.GONE);
        List<Entry> values = new ArrayList<>();
        for (DeviceLifeEvaluate item : list) {
            values.add(new Entry(item.getWorkHour(), item.getHealthyScore()));
        }
        // A single data set with a thin line, small solid dots and no value labels. Its label is
        // unused because the legend is off.
        LineDataSet set = new LineDataSet(values, "健康分");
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
        chart.setData(new LineData(dataSets));
        chart.invalidate();
    }

    /**
     * Maps null or empty to "--". Any other string, even blank spaces, passes through unchanged.
     */
    private String isEmptyValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Also dismisses the dialog so a failed request does not leave it on screen. An empty message
     * shows no toast.
     */
    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
