/*
 * Binds one Devices record into a list row. It fills in the name and five labelled readings, picks
 * network, run and health status icons from numeric codes, and for a running device swaps the
 * device picture for a small line chart of its statistics values. The constructor finds the views
 * and styles the chart once through initChart, so each later bindData call only changes texts,
 * icons, visibility and chart data. When a recycled holder binds a new device, setData reuses the
 * chart's existing first dataset. It replaces that dataset's values and keeps the styling applied
 * when the dataset was first created.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class ZinvertDevicesListHolder extends BaseAdapter.WrapperHolder<Devices> {

    /**
     * Needed by setData to resolve the line colour and the fill drawable.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private TextView tv_name;
    private ImageView iv_device_logo;
    private TextView tv_unitSn;
    private TextView tv_batteryVoltage;
    private TextView tv_coolantTemperature;
    private TextView tv_fuelLevel;
    private TextView tv_oilPressure;
    private ImageView iv_onlineStatus;
    private ImageView iv_runStatus;
    private ImageView iv_faultStatus;
    private ImageView iv_chart_empty;
    /**
     * Configured once in initChart and kept across binds, so its LineData persists when the holder
     * is reused for another device.
     */
    private LineChart chart;

    public ZinvertDevicesListHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // All view fields stay null until initView runs, so bindData must only be called on a
        // fully constructed holder.
        initView(itemView);
    }

    private void initView(View convertView) {

        tv_name = convertView.findViewById(R.id.tv_name);
        iv_device_logo = convertView.findViewById(R.id.iv_device_logo);
        tv_unitSn = convertView.findViewById(R.id.tv_unitSn);
        tv_batteryVoltage = convertView.findViewById(R.id.tv_batteryVoltage);
        tv_coolantTemperature = convertView.findViewById(R.id.tv_coolantTemperature);
        tv_fuelLevel = convertView.findViewById(R.id.tv_fuelLevel);
        tv_oilPressure = convertView.findViewById(R.id.tv_oilPressure);
        iv_onlineStatus = convertView.findViewById(R.id.iv_onlineStatus);
        iv_runStatus = convertView.findViewById(R.id.iv_runStatus);
        iv_faultStatus = convertView.findViewById(R.id.iv_faultStatus);
        iv_chart_empty = convertView.findViewById(R.id.iv_chart_empty);
        chart = convertView.findViewById(R.id.device_list_chart);
        // Must come after the chart lookup, because initChart dereferences chart directly.
        initChart();

    }

    /**
     * Called for every bind of this holder, so every view it touches must be reset here; a view
     * not set in a branch keeps what an earlier device left in it.
     */
    @Override
    public void bindData(Devices listBean) {
        tv_name.setText(listBean.getName());
        // Each reading goes through isEmptyValue while the unit is always appended, so a null
        // battery voltage shows as "电池电压：-- V".
        tv_unitSn.setText("机组编号：" + isEmptyValue(listBean.getUnitSn()));
        tv_batteryVoltage.setText("电池电压：" + isEmptyValue(listBean.getBatteryVoltage()) + " V");
        tv_coolantTemperature.setText("水温：" + isEmptyValue(listBean.getCoolantTemperature()) + " ℃");
        tv_fuelLevel.setText("燃油位： " + isEmptyValue(listBean.getFuelLevel()) + " L");
        tv_oilPressure.setText("油压：" + isEmptyValue(listBean.getOilPressure()) + " Pa");

        // Only codes 1, 2 and 99 load an image, and only "online" uses an animated GIF; any other
        // code loads nothing, so the icon keeps whatever it showed before.
        switch (listBean.getNetworkStatus()) {
            case 1://离线
                GlideUtils.load(iv_onlineStatus, R.mipmap.device_status_offline);
                break;
            case 2://在线
                GlideUtils.loadGif(iv_onlineStatus, R.mipmap.device_status_online);
                break;
            case 99://无
                GlideUtils.load(iv_onlineStatus, R.mipmap.device_status_none);
                break;
        }

        // Run codes 0, 1, 2 and 99 are handled; only 2 (running) is animated, and the same code 2
        // decides below whether the chart is shown.
        switch (listBean.getRunStatus()) {
            case 0://待机
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_wait_for_run);
                break;
            case 1://停机
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_stop);
                break;
            case 2://运行中
                GlideUtils.loadGif(iv_runStatus, R.mipmap.device_status_runing);
                break;
            case 99://无
                GlideUtils.load(iv_runStatus, R.mipmap.device_status_none);
        }

        // The three real health states are all animated GIFs, while 99 loads the static "none"
        // image.
        switch (listBean.getHealthStatus()) {
            case 1: //正常
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_health);
                break;
            case 2: //告警
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_alarm);
                break;
            case 3: //故障
                GlideUtils.loadGif(iv_faultStatus, R.mipmap.device_status_fault);
                break;
            case 99://无
                GlideUtils.load(iv_faultStatus, R.mipmap.device_status_none);
        }
        // Loaded for every device, even though the branch below hides the logo when the device is
        // running.
        GlideUtils.load(iv_device_logo, listBean.getDevicePicUrl());

        // A running device shows either the chart or, when it has no statistics, the empty
        // placeholder. Any other run status shows the logo and hides both chart views.
        if (2 == listBean.getRunStatus()) {
            iv_device_logo.setVisibility(View.GONE);
            // Checked here as well as in setData, so a running device with no statistics never
            // reaches setData and the chart's old data stays in place but hidden.
            if (ListUtils.isEmpty(listBean.getStatisticsInfoVOS())) {
                chart.setVisibility(View.GONE);
                iv_chart_empty.setVisibility(View.VISIBLE);
            } else {
                chart.setVisibility(View.VISIBLE);
                iv_chart_empty.setVisibility(View.GONE);
                setData(listBean);
            }
        } else {
            iv_device_logo.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
            iv_chart_empty.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become "--"; any other string, including
     * whitespace, is shown unchanged.
     */
    private String isEmptyValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * Switches off touch, axes, legend and description, so the chart is a bare non-interactive
     * sparkline of the line and its fill.
     */
    private void initChart() {
        //不显示描述
        chart.getDescription().setEnabled(false);
        //不触摸
        chart.setTouchEnabled(false);
        //不开启网格
        chart.setDrawGridBackground(false);
        //不拖动
        chart.setDragEnabled(false);
        //不缩放
        chart.setScaleEnabled(false);
        //关闭双指缩放
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setEnabled(false);

        // draw points over time
        chart.animateX(100);

        //设置是否显示图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        // Only visible if the chart is shown with no data, which bindData avoids by switching to
        // iv_chart_empty instead.
        chart.setNoDataText("无数据");
    }

    /**
     * Builds one Entry per statistics item with x as the list index and y as its value cast to
     * float. For example, values 3.5, 4.0 and 2.0 become (0, 3.5), (1, 4.0) and (2, 2.0).
     */
    private void setData(Devices listBean) {
        ArrayList<Entry> values = new ArrayList<>();

        if (null != listBean && !ListUtils.isEmpty(listBean.getStatisticsInfoVOS())) {
            for (int i = 0; i < listBean.getStatisticsInfoVOS().size(); i++) {
                float val = (float) listBean.getStatisticsInfoVOS().get(i).getValue();
                values.add(new Entry(i, val));
            }

            LineDataSet set1;

            // A chart that already holds data belongs to a recycled holder. Its first dataset gets
            // the new values, then the dataset, the LineData and the chart are notified in that
            // order so the bounds and axes are recomputed before invalidate redraws.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.notifyDataSetChanged();
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
                chart.invalidate();
            } else {
                // create a dataset and give it a type
                set1 = new LineDataSet(values, listBean.getDeviceModel());

                set1.setDrawValues(false);
                set1.setDrawIcons(false);

                // 曲线配置
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                // With CUBIC_BEZIER mode, this intensity controls how far the curve bends between
                // neighbouring points.
                set1.setCubicIntensity(0.2f);

                // 圆点配置
                set1.setColor(mContext.getResources().getColor(R.color.color_00FFB0));
                set1.setCircleColor(mContext.getResources().getColor(R.color.color_00FFB0));
                set1.setLineWidth(1f);
                set1.setCircleRadius(1f);
                set1.setDrawCircleHole(false);
                set1.setDrawCircles(false);

                // 虚线配置
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);
                set1.setValueTextSize(9f);

                // 是否开启虚线
                set1.enableDashedHighlightLine(10f, 5f, 0f);

                // 是否开启阴影
                set1.setDrawFilled(true);
                // The fill runs down to the left axis minimum rather than to zero, so the area
                // reaches the bottom of the plotted range even when all values are far above zero.
                // The axis is disabled, but its minimum is still computed.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });

                // 阴影颜色
                if (Utils.getSDKInt() >= 18) {
                    // fill drawable only supported on api level 18 and above
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.devices_detail_line_chart);
                    // The drawable is loaded from resources on each first creation of the dataset
                    // and is not shared between holders.
                    set1.setFillDrawable(drawable);
                } else {
                    // A plain colour fill is used where a fill drawable is not supported.
                    set1.setFillColor(Color.BLACK);
                }

                // Exactly one dataset is added, and later binds find it again with
                // getDataSetByIndex(0).
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the data sets

                // create a data object with the data sets
                LineData data = new LineData(dataSets);

                // set data
                chart.setData(data);
            }
        }
    }
}
