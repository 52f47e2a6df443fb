/*
 * Shows history curves for the chosen measurement points of one device over a time window, in
 * portrait layout. The bundle supplies the device id and an optional run date. initView sets the
 * window to that whole day, or to today, in GMT+8, then asks one presenter for the unit and
 * contract numbers and the other for the parameter categories. Date and parameter picks come back
 * as event-bus events that update the window or rebuild selectItems, measureIds and colours, then
 * call requestData. queryPidDataView fills mList for the curve adapter, and the same shared fields
 * are bundled when the landscape screen is opened.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DevicesHistoryCurveAdapter;
import com.common.module.ui.devices.contact.DevicesHistoryContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.DevicesHistoryPresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.dialog.activity.DeviceHistoryParamsActivity;
import com.common.module.ui.dialog.adapter.DevicePidSelectAdapter;
import com.common.module.utils.CurveColorUtil;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements both contract views, so the history presenter and the info presenter each call back
 * into this screen.
 */
public class DeviceHistoryDataPortActivity extends LoadingActivity implements View.OnClickListener, DevicesHistoryContact.View, DevicesInfoContact.View {

    private XRecyclerView recyclerView;
    private RecyclerView recyclerViewPids;
    private DevicesHistoryCurveAdapter devicesHistoryCurveAdapter;
    private LinearLayout ll_engine, ll_dynamo, ll_mainsSupply, ll_date_time;
    /**
     * Full category tree from devicePidCategories or from the params dialog; each top-level item
     * holds its selectable points in getSubDicts.
     */
    private ArrayList<ResultItem> pidItems;                 //保存列表
    private DevicePidSelectAdapter pidSelectAdapter;
    private String deviceId;
    /**
     * When not empty it is read with Long.parseLong as epoch milliseconds; a non-numeric value
     * throws NumberFormatException in initView.
     */
    private String runDate;                             //当前选择的日期
    private TextView tv_unitSn, tv_contractSn;
    private TextView tv_start_time, tv_end_time;            // 起始时间\终止时间
    /**
     * Epoch milliseconds; if a parse fails, both keep their previous values.
     */
    long startTime = 0, endTime = 0;                        // 时间段的开始时间值,时间段的结束时间值
    /**
     * Whole minutes between endTime and startTime, set only by timeIntervalCatcu.
     */
    long timeSub = 0;                                       // 时间轴差值 分钟
    /**
     * Holds 2, 3 or 4 after timeIntervalCatcu; it is passed to the curve adapter and to the
     * landscape screen.
     */
    int timeInterval = 1;                                   // 时间间隔

