/*
 * Draws one measured quantity's history as a single-line MPAndroidChart curve, or shows an
 * empty-state layout when there is nothing to plot. Call setTime before bindData, because
 * initChart and setData both read startTime and endTime. The X axis runs from 0 to endTime minus
 * startTime, and each entry's X is its timestamp minus startTime, so the axis formatter adds
 * startTime back before printing a clock time. bindData sets up and clears the chart, then setData
 * turns the item's statistics into entries, attaches a marker view, and either refreshes the
 * existing data set or builds a styled one with a gradient fill. CustomXAxisRenderer draws labels
 * that contain "\n" on several lines.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.MeasureStatusItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.widget.MyCircleTextView;
import com.common.module.widget.MyPidMarkerView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备历史曲线
 */
public class DevicesHistoryCurveHolder extends BaseAdapter.WrapperHolder<MeasureStatusItem> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private LineChart chart;
    private LinearLayout ll_power_data_empty;
    private MyCircleTextView view_type_color;
    private TextView tv_chart_type_name;
    public TextView chart_more;


    int timeInterval;

    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Formats the time part of every X label, using the device's default time zone.
     */
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm");

    /**
     * Both bounds default to 0 and are read as epoch milliseconds, since the formatter passes
     * startTime plus an offset to SimpleDateFormat.format; if they are left at 0 the X axis range
     * collapses to zero width.
     */
    long startTime=0;
    long endTime=0;
    public void setTime(long startTime,long endTime){
        this.startTime=startTime;
        this.endTime=endTime;
    }


    public DevicesHistoryCurveHolder(View view, Context Context) {
        super(view);
        this.mContext = Context;
        mLayoutInflater = LayoutInflater.from(Context);
        initView(view);
    }

    private void initView(View view) {
        chart = view.findViewById(R.id.device_list_chart);
        ll_power_data_empty = view.findViewById(R.id.ll_power_data_empty);
        view_type_color = view.findViewById(R.id.view_type_color);
        tv_chart_type_name = view.findViewById(R.id.tv_chart_type_name);
        chart_more = view.findViewById(R.id.chart_more);
    }

    /**
     * Stores the interval first because the label formatter that initChart installs reads the
     * field each time it draws; a non-empty statistics list is needed for the chart to be shown at
     * all.
     */
    public void bindData(DevicePidItem pidItem, int timeInterval) {
        this.timeInterval = timeInterval;
        // A colour id of 0 or below falls back to color_00FFB0, the same fallback setData uses for
        // the line.
        view_type_color.setColor(mContext.getResources().getColor(pidItem.getResColorId() > 0 ? pidItem.getResColorId() : R.color.color_00FFB0));
        tv_chart_type_name.setText(pidItem.getName() + ":" + pidItem.getUnit());
        initChart();
        chart.clear(); // 每次刷新之前先清空图表列表的数据
        // This only checks that the list is non-empty; setData may still hide the chart again if
        // every entry has an empty value.
        if (!ListUtils.isEmpty(pidItem.getStatistics())) {

            chart.setVisibility(View.VISIBLE);
            ll_power_data_empty.setVisibility(View.GONE);
            setData(pidItem);
        } else {
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Runs on every bind, so the axis range, formatter and renderer always reflect the current
     * startTime, endTime and timeInterval.
     */
    private void initChart() {

        // no description text
        chart.getDescription().setEnabled(false);


        chart.setDrawGridBackground(false);

        // 触屏相关参数
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);//可以拖动
        chart.setScaleEnabled(true);

        chart.setPinchZoom(true); // 启动双指缩放


        XAxis xAxis = chart.getXAxis();
        //X轴显示在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置 网格虚线格式
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        // The extra bottom offset leaves room for the second label line that CustomXAxisRenderer
        // draws when timeInterval is 4.
        chart.setExtraBottomOffset(16f);
        chart.setExtraRightOffset(20);
        //设置x轴 文字大小
        xAxis.setTextSize(10);

        // Without this renderer the "\n" inside labels would not be split and the month-day and
        // time would be drawn on one line.
        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(),
                chart.getTransformer(YAxis.AxisDependency.LEFT)));
        // The range is a time offset, not an absolute time: with startTime 1000 and endTime
        // 3601000 the axis spans 0 to 3600000 ms.
        xAxis.setAxisMaximum(endTime-startTime);
        xAxis.setAxisMinimum(0);

        xAxis.setGranularity(1);
        // Forcing exactly six labels spaces them evenly across the range; for a one-hour window
        // they fall every 720000 ms, that is every 12 minutes.
        xAxis.setLabelCount(6, true);

        // 趋势曲线格式转换
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Worked example: value 720000 with startTime at 10:00 gives groupTime 10:12,
                // printed "10:12"; with timeInterval 4 the label becomes "MM-dd", a newline, then
                // "10:12".
                long timeStamp = Math.round(value);
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                long groupTime = startTime + timeStamp;
                String timeUnit = hms.format(Long.valueOf(groupTime));
                StringBuilder timeUnitSb = new StringBuilder();

                // Values 1 to 3, and any value not listed, add no date prefix.
                switch (timeInterval) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    case 4:
                        timeUnitSb.append(sdf.format(Long.valueOf(groupTime)));
                        timeUnitSb.append("\n");
                        break;
                }
                timeUnitSb.append(timeUnit);

                return timeUnitSb.toString();
            }
        });

        // x轴文字颜色风格
        xAxis.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));

        YAxis leftAxis = chart.getAxisLeft();
        // 设置y轴不从0开始
        leftAxis.setStartAtZero(false);
        leftAxis.setXOffset(10f);
        //设置Y轴坐标个数
        leftAxis.setLabelCount(3);
        leftAxis.setDrawGridLines(true);

        //设置虚线属性
        leftAxis.enableGridDashedLine(10f, 10f, 0f);


        // y轴文字颜色风格
        leftAxis.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        //设置Y轴 文字格式
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Y labels always show one decimal place, for example 12.34 becomes "12.3".
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format(value);


            }
        });

        // Only the left axis is drawn; the right axis is disabled.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setStartAtZero(true);
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);

        chart.animateX(100);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }

    /**
     * Expects setTime to have been called already, since both the marker and every entry's X
     * offset depend on startTime.
     */
    private void setData(DevicePidItem pidItem) {
        if (pidItem == null || ListUtils.isEmpty(pidItem.getStatistics())) return;
        List<DevicePidItem> tempList = new ArrayList<>();
        tempList.add(pidItem);
        // The marker receives this item wrapped in a single-element list, together with startTime.
        MyPidMarkerView mv = new MyPidMarkerView(mContext, R.layout.custom_marker_view, tempList, startTime);
        mv.setCOME_FROM_PAGE("DevicesHistoryCurveHolder");
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


        float val;
        ArrayList<Entry> values = new ArrayList<>();
        for (int j = 0; j < pidItem.getStatistics().size(); j++) {
            DevicePowerItem trend = pidItem.getStatistics().get(j);
            // Points with an empty value are skipped instead of plotted as 0; non-numeric value or
            // code text makes parseFloat or parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(trend.getValue())) {
                continue;
            }

            val = Float.parseFloat(trend.getValue());

            // The code field holds the timestamp: with startTime 1000 and code "61000", X becomes
            // 60000. The source item is kept as the entry's data.
            values.add(new Entry((float) (Double.parseDouble(trend.getCode())-startTime), val, trend));

        }

        // Visibility is checked again because statistics can be non-empty while every value in it
        // is empty.
        if (ListUtils.isEmpty(values)) {
            chart.setVisibility(View.GONE);
            ll_power_data_empty.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            ll_power_data_empty.setVisibility(View.GONE);
        }


        LineDataSet set1;

        // Reuses the first existing data set and only swaps its values, so the styling below is
        // applied only when a new set is created.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            //数据更新
            set1.setValues(values);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, pidItem.getName());

            set1.setDrawValues(false);



            // 此处是曲线圆滑度的设置
            set1.setDrawIcons(false);
            // Cubic Bézier mode with intensity 0.2 smooths the line between points.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            //设置线和圆点的颜色
            int resColorId = pidItem.getResColorId() > 0 ? pidItem.getResColorId() : R.color.color_00FFB0;
            set1.setColor(mContext.getResources().getColor(resColorId));
            set1.setCircleColor(mContext.getResources().getColor(resColorId));
            //设置折线的宽度
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            // Circles are turned off, so the circle colour and radius set above are not drawn.
            set1.setDrawCircles(false);
            set1.setFormLineWidth(1f);
            /***滤过线设置为虚线***/
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            set1.setValueTextSize(9f);
            //点击某点会出现十字架
            set1.enableDashedHighlightLine(10f, 5f, 0f);


            set1.setDrawFilled(true);
            //设置曲线的背景出水效果
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // The switch maps five known colours to their matching gradient drawables; any other
            // id, including 0, falls back to devices_detail_line_chart.
            if (Utils.getSDKInt() >= 18) {
                int resDrawable = 0;
                switch (pidItem.getResColorId()) {
                    case R.color.color_00FFB0:
                        resDrawable = R.drawable.devices_detail_history_curve_00ffb0;
                        break;
                    case R.color.color_FFA900:
                        resDrawable = R.drawable.devices_detail_history_curve_ffa900;
                        break;
                    case R.color.color_FF2661:
                        resDrawable = R.drawable.devices_detail_history_curve_ff2661;
                        break;
                    case R.color.color_3CC0FF:
                        resDrawable = R.drawable.devices_detail_history_curve_3cc0ff;
                        break;
                    case R.color.color_F8E700:
                        resDrawable = R.drawable.devices_detail_history_curve_f8e700;
                        break;
                    default:
                        resDrawable = R.drawable.devices_detail_line_chart;
                        break;
                }
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(mContext, resDrawable);
                set1.setFillDrawable(drawable);
            } else {
                // Below API 18 only a flat fill in the line colour is used.
                set1.setFillColor(mContext.getResources().getColor(resColorId));

            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
    }


    /**
     * 自定义X轴实现自定义文字单位间隔的效果
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] lines = formattedLabel.split("\n");// 根据写入时设置的字符拆分

            for (int i = 0; i < lines.length; i++) {
                float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, lines[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees); // 此方法为Util中的方法
            }
        }
    }

}
