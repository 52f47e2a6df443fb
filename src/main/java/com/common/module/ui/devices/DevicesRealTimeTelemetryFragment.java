/*
 * Shows a device's real-time telemetry in three panels: engine readings, generator readings, and a
 * line chart of generated power over the current day. initView fixes today's bounds in startTime
 * and endTime, configures the chart, then sends three presenter requests for deviceId; each answer
 * arrives in its own DeviceRealtimeContact.View callback. initViewByData fills both reading panels
 * with inflated rows of two cells. Chart x values are milliseconds since today's midnight, so the
 * axis formatter, the marker and setData all rely on startTime. The "more" link opens a landscape
 * activity with the device id and the same day bounds.
 */
package com.common.module.ui.devices;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.module.R;
import com.common.module.bean.devices.DynamoRealTimeBean;
import com.common.module.bean.devices.LineChartItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.contact.DeviceRealtimeContact;
import com.common.module.ui.devices.presenter.DeviceRealtimePresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.StringUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.CustomMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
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

/**
 * 设备实时数据-实时遥测
 **/
public class DevicesRealTimeTelemetryFragment extends BaseFragment implements View.OnClickListener, DeviceRealtimeContact.View {
    private LinearLayout ll_engine_realtime_data;//发动机实时数据
    private LinearLayout ll_alternator_realtime_data;//发电机实时数据
    private LineChart chart;//发电功率曲线
    private String deviceId;
    private TextView tv_unit_more;
    private TextView tv_power_more;//按钮发电量查看更多
    private LinearLayout ll_power_data_empty;//发电量的空视图
    private DeviceRealtimePresenter deviceRealtimePresenter;
    List<ResultItem> powerItems;