    /**
     * Flattened selected points in category order; an item's index here decides its curve colour.
     */
    ArrayList<ResultItem> selectItems = new ArrayList<>();
    /**
     * Codes of selectItems joined with commas and no trailing comma, for example "A,B,C"; empty
     * means nothing is selected.
     */
    String measureIds = "";
    private TextView tv_device_curve_operate;               //操作
    private String startDayTime, endDayTime;
    private int typeIndex = 0;
    /**
     * Passed to the date dialog so it opens preset to the current window.
     */
    DialogHistoryDayBean bean;
    private DevicesInfoPresenter devicesInfoPresenter;
    /**
     * Curves currently handed to the adapter; also sent to the landscape screen.
     */
    private ArrayList<DevicePidItem> mList;
    private DevicesHistoryPresenter devicesHistoryPresenter;
    //格式化时间,24小时计时法
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * initView sets all four formats to GMT+8, so day bounds are computed in that zone whatever
     * the phone's zone is.
     */
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
    private List<Integer> colorList = new ArrayList<>();

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
            runDate = bundle.getString("DATA2");
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event == null) {
            return;
        }
        if (EventCode.CALEMDAR_DATE_TIME_SELECT == event.eventCode) {  //选择日期后的回调
            bean = (DialogHistoryDayBean) event.data;
            if (bean != null) {
                startDayTime = bean.getStartTime();
                endDayTime = bean.getEndTime();
                // Both strings come from the dialog as yyyy-MM-dd HH:mm:ss and are read as GMT+8.
                try {
                    startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                    endTime = ymd_hms.parse(bean.getEndTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_start_time.setText(DateUtils.formatDateByYYMMDDHHmmss(startTime));
                tv_end_time.setText(DateUtils.formatDateByYYMMDDHHmmss(endTime));
                // With no point selected there is nothing to query; the labels still change and
                // the new window applies to the next request.
                if (ListUtils.isEmpty(selectItems)) {
                    return;
                }
                requestData();
            }
        } else if (EventCode.DEVICE_HISTORY_PARAMS_CHANGE == event.eventCode) {  //参数选择的回调
            ArrayList<ResultItem> items = (ArrayList<ResultItem>) event.data;
            if (ListUtils.isEmpty(items)) {
                return;
            }
            // Replaces the whole tree, so the next params dialog reopens with these selections.
            pidItems.clear();
            pidItems.addAll(items);
            measureIds = "";
            selectItems.clear();
            // Only sub-items flagged as selected are collected; a category with no sub-items
            // contributes nothing.
            for (int i = 0; i < items.size(); i++) {
                if (!ListUtils.isEmpty(items.get(i).getSubDicts())) {
                    for (int j = 0; j < items.get(i).getSubDicts().size(); j++) {
                        ResultItem item = items.get(i).getSubDicts().get(j);
                        if (item.isSelect()) {
                            selectItems.add(item);
                        }
                    }
                }
            }
            pidSelectAdapter.setItems(selectItems);
            // A colour from colorList is used only when it has at least as many entries as there
            // are selections. With 5 colours and 5 picks, the items get colours 0 to 4; with 6
            // picks, all six get color_00FFB0.
            int resId = R.color.color_00FFB0;
            for (int i = 0; i < selectItems.size(); i++) {
                if (i == selectItems.size() - 1) {
                    measureIds = measureIds + selectItems.get(i).getCode();
                } else {
                    measureIds = measureIds + selectItems.get(i).getCode() + ",";
                }
                if (colorList.size() >= selectItems.size()) {
                    resId = colorList.get(i);
                }
                selectItems.get(i).setSelect(true);
                selectItems.get(i).setResColorId(resId);
            }
            requestData();
        }
    }

    /**
     * Sets the adapter's time axis, recomputes the interval and shows the waiting dialog, then
     * queries with the millisecond bounds as decimal strings. The result arrives in
     * queryPidDataView or errorView, and both dismiss the dialog.
     */
    private void requestData() {
        devicesHistoryCurveAdapter.setTime(startTime, endTime);
        // Must run before the query, so that timeInterval matches this window when
        // queryPidDataView passes it to the adapter.
        timeIntervalCatcu();
        showWaitLoadingDialog("");
        devicesHistoryPresenter.queryDevicePidHistoryData(deviceId, measureIds, startTime + "", endTime + "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(R.string.devices_history_title);
        setBackArrowVisable(View.VISIBLE);
        pidItems = new ArrayList<>();
        colorList.addAll(CurveColorUtil.initCurveColor());
        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // With no run date, the window is today's date as formatted in GMT+8, from 00:00:00 to
        // 23:59:59, which is 86,399,000 ms wide.
        if (TextUtils.isEmpty(runDate)) {
            startDayTime = ymd.format(date.getTime()) + " 00:00:00";
            endDayTime = ymd.format(date.getTime()) + " 23:59:59";
            try {
                startTime = ymd_hms.parse(startDayTime).getTime();
                endTime = ymd_hms.parse(endDayTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // The run date only selects the day; its time of day is dropped by formatting with
            // yyyy-MM-dd before the fixed bounds are added.
            startDayTime = ymd.format(Long.parseLong(runDate)) + " 00:00:00";
            endDayTime = ymd.format(Long.parseLong(runDate)) + " 23:59:59";
            try {
                startTime = ymd_hms.parse(startDayTime).getTime();
                endTime = ymd_hms.parse(endDayTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // 默认时间
        bean = new DialogHistoryDayBean();
        // All four positions start at -1 before anything is picked in the date dialog.
        bean.setStartGroupPosition(-1);
        bean.setStartChildPosition(-1);
        bean.setEndGroupPosition(-1);
        bean.setEndChildPosition(-1);

        // Both presenters exist before any request or click can use them.
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        devicesHistoryPresenter = new DevicesHistoryPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        tv_device_curve_operate = getView(R.id.tv_device_curve_operate);
        tv_device_curve_operate.setOnClickListener(this);
        ll_engine = getView(R.id.ll_engine);
        ll_engine.setOnClickListener(this);
        ll_dynamo = getView(R.id.ll_dynamo);
        ll_dynamo.setOnClickListener(this);
        ll_mainsSupply = getView(R.id.ll_mainsSupply);
        ll_mainsSupply.setOnClickListener(this);
        ll_date_time = getView(R.id.ll_date_time);
        ll_date_time.setOnClickListener(this);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_unitSn = getView(R.id.tv_unitSn);
        tv_contractSn = getView(R.id.tv_contractSn);
        recyclerViewPids = getView(R.id.recyclerViewPids);
        pidSelectAdapter = new DevicePidSelectAdapter(mContext);
        recyclerViewPids.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewPids.setNestedScrollingEnabled(false);
        recyclerViewPids.setAdapter(pidSelectAdapter);
        // Shows a delete control on each chosen point.
        pidSelectAdapter.setVisDelete(true);
        pidSelectAdapter.setOnItemClickListener(new DevicePidSelectAdapter.onItemClickListener() {
            @Override
            public void deleteItemClick(int position, ResultItem item) {
                for (int i = 0; i < pidItems.size(); i++) {
                    if (!ListUtils.isEmpty(pidItems.get(i).getSubDicts())) {
                        Iterator<ResultItem> iterator = pidItems.get(i).getSubDicts().iterator();
                        while (iterator.hasNext()) {
                            ResultItem value = iterator.next();
                            if (value.getCode().equals(item.getCode())) {
                                iterator.remove();
                            }
                        }
                    }
                }
                selectItems.remove(item);
                pidSelectAdapter.setItems(selectItems);

                measureIds = "";
                for (int i = 0; i < selectItems.size(); i++) {
                    if (i == selectItems.size() - 1) {
                        measureIds += selectItems.get(i).getCode();
                    } else {
                        measureIds += selectItems.get(i).getCode() + ",";
                    }
                }
                // When the last point is removed, the curves are cleared locally instead of
                // querying with empty ids.
                if (TextUtils.isEmpty(measureIds)) {
                    mList.clear();
                    devicesHistoryCurveAdapter.setDataList(mList);
                } else {
                    requestData();
                }
            }

            @Override
            public void onItemClick(int position, ResultItem item) {

            }
        });
        devicesHistoryCurveAdapter = new DevicesHistoryCurveAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(devicesHistoryCurveAdapter);
        // Pull-to-refresh and load-more are off because one request loads the whole window.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        devicesHistoryCurveAdapter.setOnOperationListener(new DevicesHistoryCurveAdapter.OnOperationListener() {
            @Override
            public void onItemMoreClick(DevicePidItem item, int position) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                    if (item.getCustomerPidEnumName().equals(mList.get(i).getCustomerPidEnumName())) {
                        mList.get(i).setSelect(true);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("DATA", mList);
                bundle.putParcelableArrayList("DATA2", selectItems);
                bundle.putString("DATA3", startDayTime);
                bundle.putString("DATA4", endDayTime);
                bundle.putInt("DATA5", timeInterval);
                bundle.putString("DATA6", deviceId);
                bundle.putString("DATA7", measureIds);
                UiSkipUtil.gotoDeviceHistoryDataLandActivity(mContext, bundle);
            }
        });
        // Created before the presenter calls below, so their callbacks find a non-null list.
        mList = new ArrayList<>();
        // Runs after the views are fetched, because it writes to tv_start_time and tv_end_time.
        init();
        // Both requests go out together; no curves appear until points are chosen through the
        // params dialog.
        devicesInfoPresenter.getDevicesInfo(deviceId);
        devicesHistoryPresenter.devicePidCategories(deviceId);
    }

    /**
     * Copies the window strings into bean so the date dialog opens on them, and shows the
     * millisecond bounds in the labels.
     */
    private void init() {
        bean.setStartTime(startDayTime);
        bean.setEndTime(endDayTime);
        tv_start_time.setText(DateUtils.formatDateByYYMMDDHHmmss(startTime));
        tv_end_time.setText(DateUtils.formatDateByYYMMDDHHmmss(endTime));
    }

    /**
     * Uses integer division to minutes. A full day gives 86,399,000 / 60,000 = 1439, which maps to
     * 3; a 30-minute window maps to 2; two days maps to 4. A zero or negative span keeps the
     * default of 3.
     */
    private void timeIntervalCatcu() {
        timeSub = (endTime - startTime) / (1000 * 60);
        timeInterval = 3;
        if (timeSub > 0 && timeSub <= 60) { //0-1小时
            timeInterval = 2;
        } else if (timeSub > 60 && timeSub <= 1440) {//1-24小时
            timeInterval = 3;
        } else if (timeSub > 1440) {//1天以上
            timeInterval = 4;
        }
    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_devices_history;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_time://选择日期
                DateTimeSelectDialogActivity.start(mContext, bean, true, 24, false);
                break;
            case R.id.ll_engine:
                // If the categories are not loaded yet, or came back empty, they are requested
                // again instead of opening the dialog; a later tap succeeds once queryPidListView
                // fills pidItems.
                if (ListUtils.isEmpty(pidItems)) {
                    showWaitLoadingDialog("");
                    devicesHistoryPresenter.devicePidCategories(deviceId);
                    return;
                }
                // The three entries open the same dialog on pidItems and differ only in the index
                // 0, 1 or 2.
                DeviceHistoryParamsActivity.start(mContext, pidItems, 0);
                break;
            case R.id.ll_dynamo:
                if (ListUtils.isEmpty(pidItems)) {
                    showWaitLoadingDialog("");
                    devicesHistoryPresenter.devicePidCategories(deviceId);
                    return;
                }
                DeviceHistoryParamsActivity.start(mContext, pidItems, 1);
                break;
            case R.id.ll_mainsSupply:
                if (ListUtils.isEmpty(pidItems)) {
                    showWaitLoadingDialog("");
                    devicesHistoryPresenter.devicePidCategories(deviceId);
                    return;
                }
                DeviceHistoryParamsActivity.start(mContext, pidItems, 2);
                break;
            case R.id.tv_device_curve_operate:
                // With no curves there is nothing to show in landscape.
                if (ListUtils.isEmpty(mList)) {
                    return;
                }
                // Keys DATA to DATA7 carry curves, selections, window strings, interval, device id
                // and ids, matching the bundle built in onItemMoreClick.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("DATA", mList);
                bundle.putParcelableArrayList("DATA2", selectItems);
                bundle.putString("DATA3", startDayTime);
                bundle.putString("DATA4", endDayTime);
                bundle.putInt("DATA5", timeInterval);
                bundle.putString("DATA6", deviceId);
                bundle.putString("DATA7", measureIds);
                UiSkipUtil.gotoDeviceHistoryDataLandActivity(mContext, bundle);
                break;
        }
    }

    @Override
    public void queryPidListView(List<ResultItem> items) {
        dismissDialog();
        if (ListUtils.isEmpty(items)) {
            return;
        }
        pidItems.clear();
        pidItems.addAll(items);
    }

    @Override
    public void queryDeviceRunningInfoView(String value) {
        dismissDialog();
    }

    @Override
    public void queryPidDataView(List<DevicePidItem> value) {
        dismissDialog();
        mList.clear();
        if (ListUtils.isEmpty(value)) {
            for (int i = 0; i < selectItems.size(); i++) {
                DevicePidItem item = new DevicePidItem();
                item.setCustomerPidEnumName(selectItems.get(i).getCode());
                item.setName(selectItems.get(i).getName());
                item.setResColorId(selectItems.get(i).getResColorId());
                item.setUnit(selectItems.get(i).getUnit());
                item.setStatistics(new ArrayList<>());
                mList.add(item);
            }
            // The interval is set before the data list, so the adapter already has it when given
            // the new list.
            devicesHistoryCurveAdapter.setTimeInterval(timeInterval);
            devicesHistoryCurveAdapter.setDataList(mList);
            return;
        }
        // Returned items are matched to selections by enum name against code to copy the colour
        // and selected flag; returned items with no match are still added, unchanged.
        for (int j = 0; j < value.size(); j++) {
            for (int k = 0; k < selectItems.size(); k++) {
                if (value.get(j).getCustomerPidEnumName().equals(selectItems.get(k).getCode())) {
                    value.get(j).setResColorId(selectItems.get(k).getResColorId());
                    value.get(j).setSelect(true);
                }
            }
        }
        mList.addAll(value);
        devicesHistoryCurveAdapter.setTimeInterval(timeInterval);
        // 此处绘制图形
        devicesHistoryCurveAdapter.setDataList(mList);
    }

    @Override
    public void errorView(String msg, int type, String s3) {
        // Clears the waiting dialog left by requestData or a category request, and shows the
        // message only when there is one.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void getDevicesInfoView(DevicesInfo data) {
        // Fills only the two labels; unlike the history callbacks, it does not dismiss a dialog.
        if (data == null) {
            return;
        }
        tv_unitSn.setText("机组编号："+data.getUnitSn());
        tv_contractSn.setText("合同编号："+data.getContractSn());
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean bean) {

    }

    @Override
    public void queryMeasureListView(List<HisDataTypesItem> items) {
    }
}
