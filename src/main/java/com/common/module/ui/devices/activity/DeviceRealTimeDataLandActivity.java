/*
 * Shows one device's readings for the current day as a line chart in a landscape screen, one curve
 * per selected data type. On start it works out today's 00:00:00 to 23:59:59 window in GMT+8 and
 * asks the presenter for the device's available types, which arrive in realTimeDataPidListView and
 * become mList with one entry preselected. That callback then requests the selected type's
 * readings, and getRealTimeDataByPidView stores them on the matching mList entry and redraws
 * through setData and createLineDataSet. Choosing a different type in the filter pop-up clears the
 * chart and repeats the request. The X axis holds milliseconds since startTime, so the entry
 * builder, the axis label formatter and the marker all depend on that same startTime.
 */
package com.common.module.ui.devices.activity;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceHistoryFilterOptionAdapter;
import com.common.module.ui.devices.contact.DeviceRealTimeDataContact;
import com.common.module.ui.devices.presenter.DeviceRealTimeDataPresenter;
import com.common.module.ui.dialog.filterdialog.DeviceHistoryCruveFilterOption;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.StringUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.MyPidMarkerView;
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
import java.util.TimeZone;

public class DeviceRealTimeDataLandActivity extends LoadingActivity implements View.OnClickListener, DeviceRealTimeDataContact.View {


    private LineChart chart;
    private LinearLayout ll_data_empty;
    private TextView tv_time;

    DeviceRealTimeDataPresenter deviceRealTimeDataPresenter;

    /**
     * Holds the type entries shown in the filter pop-up and plotted on the chart; each entry
     * carries its own selection flag, colour and most recently loaded statistics, and both
     * presenter callbacks and the pop-up's click handler change it.
     */
    private ArrayList<DevicePidItem> mList;

    /**
     * 开始时间，毫秒
     */
    long startTime = 0;
    /**
     * 结束时间  毫秒
     */
    long endTime = 0;

    /**
     * 设备id
     */
    private String deviceId;

    RecyclerView recyclerView;
    DeviceHistoryFilterOptionAdapter deviceHistoryFilterOptionAdapter;

    private String startDayTime;
    private String endDayTime;