    /**
     * userName is not stored; only deviceId goes into the arguments, under key DATA.
     */
    public static DevicesRealTimeTelemetryFragment newInstance(String userName, String deviceId) {
        Bundle args = new Bundle();
        args.putString("DATA", deviceId);
        DevicesRealTimeTelemetryFragment fragment = new DevicesRealTimeTelemetryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices_detail_realtime_telemetry;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        deviceRealtimePresenter = new DeviceRealtimePresenter(this);
        // Today's date gives the start and end strings, and parsing them back gives startTime and
        // endTime in epoch milliseconds, which stay 0 if parsing fails. This must run before
        // initChart, which uses their difference as the x-axis maximum.
        Date date = Calendar.getInstance().getTime();
        startDayTime = ymd.format(date.getTime()) + " 00:00:00";
        endDayTime = ymd.format(date.getTime()) + " 23:59:59";
        try {
            startTime = ymd_hms.parse(startDayTime).getTime();
            endTime = ymd_hms.parse(endDayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ll_engine_realtime_data = getView(R.id.ll_engine_realtime_data);
        ll_alternator_realtime_data = getView(R.id.ll_alternator_realtime_data);
        ll_power_data_empty = getView(R.id.ll_power_data_empty);
        chart = getView(R.id.device_detail_energy_chart);
        tv_power_more = getView(R.id.tv_power_more);
        tv_power_more.setOnClickListener(this);
        initChart();

        // The three requests go out after initChart, so a power answer finds the chart already
        // configured.
        deviceRealtimePresenter.getRealTimePointerChartData(deviceId);
        deviceRealtimePresenter.getDynamoRealTimeChartData(deviceId);
        deviceRealtimePresenter.realTimeGenerationPowerStat(deviceId);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Only tv_power_more is handled. The bundle carries the device id as DATA and today's
        // start and end strings as DATA3 and DATA4.
        if (v.getId() == R.id.tv_power_more) {
            bundle.putString("DATA", deviceId);
            bundle.putString("DATA3", startDayTime);
            bundle.putString("DATA4", endDayTime);
            UiSkipUtil.gotoDeviceRealTimeDataLandActivity(mContext, bundle);
        }
    }

    @Override
    public void getRealTimePointerChartDataView(List<ResultItem> resultItems) {
        // An empty or null answer keeps the engine panel's current rows.
        if (ListUtils.isEmpty(resultItems)) return;
        initViewByData(resultItems, ll_engine_realtime_data);
    }

    @Override
    public void getDynamoRealTimeChartDataView(DynamoRealTimeBean mInfo) {
        if (mInfo == null) return;
        // Power readings come before voltage and current readings, so they take the first rows of
        // the generator panel. A bean whose two lists are both empty clears the panel.
        List<ResultItem> mData = new ArrayList<>();
        if (!ListUtils.isEmpty(mInfo.getPowerList()))
            mData.addAll(mInfo.getPowerList());
        if (!ListUtils.isEmpty(mInfo.getVoltageCurrentList()))
            mData.addAll(mInfo.getVoltageCurrentList());
        initViewByData(mData, ll_alternator_realtime_data);
    }

    @Override
    public void realTimeGenerationPowerStatView(List<ResultItem> items) {
        // The chart and the empty view swap visibility, so exactly one of them shows.
        if (!ListUtils.isEmpty(items)) {
            chart.setVisibility(View.VISIBLE);
            ll_power_data_empty.setVisibility(View.GONE);
            powerItems = items;
            setData(items);
        } else {
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getDeviceStatusDataView(List<ResultItem> items) {
    }

    private void initViewByData(List<ResultItem> resultItems, LinearLayout mLayout) {
        // Old rows are removed first, so a repeated answer replaces the panel rather than adding
        // to it.
        mLayout.removeAllViews();
        if (!ListUtils.isEmpty(resultItems)) {
            // Each pass fills one row from items i and i + 1, then steps i by 2. Example: five
            // items give three rows, and the third row shows only the fifth item.
            for (int i = 0; i < resultItems.size(); ) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.device_realtime_telemetry_list_item, null);
                TextView tv_value1 = (TextView) view.findViewById(R.id.tv_value1);
                TextView tv_unit1 = (TextView) view.findViewById(R.id.tv_unit1);
                TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
                RelativeLayout ll_item2 = (RelativeLayout) view.findViewById(R.id.ll_item2);
                TextView tv_value2 = (TextView) view.findViewById(R.id.tv_value2);
                TextView tv_unit2 = (TextView) view.findViewById(R.id.tv_unit2);
                TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
                ResultItem item = resultItems.get(i);
                String value = "--";
                String unit = "";
                // An empty unit shows as an empty string, and an empty value shows as "--".
                if (TextUtils.isEmpty(item.getUnit())) {
                    unit = "";
                } else {
                    unit += item.getUnit();
                }
                tv_value1.setText(TextUtils.isEmpty(item.getValue()) ? "--" : item.getValue());
                tv_unit1.setText(unit);
                tv_name1.setText(item.getName());

                // With no second item left, the second cell is made INVISIBLE rather than GONE, so
                // it still keeps its space in the row.
                if (i + 1 < resultItems.size()) {
                    ll_item2.setVisibility(View.VISIBLE);
                    value = "--";
                    unit = "";
                    ResultItem item2 = resultItems.get(i + 1);
                    if (TextUtils.isEmpty(item2.getUnit())) {
                        unit = "";
                    } else {
                        unit += item2.getUnit();
                    }
                    if (!TextUtils.isEmpty(item2.getValue())) {
                        value = item2.getValue();
                    }
                    tv_value2.setText(value);
                    tv_unit2.setText(unit);
                    tv_name2.setText(item2.getName());
                } else {
                    ll_item2.setVisibility(View.INVISIBLE);
                }
                mLayout.addView(view);
                i += 2;
            }
        }
    }

    @Override
    public void errorView(String errorMsg, int errorCode, String path) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(mContext, errorMsg);
        }
    }

    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        chart.setExtraBottomOffset(16f);
        chart.setExtraRightOffset(20f);
        xAxis.setTextSize(10f);
        // The custom renderer draws each newline-separated part of a label on its own line.
        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
        // The x range runs from 0 to the length of the day in milliseconds: 23:59:59 minus
        // 00:00:00 is 86,399,000 ms.
        xAxis.setAxisMaximum(endTime - startTime);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        //横向竖向标签数量
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Passing true forces exactly this many labels, spread evenly across the range: 10 in
            // landscape and 6 in portrait.
            xAxis.setLabelCount(10, true);
        } else {
            xAxis.setLabelCount(6, true);
        }
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value is an offset from midnight, so adding startTime back gives a
                // clock time printed as HH:mm. Example: 5,400,000 becomes 01:30.
                long dateInt = Math.round(value);
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                long time = startTime + dateInt;
                return "" + hms.format(time);
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        YAxis leftAxis = chart.getAxisLeft();
        // The left axis is not pinned to zero, and three labels are forced across its range.
        leftAxis.setStartAtZero(false);
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));

        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Left-axis values get one decimal place, so 12.345 shows as 12.3.
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                return decimalFormat.format(value);
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown.
        rightAxis.setEnabled(false);


        // animate calls invalidate()...
        chart.animateX(1000);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        // This text shows while the chart has no data.
        chart.setNoDataText("无曲线数据");
    }

    /**
     * These fields are initialized when the fragment is constructed, so they are ready when
     * initView runs. ymd_hms and ymd build and parse the day bounds, and hms formats the axis
     * labels.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm");
    String startDayTime = "";
    String endDayTime = "";
    /**
     * Epoch milliseconds of today's 00:00:00 and 23:59:59; both are 0 until initView parses them.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Builds one entry per item. x is the item code parsed as epoch milliseconds minus startTime,
     * and y is the item value, or 0 when empty. The item itself is attached to the entry as its
     * data.
     */
    private void setData(List<ResultItem> mList) {
        ArrayList<Entry> values = new ArrayList<>();
        if (!ListUtils.isEmpty(mList)) {
            ArrayList<LineChartItem> mLineChartItem = new ArrayList<>();
            LineChartItem item = new LineChartItem();
            item.setDataList(mList);
            item.setFname("实时功率");
            item.setSelect(true);
            item.setResColorId(R.color.color_00FFB0);
            mLineChartItem.add(item);
            // The marker gets the series list and startTime so it can turn an entry's offset back
            // into a time.
            final CustomMarkerView mv = new CustomMarkerView(mContext, R.layout.custom_marker_view, mLineChartItem, startTime);
            mv.setChartView(chart); // For bounds control
            mv.setCOME_FROM_PAGE("DevicesRealTimeTelemetryFragment");
            chart.setMarker(mv);
            for (int i = 0; i < mList.size(); i++) {
                float val = 0;
                // A code that is not a whole number, or a non-empty value that is not a number,
                // throws NumberFormatException here.
                val = Float.parseFloat(StringUtils.isEmpty(mList.get(i).getValue())? "0" : mList.get(i).getValue());
                values.add(new Entry(Long.parseLong(mList.get(i).getCode()) - startTime, val, mList.get(i)));
            }

            // After the first answer the chart already holds a data set. Later answers only swap
            // its values and notify the chart, so the styling below is applied once.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);

                set1.setValues(values);
                set1.notifyDataSetChanged();
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values, "");
                set1.setDrawValues(false);
                set1.setDrawIcons(false);
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                set1.setCubicIntensity(0.2f);

                set1.setColor(mContext.getResources().getColor(R.color.color_00FFB0));
                set1.setCircleColor(mContext.getResources().getColor(R.color.color_00FFB0));
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);
                set1.setDrawCircleHole(false);
                set1.setDrawCircles(false);
                set1.setFormLineWidth(1f);
                set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set1.setFormSize(15.f);
                set1.setValueTextSize(9f);
                set1.enableDashedHighlightLine(10f, 5f, 0f);
                set1.setDrawFilled(true);
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        // The filled area reaches down to the left axis minimum rather than to
                        // zero, matching an axis that does not start at zero.
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });

                // On API 18 and later the fill is the gradient drawable; older versions fall back
                // to plain black.
                if (Utils.getSDKInt() >= 18) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.devices_detail_line_chart);
                    set1.setFillDrawable(drawable);
                } else {
                    set1.setFillColor(Color.BLACK);
                }

                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(set1); // add the data sets

                // create a data object with the data sets
                LineData data = new LineData(dataSets);

                // set data
                chart.setData(data);
                // The chart is redrawn with the new data set.
                chart.invalidate();
            }
        }
    }

    /**
     * 自定义X轴标签
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * draws the x-label at the specified position, one line per "\n"-separated part
         */
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Example: "08:00\nload" draws 08:00 at y and "load" one text height lower. The HH:mm
            // labels from initChart contain no newline, so they draw as a single line.
            String line[] = formattedLabel.split("\n");
            for (int i = 0; i < line.length; i++) {
                float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, line[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }

}
