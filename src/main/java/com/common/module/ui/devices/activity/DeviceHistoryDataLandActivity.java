/*
 * Shows device measurement history as a landscape line chart that grows by one day each time the
 * user drags past either edge. initBundleData reads the items and time range, initView builds the
 * legend tags and the chart, and setData turns each selected item's statistics into one data set
 * whose x values are milliseconds after startTime. An edge drag calls edgeLoad, which moves
 * startTime or endTime by a day and asks the presenter for that day. queryPidDataView filters the
 * reply, and addData splices it into both the chart sets and mList, re-basing existing x values on
 * the new startTime. errorView and an empty reply undo a left move.
 */
package com.common.module.ui.devices.activity;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceHistoryFilterOptionAdapter;
import com.common.module.ui.devices.contact.DevicesHistoryContact;
import com.common.module.ui.devices.presenter.DevicesHistoryPresenter;
import com.common.module.ui.dialog.filterdialog.DeviceHistoryCruveFilterOption;
import com.common.module.utils.ChartFingerTouchListener;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ReflectUtils;
import com.common.module.utils.StringUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.MyCircleTextView;
import com.common.module.widget.MyPidMarkerView;
import com.common.module.widget.chart.CoupleChartGestureListener;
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
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryDataLandActivity extends LoadingActivity implements View.OnClickListener, CoupleChartGestureListener.OnEdgeListener, DevicesHistoryContact.View {
    protected TextView tv_title;
    private LineChart chart;
    private TagFlowLayout mFlowLayout;
    /**
     * Parses the bundle's start and end strings; hms below formats the time-of-day half of the
     * axis labels.
     */
    private SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");

    /**
     * mList holds every item from the bundle, selected or not, and is where addData merges loaded
     * statistics, so a later setData rebuild keeps the extended range; tempList holds only the
     * selected items and backs the legend tags.
     */
    private ArrayList<DevicePidItem> mList;
    private ArrayList<DevicePidItem> tempList;
    private ArrayList<DevicePidItem> mListAdd;

    private String startDayTime;
    private String endDayTime;
    private int timeInterval;
    private String deviceId;
    private String measureIds;

    private RelativeLayout rl_date_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private RecyclerView recyclerView;
    private DeviceHistoryFilterOptionAdapter deviceHistoryFilterOptionAdapter;
    private DevicesHistoryPresenter devicesHistoryPresenter;
    private DialogHistoryDayBean bean;
    /**
     * Bounds of the range on screen, in epoch milliseconds. Every chart x value is an offset from
     * startTime, so any change to startTime means existing entries must be recomputed, as addData
     * does.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Direction of the most recent edge load, read later by addData and undoLeftEdgeMove when the
     * asynchronous reply arrives.
     */
    boolean _left = false;
    /**
     * Bounds of the last requested day, kept so undoLeftEdgeMove can tell whether startTime was
     * moved by that request.
     */
    private long requestStartTime = 0;
    private long requestendTime = 0;

    /**
     * Copies the bundle's items, keeps the selected ones in tempList, and parses the start and end
     * strings into milliseconds. A string that fails to parse logs the error and leaves that bound
     * at 0. The DATA5 interval defaults to 3 when absent.
     */
    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            tempList = new ArrayList<>();
            mList = bundle.getParcelableArrayList("DATA");
            if (!ListUtils.isEmpty(mList)) {
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        tempList.add(mList.get(i));
                    }
                }
            }
            startDayTime = bundle.getString("DATA3");
            endDayTime = bundle.getString("DATA4");
            timeInterval = bundle.getInt("DATA5", 3);
            deviceId = bundle.getString("DATA6");
            measureIds = bundle.getString("DATA7");
            try {
                startTime = ymd_hms.parse(startDayTime).getTime();
                endTime = ymd_hms.parse(endDayTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views and legend tags, shows the date row only when at least one bound was given,
     * configures the chart, and then draws mList with setData. When mList holds exactly one item,
     * that item's name replaces the default title.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        devicesHistoryPresenter = new DevicesHistoryPresenter(this);
        tv_title = (TextView) getView(R.id.tv_title_land);
        tv_title.setText(R.string.devices_history_land_title);
        if (!ListUtils.isEmpty(mList) && mList.size() == 1)
            tv_title.setText(mList.get(0).getName());
        getView(R.id.iv_back_land).setOnClickListener(this);
        getView(R.id.iv_his_type_select).setOnClickListener(this);
        mFlowLayout = (TagFlowLayout) getView(R.id.flowlayout_measure);
        rl_date_time = (RelativeLayout) getView(R.id.rl_date_time);
        tv_start_time = (TextView) getView(R.id.tv_start_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);
        chart = (LineChart) getView(R.id.device_list_chart);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Each selected item becomes a tag with its name and a colored circle; the circle keeps
        // its default color when the item's color resource is 0 or less.
        mFlowLayout.setAdapter(new TagAdapter<DevicePidItem>(tempList) {
            @Override
            public View getView(FlowLayout parent, int position, DevicePidItem t) {
                DevicePidItem entity = t;
                String type = entity.getName();
                int resColorId = entity.getResColorId();
                View view = mInflater.inflate(R.layout.item_chart_type, mFlowLayout, false);
                final MyCircleTextView myCircleTextView = (MyCircleTextView) view.findViewById(R.id.view_type_color);
                ((TextView) view.findViewById(R.id.tv_chart_type_name)).setText(type);
                if (resColorId > 0)
                    myCircleTextView.setColor(mContext.getResources().getColor(resColorId));
                return view;
            }
        });
        rl_date_time.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(startDayTime)) {
            rl_date_time.setVisibility(View.VISIBLE);
            tv_start_time.setText(DateUtils.formatDateByYYMMDD(startTime));
        }
        if (!TextUtils.isEmpty(endDayTime)) {
            rl_date_time.setVisibility(View.VISIBLE);
            tv_end_time.setText(DateUtils.formatDateByYYMMDD(endTime));
        }
        initChart();
        if (!ListUtils.isEmpty(mList))
            setData(mList);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_land_history;
    }

    /**
     * Back closes the screen; the type button opens a popup listing every item in mList so curves
     * can be switched on and off.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_land:
                finish();
                break;
            case R.id.iv_his_type_select:
                DeviceHistoryCruveFilterOption deviceHistoryCruveFilterOption = new DeviceHistoryCruveFilterOption(mContext);
                recyclerView = (RecyclerView) deviceHistoryCruveFilterOption.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                deviceHistoryFilterOptionAdapter = new DeviceHistoryFilterOptionAdapter(mContext);
                deviceHistoryFilterOptionAdapter.setOnItemClickListener(new DeviceHistoryFilterOptionAdapter.onItemClickListener() {
                    // Toggles the tapped item, rebuilds the whole chart from mList, then rebuilds
                    // tempList so the legend and title match the new selection. With exactly one
                    // selected item the title becomes its name; otherwise the default title is
                    // shown.
                    @Override
                    public void onItemClick(int position, DevicePidItem chartTypeVO) {
                        mList.get(position).setSelect(!chartTypeVO.isSelect());
                        deviceHistoryFilterOptionAdapter.setChartTypeVOS(mList);
                        // clear drops the old data sets before setData creates new ones from the
                        // current selection.
                        chart.clear();
                        setData(mList);
                        tempList.clear();
                        int selectCount = 0;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).isSelect()) {
                                selectCount++;
                                tempList.add(mList.get(i));
                            }
                        }
                        mFlowLayout.onChanged();
                        if (selectCount == 1)
                            tv_title.setText(tempList.get(0).getName());
                        else
                            tv_title.setText(R.string.devices_history_land_title);
                    }
                });
                recyclerView.setAdapter(deviceHistoryFilterOptionAdapter);
                deviceHistoryFilterOptionAdapter.setChartTypeVOS(mList);
                deviceHistoryCruveFilterOption.showPopupWindow(v);
                break;
        }
    }

    /**
     * Called when a drag reaches a chart edge. For a left drag with startTime S it requests
     * S-86400000 to S-1, the full day ending just before the shown data, and moves startTime back
     * at once so the label updates. For a right drag it requests endTime+1 to endTime+86400000 and
     * moves endTime forward, unless endTime is already past the current time, in which case it
     * only shows a toast. The bounds move before the reply arrives, and addData and
     * undoLeftEdgeMove rely on that.
     */
    @Override
    public void edgeLoad(float distance, boolean left) {
        _left = left;
        if (left) {
            requestStartTime = startTime - 86400000;
            requestendTime = startTime - 1;
            requestData(requestStartTime, requestendTime);
            startTime = requestStartTime;
            tv_start_time.setText(DateUtils.formatDateByYYMMDD(startTime));
        } else {
            if (endTime > System.currentTimeMillis()) {
                ToastUtils.show(mContext, "已展示到最新一天数据曲线");
                return;
            }
            requestStartTime = endTime + 1;
            requestendTime = endTime + 86400000;
            requestData(requestStartTime, requestendTime);
            endTime = requestendTime;
            tv_end_time.setText(DateUtils.formatDateByYYMMDD(endTime));
        }
    }

    /**
     * Shows a loading dialog and passes both bounds to the presenter as decimal millisecond
     * strings; the reply arrives at queryPidDataView or errorView, and both dismiss the dialog.
     */
    private void requestData(long requestStartTime, long requestendTime) {
        showWaitLoadingDialog("加载中...");
        devicesHistoryPresenter.queryDevicePidHistoryData(deviceId, measureIds, requestStartTime + "", requestendTime + "");
    }

    /**
     * Keeps only the returned items whose customerPidEnumName matches an item in mList, then hands
     * them to addData. A returned item that matches several mList entries is added once per match.
     */
    @Override
    public void queryPidDataView(List<DevicePidItem> list) {
        mListAdd = new ArrayList<>();
        dismissDialog();
        for (int i = 0; i < list.size(); i++) {
            String customerPidEnumName = list.get(i).getCustomerPidEnumName();
            for (int j = 0; j < mList.size(); j++) {
                if (customerPidEnumName.equals(mList.get(j).getCustomerPidEnumName()))
                    mListAdd.add(list.get(i));
            }
        }
        addData(mListAdd);
    }

    @Override
    public void queryDeviceRunningInfoView(String log) {

    }

    @Override
    public void queryMeasureListView(List<HisDataTypesItem> list) {

    }

    @Override
    public void queryPidListView(List<ResultItem> resultItemList) {

    }

    /**
     * Dismisses the loading dialog, reverts a left edge move, and shows the error message when
     * there is one.
     */
    @Override
    public void errorView(String errorMsg, int code, String url) {
        dismissDialog();
        undoLeftEdgeMove();
        if (!TextUtils.isEmpty(errorMsg))
            ToastUtils.show(mContext, errorMsg);
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    /**
     * Example: a left load from S requested S-86400000 to S-1, so requestendTime + 1 puts
     * startTime back at S. The equality check skips the revert when startTime no longer equals
     * that request's start.
     */
    private void undoLeftEdgeMove() {
        // A left load that brought nothing back returns startTime to the start of the loaded data.
        if (_left && startTime == requestStartTime) {
            startTime = requestendTime + 1;
            tv_start_time.setText(DateUtils.formatDateByYYMMDD(startTime));
        }
    }

    /**
     * Splices a reply into the existing data sets, matching each returned item to the set whose
     * label equals its name. New entries are built against the already-moved startTime. On a left
     * load they take indices 0 to n-1 and are prepended, and the old entries' indices shift up by
     * n; on a right load they are appended with indices that follow the existing ones. The same
     * statistics are merged into mList in the same order, so each entry's stored index matches its
     * position in the merged statistics. An empty reply reverts a left move and returns.
     */
    private void addData(List<DevicePidItem> mListAdd) {
        if (ListUtils.isEmpty(mListAdd)) {
            undoLeftEdgeMove();
            return;
        }
        List<Entry> values;
        LineDataSet set;
        for (int i = 0; i < mListAdd.size(); i++) {
            DevicePidItem lineData = mListAdd.get(i);
            List<ILineDataSet> dataSets = chart.getLineData().getDataSets();
            values = new ArrayList<>();
            for (int m = 0; m < dataSets.size(); m++) {
                set = (LineDataSet) dataSets.get(m);
                if (lineData.getName().equals(set.getLabel())) {
                    for (int j = 0; j < lineData.getStatistics().size(); j++) {
                        DevicePowerItem devicePowerItem = lineData.getStatistics().get(j);
                        // An empty value plots as 0, as in createLineDataSet.
                        float value = Float.parseFloat(!StringUtils.isEmpty(devicePowerItem.getValue()) ? devicePowerItem.getValue() : "0");
                        if (_left)
                            devicePowerItem.setIndex(j);
                        else
                            devicePowerItem.setIndex(set.getValues().size() + j);
                        // x is the point's code, parsed as epoch milliseconds, minus startTime.
                        values.add(new Entry(Long.parseLong(devicePowerItem.getCode()) - startTime, value, devicePowerItem));
                    }
                    // Re-bases existing points on the current startTime. After a left load
                    // startTime is one day earlier, so a point one hour into the old range moves
                    // from x 3600000 to 90000000; after a right load startTime is unchanged and x
                    // stays the same.
                    for (int k = 0; k < set.getValues().size(); k++) {
                        Entry data = set.getValues().get(k);
                        set.getValues().get(k).setX(Long.parseLong(((DevicePowerItem) data.getData()).getCode()) - startTime);
                        if (_left)
                            ((DevicePowerItem) set.getValues().get(k).getData()).setIndex(values.size() + k);
                    }
                    if (_left)
                        set.getValues().addAll(0, values);
                    else
                        set.getValues().addAll(values);

                }
            }
        }
        // Merges into mList as well, so the marker sees the loaded points and a later setData
        // rebuild includes them.
        for (int i = 0; i < mListAdd.size(); i++) {
            DevicePidItem lineData = mListAdd.get(i);
            for (int j = 0; j < mList.size(); j++) {
                if (lineData.getCustomerPidEnumName().equals(mList.get(j).getCustomerPidEnumName())) {
                    if (_left)
                        mList.get(j).getStatistics().addAll(0, lineData.getStatistics());
                    else
                        mList.get(j).getStatistics().addAll(lineData.getStatistics());
                }
            }
        }
        ((MyPidMarkerView) chart.getMarker()).setLineData(mList);
        ((MyPidMarkerView) chart.getMarker()).setStartTime(startTime);
        // The axis now spans the widened range. The y bounds are reset so autoscaling covers the
        // new values, and the visible window is held to 8 hours (28800000 ms).
        long diffTime = endTime - startTime;
        chart.getXAxis().setAxisMaximum(diffTime);
        chart.getAxisLeft().resetAxisMaximum();
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().setLabelCount(4);
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.setVisibleXRangeMaximum(28800000);
        // stop the fling so the view can be moved to the newly loaded range
        BarLineChartTouchListener barLineChartTouchListener = (BarLineChartTouchListener) ReflectUtils.getField(chart, "mChartTouchListener");
        Method stopDeceleration = ReflectUtils.getMethod(barLineChartTouchListener.getClass(), "stopDeceleration");
        try {
            stopDeceleration.invoke(barLineChartTouchListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a left load the old first point sits at x 86400000, so the view keeps showing
        // where the user was. After a right load the old end sits at diffTime - 86400000, and
        // subtracting the 8-hour window puts that old end at the right edge of the view.
        if (_left)
            chart.moveViewToX(86400000 * 1);
        else
            chart.moveViewToX(diffTime - 86400000 - 28800000);
    }

    /**
     * Builds one data set per selected item and installs a new marker that receives the selected
     * items and the current startTime. An empty list leaves the chart untouched.
     */
    private void setData(List<DevicePidItem> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        ArrayList<ILineDataSet> dataSets = createLineDataSet(list);
        List<DevicePidItem> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect())
                selectList.add(list.get(i));
        }
        MyPidMarkerView mv = new MyPidMarkerView(mContext, R.layout.custom_marker_view, selectList, startTime);
        mv.setChartView(chart);
        mv.setCOME_FROM_PAGE("DeviceHistoryDataLandActivity");
        chart.setMarker(mv);
        LineData data = new LineData(dataSets);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Sets up a drag-only chart. Scaling and pinch zoom are off, so the 8-hour visible window
     * fixes the zoom and dragging pans through the range. The gesture listener receives this
     * activity as its edge listener, which is how edge drags reach edgeLoad. The legend is hidden,
     * and the tag flow layout shows the names and colors instead.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setOnChartGestureListener(new CoupleChartGestureListener(this, chart));
        chart.setOnTouchListener(new ChartFingerTouchListener(chart, new ChartFingerTouchListener.HighlightListener() {
            @Override
            public void enableHighlight() {

            }

            @Override
            public void disableHighlight() {

            }
        }));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        chart.setExtraBottomOffset(16f);
        chart.setExtraRightOffset(20f);
        xAxis.setTextSize(10f);

        // The custom renderer draws the two-line labels produced by the formatter below, and the
        // extra bottom offset set above leaves room for the second line.
        chart.setXAxisRenderer(new CustomXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), chart.getTransformer(YAxis.AxisDependency.LEFT)));
        chart.setAutoScaleMinMaxEnabled(true);
        long diffTime = endTime - startTime;
        // X runs from 0 to the length of the range in milliseconds, with a granularity of 1 ms.
        xAxis.setAxisMaximum(diffTime);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        long time = diffTime / 2;
        chart.setVisibleXRangeMaximum(28800000);
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // value is the ms offset from startTime, not a day count. It is rounded as a
                // double to a long so long ranges do not saturate.
                long day = Math.round((double) value);
                // Example: with startTime at midnight and value 3600000, the label shows the date
                // as MM-dd above 01:00:00.
                SimpleDateFormat monthdf = new SimpleDateFormat("MM-dd");
                long finalTime = startTime + day;
                String substring = hms.format(finalTime);
                return monthdf.format(finalTime) + "\n" + substring;
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        // Y labels use one decimal place, so 12.36 shows as 12.4.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat df = new DecimalFormat("0.0");
                String format = df.format(value);
                return format;
            }
        });
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.animateX(100);
        Legend l = chart.getLegend();
        l.setEnabled(false);
        chart.setNoDataText("无曲线数据");
        chart.setNoDataTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }

    /**
     * Draws each newline-separated part of an x label on its own row, with each row one text
     * height below the one before.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {

        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            String[] lines = formattedLabel.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Draw the label.
                float vOffset = i * mAxisLabelPaint.getTextSize();
                Utils.drawXAxisValue(c, lines[i], x, y + vOffset, mAxisLabelPaint, anchor, angleDegrees);

            }
        }
    }


    /**
     * Creates one LineDataSet per selected item, labeled with the item's name, which addData later
     * uses to find the set. Each statistic's index is reset to its position in the list, and an
     * empty value plots as 0. A color resource of 0 or less falls back to color_00FFB0 for the
     * line.
     */
    private ArrayList<ILineDataSet> createLineDataSet(List<DevicePidItem> list) {
        ArrayList<ILineDataSet> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                ArrayList<Entry> values = new ArrayList<>();
                DevicePidItem lineData = list.get(i);
                if (!ListUtils.isEmpty(lineData.getStatistics())) {
                    for (int j = 0; j < lineData.getStatistics().size(); j++) {
                        DevicePowerItem devicePowerItem = lineData.getStatistics().get(j);
                        devicePowerItem.setIndex(j);
                        if (!TextUtils.isEmpty(devicePowerItem.getValue())) {
                            float value = Float.parseFloat(devicePowerItem.getValue());
                            values.add(new Entry(Long.parseLong(devicePowerItem.getCode()) - startTime, value, devicePowerItem));
                        } else {
                            values.add(new Entry(Long.parseLong(devicePowerItem.getCode()) - startTime, 0, devicePowerItem));
                        }
                    }
                }
                LineDataSet d = new LineDataSet(values, lineData.getName());
                d.setDrawValues(false);
                d.setDrawIcons(false);
                d.setMode(LineDataSet.Mode.LINEAR);
                //颜色
                int resColorId = lineData.getResColorId();
                if (resColorId <= 0)
                    resColorId = R.color.color_00FFB0;
                d.setColor(mContext.getResources().getColor(resColorId));
                d.setCircleColor(mContext.getResources().getColor(resColorId));

                d.setLineWidth(1f);
                d.setCircleRadius(3f);
                d.setDrawCircleHole(false);
                d.setDrawCircles(false);
                d.setFormLineWidth(1f);
                d.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                d.setFormSize(15.f);
                d.setValueTextSize(9f);
                d.enableDashedHighlightLine(10f, 5f, 0f);

                d.setDrawFilled(true);
                // Fills from the line down to the left axis minimum, so the fill follows the
                // autoscaled axis rather than stopping at y=0.
                d.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return chart.getAxisLeft().getAxisMinimum();
                    }
                });
                // On API 18 and later the fill uses a drawable chosen by the item's own color
                // resource, and any other color, including an unset one, gets the default
                // drawable. Earlier versions use a plain fill in the line color.
                if (Utils.getSDKInt() >= 18) {
                    int fillBgRes;
                    switch (lineData.getResColorId()) {
                        case R.color.color_3CC0FF:
                            fillBgRes = R.drawable.devices_detail_history_curve_3cc0ff;
                            break;
                        case R.color.color_00FFB0:
                            fillBgRes = R.drawable.devices_detail_history_curve_00ffb0;
                            break;
                        case R.color.color_FF2661:
                            fillBgRes = R.drawable.devices_detail_history_curve_ff2661;
                            break;
                        case R.color.color_FFA900:
                            fillBgRes = R.drawable.devices_detail_history_curve_ffa900;
                            break;
                        case R.color.color_F8E700:
                            fillBgRes = R.drawable.devices_detail_history_curve_f8e700;
                            break;
                        default:
                            fillBgRes = R.drawable.devices_detail_line_chart;
                            break;
                    }
                    Drawable drawable = ContextCompat.getDrawable(mContext, fillBgRes);
                    d.setFillDrawable(drawable);
                } else {
                    d.setFillColor(mContext.getResources().getColor(resColorId));
                }
                result.add(d);
            }
        }
        return result;
    }
}