    /**
     * All four formatters are switched to GMT+8 in initView, so the day boundaries and the axis
     * labels use that zone whatever the device's own zone is.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            // startDayTime and endDayTime read here are reassigned to the current day in initView,
            // which runs the chart off today's window.
            deviceId = bundle.getString("DATA");
            startDayTime = bundle.getString("DATA3");
            endDayTime = bundle.getString("DATA4");

        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        deviceRealTimeDataPresenter = new DeviceRealTimeDataPresenter(this);

        mList = new ArrayList<>();

        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        String ymd_format = ymd.format(date.getTime());

        // Builds the day window as text, e.g. "2024-05-01 00:00:00" to "2024-05-01 23:59:59", and
        // parses it back below into epoch milliseconds.
        startDayTime = ymd_format + " 00:00:00";

        endDayTime = ymd_format + " 23:59:59";

        try {
            // If parsing fails, startTime and endTime keep their previous values, 0 on first use.
            startTime = ymd_hms.parse(startDayTime).getTime();
            endTime = ymd_hms.parse(endDayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_title = (TextView) getView(R.id.tv_title_land);
        tv_title.setText(R.string.devices_realtime_data_title);
        getView(R.id.iv_back_land).setOnClickListener(this);

        getView(R.id.iv_his_type_select).setOnClickListener(this);

        tv_time = (TextView) findViewById(R.id.tv_time);

        chart = (LineChart) findViewById(R.id.device_list_chart);
        ll_data_empty = findViewById(R.id.ll_data_empty);


        initChart();
        System.currentTimeMillis();
        String csStrSY = DateUtils.formatDateByYYMMDD(startTime);
        tv_time.setText("时间：" + csStrSY);

        // The loading dialog opened here stays up through both requests and is closed by
        // getRealTimeDataByPidView, by errorView, or by realTimeDataPidListView when the type list
        // comes back empty.
        showWaitLoadingDialog("");
        deviceRealTimeDataPresenter.realTimeDataPidList(deviceId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back_land) {
            finish();

        } else if (id == R.id.iv_his_type_select) {
            // A new pop-up and adapter are built on each tap, and both get the same mList, so the
            // selection flags changed below show up in the list the next time it is opened.
            DeviceHistoryCruveFilterOption historyCruveFilterOption = new DeviceHistoryCruveFilterOption(mContext);
            recyclerView = (RecyclerView) historyCruveFilterOption.findViewById(R.id.recyclerView);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            //设置布局管理器
            recyclerView.setLayoutManager(mLayoutManager);

            deviceHistoryFilterOptionAdapter = new DeviceHistoryFilterOptionAdapter(mContext);
            deviceHistoryFilterOptionAdapter.setOnItemClickListener(new DeviceHistoryFilterOptionAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position, DevicePidItem devicePidItem) {

                    // Every flag is cleared before the tapped entry is set, so the chart shows at
                    // most one curve after a choice made here.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    mList.get(position).setSelect(!devicePidItem.isSelect());
                    deviceHistoryFilterOptionAdapter.setChartTypeVOS(mList);
                    // Clears the old curve at once so it does not stay on screen while the new
                    // type's data loads.
                    chart.clear();

                    setCenterTitle(devicePidItem.getName());


                    showWaitLoadingDialog("");
                    // Requests the chosen type with the same whole-day window; the reply comes
                    // back through getRealTimeDataByPidView, which finds the entry by name.
                    deviceRealTimeDataPresenter.getRealTimeDataByPid(deviceId
                            , devicePidItem.getCustomerPidEnumName()
                            , devicePidItem.getName()
                            , "5"
                            , startTime + ""
                            , endTime + "");

                }
            });

            recyclerView.setAdapter(deviceHistoryFilterOptionAdapter);

            deviceHistoryFilterOptionAdapter.setChartTypeVOS(mList);

            historyCruveFilterOption.showPopupWindow(v);
        }


    }

    @Override
    public void realTimeDataPidListView(List<TypeItem> datas) {
        if (!ListUtils.isEmpty(datas)) {
            // The list is rebuilt from scratch, so any statistics loaded earlier are dropped along
            // with the old entries.
            mList.clear();

            String pid = null;
            String pidTitle = null;

            for (int i = 0; i < datas.size(); i++) {
                TypeItem typeItem = datas.get(i);

                DevicePidItem item = new DevicePidItem();
                item.setCustomerPidEnumName(typeItem.getCode());
                item.setName(typeItem.getName());
                //默认选择功率
                if (typeItem.getName().equals("功率")) {
                    // Each entry whose name matches the literal is marked selected, and if several
                    // match, pid and pidTitle end up with the last one.
                    item.setSelect(true);

                    pid = typeItem.getCode();
                    pidTitle = typeItem.getName();

                } else {
                    item.setSelect(false);
                }
                item.setUnit(typeItem.getUnit());

                // Every entry built here gets the same colour, which later decides both the line
                // colour and the gradient fill in createLineDataSet.
                item.setResColorId(R.color.color_00FFB0);

                mList.add(item);
            }

            // Falls back to the first entry when no name matched, so a non-empty list always leads
            // to exactly one request below.
            if (TextUtils.isEmpty(pid) && mList.size() > 0) {
                mList.get(0).setSelect(true);
                pid = mList.get(0).getCustomerPidEnumName();
                pidTitle = mList.get(0).getName();
            }

            tv_title.setText(pidTitle);


            // The loading dialog is left open here because this second request closes it when it
            // finishes.
            deviceRealTimeDataPresenter.getRealTimeDataByPid(deviceId
                    , pid
                    , pidTitle
                    , "5"
                    , startTime + ""
                    , endTime + "");

        } else {
            dismissDialog();
        }
    }

    @Override
    public void getRealTimeDataByPidView(String pidName, List<DevicePidItem> datas) {
        // The dialog is closed before the empty check, so an empty reply still ends the loading
        // state.
        dismissDialog();

        if (!ListUtils.isEmpty(datas)) {
            for (int i = 0; i < mList.size(); i++) {
                // Statistics from the first returned item are attached to every entry whose name
                // equals pidName; entries are matched by display name, not by code.
                if (pidName.equals(mList.get(i).getName())) {
                    mList.get(i).setStatistics(datas.get(0).getStatistics());
                }
            }

            chart.setVisibility(View.VISIBLE);
            ll_data_empty.setVisibility(View.GONE);
            // All of mList is passed in, but only entries with the selection flag set become
            // curves.
            setData(mList);
        } else {
            // On an empty reply the entry's earlier statistics stay in mList; only the visible
            // chart is swapped for the empty view.
            chart.setVisibility(View.GONE);
            ll_data_empty.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void errorView(String errorCode, int errorType, String msg) {
        // The dialog is closed before the validity check so it is not left showing when the
        // activity is going away.
        dismissDialog();
        if (!isActivityValid()) {
            return;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            // The toast shows errorCode; msg is not displayed.
            ToastUtils.show(mContext, errorCode);
        }
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_land_realtime_data;
    }


    // 图表样式
    private void initChart() {


        // no description text
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);

        // enable touch gestures
        chart.setTouchEnabled(true);

        // enable dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);

        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // vertical grid lines  垂直网格线
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        chart.setExtraBottomOffset(16f);//解决图表底端距离控件底部偏小问题
        chart.setExtraRightOffset(20f);//解决数据最后一个ox轴label遭隐藏的问题

        xAxis.setTextSize(10f);


        // Swaps in the renderer below, which can draw labels that contain line breaks as several
        // rows.
        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));//自定义label


        try {
            // Parses the same day strings again, giving the same startTime and endTime that
            // initView computed.
            startTime = ymd_hms.parse(startDayTime).getTime();
            endTime = ymd_hms.parse(endDayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 设置x轴显示的最大范围 毫秒
        xAxis.setAxisMaximum(endTime - startTime);
        // The axis runs from 0 to endTime - startTime, which for a full day is 86,399,000 ms.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1);
        // Forces 12 evenly spaced labels from 0 to the maximum, so each step is 86,399,000 / 11 ≈
        // 7,854,454 ms and the first two labels read 00:00:00 and 02:10:54.
        xAxis.setLabelCount(12, true);


        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns an axis offset back into a clock time; for example, value 3,600,000 gives
                // startTime plus one hour, shown as 01:00:00.
                long time_s = startTime + Math.round(value);
                final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");

                return "" + hms.format(time_s);
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));


        YAxis leftAxis = chart.getAxisLeft();
        // Lets the left axis start at the data's own minimum instead of zero, which also moves the
        // bottom edge of the fill set in createLineDataSet.
        leftAxis.setStartAtZero(false);

        leftAxis.setLabelCount(4);
        //Y轴网格线
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));


        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Left axis labels always show one decimal place, e.g. 12.345 becomes "12.3" and 5
                // becomes "5.0".
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setStartAtZero(true);
        // Only the left axis is drawn, and every curve uses it for scale.
        rightAxis.setEnabled(false);

        chart.animateX(1000);

        chart.getLegend().setEnabled(false);


        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }


    private void setData(List<DevicePidItem> devicePidItems) {

        if (ListUtils.isEmpty(devicePidItems)) {
            return;
        }

        // Builds the curves first; the loop below collects the same selected entries for the
        // marker.
        ArrayList<ILineDataSet> dataSets = createLineDataSet(devicePidItems);

        final List<DevicePidItem> devicePidItems_new = new ArrayList<>();
        for (int i = 0; i < devicePidItems.size(); i++) {
            if (devicePidItems.get(i).isSelect()) {
                devicePidItems_new.add(devicePidItems.get(i));
            }
        }

        // The marker receives only the selected entries plus startTime so it can map a touched
        // point's X offset back to a time and find its entry.
        MyPidMarkerView mv = new MyPidMarkerView(mContext, R.layout.custom_marker_view, devicePidItems_new, startTime);
        mv.setChartView(chart); // For bounds control


        mv.setCOME_FROM_PAGE("DeviceRealTimeDataLandActivity");
        chart.setMarker(mv); // Set the marker to the chart


        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        // Setting new data replaces whatever curves were plotted before.
        chart.setData(data);

        chart.invalidate();


    }

    private ArrayList<ILineDataSet> createLineDataSet(List<DevicePidItem> devicePidItems) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        for (int index = 0; index < devicePidItems.size(); index++) {
            if (devicePidItems.get(index).isSelect()) {

                // Entries are added in the order the statistics arrive, which the line renderer
                // assumes is ascending X.
                ArrayList<Entry> values = new ArrayList<>();
                DevicePidItem devicePidItem = devicePidItems.get(index);

                if (!ListUtils.isEmpty(devicePidItem.getStatistics())) {
                    for (int j = 0; j < devicePidItem.getStatistics().size(); j++) {


                        // Writes each statistic's position into the statistic itself; this changes
                        // the objects stored in mList, not copies.
                        devicePidItem.getStatistics().get(j).setIndex(j);


                        //有的 pid label 无数据
                        String valueStr =
                                !StringUtils.isEmpty(devicePidItem.getStatistics()
                                        .get(j).getValue()) ? devicePidItem.getStatistics()
                                        .get(j).getValue() : "0";
                        // A reading that StringUtils.isEmpty treats as empty is drawn as 0 rather
                        // than being skipped, so the curve has no gaps.
                        float value = Float.parseFloat(valueStr);


                        // Each statistic's code is read as epoch milliseconds and shifted by
                        // startTime, e.g. a code of startTime + 45,000 plots at X 45,000; being a
                        // float, X near the end of the day is stored only to the nearest 8 ms.
                        values.add(new Entry((float) (Double.parseDouble(devicePidItem.getStatistics()
                                .get(j).getCode()) - startTime), value, devicePidItem.getStatistics()
                                .get(j)));


                    }
                }

                LineDataSet set1 = new LineDataSet(values, devicePidItem.getName());

                set1.setDrawValues(false);
                set1.setDrawIcons(false);
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setCubicIntensity(0.2f);


                // Entries without a positive colour resource id fall back to the default colour
                // for the line and circles.
                int resColorId = devicePidItem.getResColorId() > 0 ? devicePidItem.getResColorId() : R.color.color_00FFB0;

                set1.setColor(mContext.getResources().getColor(resColorId));
                set1.setCircleColor(mContext.getResources().getColor(resColorId));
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
                        // Fills from the curve down to the left axis's current minimum, so the
                        // shaded area ends at the bottom of the plot rather than at zero.
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });


                //高版本渐变方案
                if (Utils.getSDKInt() >= 18) {
                    // create a drawable resources and pass it in here.

                    int resId = R.drawable.devices_detail_line_chart;

                    // Picks a gradient drawable matching the entry's colour; a colour not listed
                    // keeps the generic chart drawable.
                    switch (devicePidItem.getResColorId()) {
                        case R.color.color_00FFB0:
                            resId = R.drawable.devices_detail_history_curve_00ffb0;
                            break;
                        case R.color.color_FF2661:
                            resId = R.drawable.devices_detail_history_curve_ff2661;
                            break;
                        case R.color.color_3CC0FF:
                            resId = R.drawable.devices_detail_history_curve_3cc0ff;
                            break;
                        case R.color.color_F8E700:
                            resId = R.drawable.devices_detail_history_curve_f8e700;
                            break;
                        case R.color.color_FFA900:
                            resId = R.drawable.devices_detail_history_curve_ffa900;
                            break;

                    }

                    Drawable drawable = ContextCompat.getDrawable(mContext, resId);

                    set1.setFillDrawable(drawable);
                } else {
                    // Older platforms get a flat fill in the line colour instead of the gradient.
                    set1.setFillColor(mContext.getResources().getColor(resColorId));
                }


                dataSets.add(set1); // add the data sets

            }
        }

        return dataSets;

    }


    /**
     * 自定义 x label
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
            super(viewPortHandler, xAxis, transformer);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            // Each line of a label is drawn on its own row; the HH:mm:ss labels from initChart
            // have no line break, so they take one row.
            final String[] line = formattedLabel.split("\n");
            for (int i = 0; i < line.length; i++) {
                // Each extra row moves down by one text height below the axis label position.
                final float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, line[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }


}
