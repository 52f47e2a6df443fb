/*
 * Shows a device's daily run records for a chosen date range, with four summary figures above a
 * paged list. On creation the range defaults to the last 30 days, and initView and the search
 * button call recyclerView.refresh(). Requests start from the onRefresh and onLoadMore callbacks
 * registered in initView; both send the current range and mPage to DeviceRunDataPresenter, which
 * answers through queryDeviceRunDailyView or errorView. Tapping the date area opens
 * DateTimeSelectDialogActivity, whose chosen range comes back as an event-bus message that updates
 * startTime and endTime and refreshes again. mPage is shared between the callbacks and the
 * response handler, which overwrites and advances it.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRunDailyBean;
import com.common.module.bean.devices.DeviceRunDailyItem;
import com.common.module.bean.devices.DeviceRunLogBean;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceRunDailyAdapter;
import com.common.module.ui.devices.contact.DeviceRunDataContact;
import com.common.module.ui.devices.presenter.DeviceRunDataPresenter;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DeviceRunDailyActivity extends LoadingActivity implements View.OnClickListener, BaseAdapter.OnItemClickListener<DeviceRunDailyItem>,
        XRecyclerView.LoadingListener, DeviceRunDataContact.View {

    private XRecyclerView recyclerView;
    private DeviceRunDataPresenter deviceRunDataPresenter;
    private DeviceRunDailyAdapter deviceRunDailyAdapter;
    private List<DeviceRunDailyItem> mList;
    /**
     * Page for the next request: reset to 1 on refresh, overwritten by the server's page number in
     * each response, then advanced while more pages remain.
     */
    private int mPage = 1;
    /**
     * Rows per page, sent with each request and also used to turn totalCount into a page count.
     */
    private int mPageSize = 40;

    private TextView tv_search;
    private LinearLayout ll_date_time;
    private TextView tv_start_time;
    private TextView tv_end_time;

    private TextView tv_genPow;
    private TextView tv_startup_times_value;
    private TextView tv_run_time_value;
    private TextView tv_fuel_consumption_value;

    private String deviceId;
    /**
     * Range bounds in epoch milliseconds, sent to the presenter as decimal strings and shown as
     * dates in the two labels.
     */
    private long startTime = 0;
    private long endTime = 0;

    //DateTimeSelectDialog
    private DialogHistoryDayBean bean;
    /**
     * Text form of the range as yyyy-MM-dd HH:mm:ss, the same form the dialog bean carries.
     */
    private String startDayTime;
    private String endDayTime;
    private long selectDateTime;

    /**
     * initDate sets this to GMT+8, so times returned by the dialog are read as GMT+8 wall-clock
     * times whatever the device zone is.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");

    @Override
    protected void initBundleData(Bundle extras) {
        super.initBundleData(extras);
        // The launching extras must carry the device id under the key DATA; every query sends it.
        deviceId = extras.getString("DATA");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before the list is wired up, because onRefresh and onLoadMore both go through
        // requestData, which uses it.
        deviceRunDataPresenter = new DeviceRunDataPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.device_run_daily);
        setBackArrowVisable(0);

        // date range used by DateTimeSelectDialogActivity
        initDate();
        ll_date_time = (LinearLayout) getView(R.id.ll_date_time);
        ll_date_time.setOnClickListener(this);
        tv_start_time = (TextView) getView(R.id.tv_start_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);

        tv_search = (TextView) getView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_genPow = (TextView) getView(R.id.tv_genPow);
        tv_startup_times_value = (TextView) getView(R.id.tv_startup_times_value);
        tv_run_time_value = (TextView) getView(R.id.tv_run_time_value);
        tv_fuel_consumption_value = (TextView) getView(R.id.tv_fuel_consumption_value);

        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceRunDailyAdapter = new DeviceRunDailyAdapter(this);
        recyclerView.setAdapter(deviceRunDailyAdapter);
        deviceRunDailyAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        // Keeps load-more on until a response reaches the last page and setNoMore is called.
        recyclerView.setLoadingMoreEnabled(true);

        tv_start_time.setText(DateUtils.formatDateByYYMMDD(startTime));
        tv_end_time.setText(DateUtils.formatDateByYYMMDD(endTime));

        recyclerView.refresh();
    }

    private void initDate() {
        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        // Dividing by 1000 drops the millisecond part, 24*30*60*60 = 2,592,000 seconds (thirty
        // days) is subtracted, and the result is scaled back to milliseconds, so the default start
        // falls on a whole second thirty days ago. The int product fits easily before the long
        // subtraction widens it.
        startTime = ((System.currentTimeMillis() / 1000) - 24 * 30 * 60 * 60) * 1000;//86400=1day
        endTime = DateUtils.getNowTime();

        startDayTime = DateUtils.formatDateByYYMMDDHHmmss(startTime);
        endDayTime = DateUtils.formatDateByYYMMDDHHmmss(endTime);

        selectDateTime = startTime;

        // All four positions are set to -1 and only the start and end strings are filled in before
        // this bean is handed to the dialog.
        bean = new DialogHistoryDayBean();
        bean.setStartGroupPosition(-1);
        bean.setStartChildPosition(-1);
        bean.setEndGroupPosition(-1);
        bean.setEndChildPosition(-1);
        bean.setStartTime(startDayTime);
        bean.setEndTime(endDayTime);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_date_time) {
            // Passes the held bean so the dialog opens on the last chosen range; the selection
            // comes back through onMessageEvent, not as an activity result.
            DateTimeSelectDialogActivity.start(mContext, bean, true, 24 * 365, false);
        } else if (id == R.id.tv_search) {
            // Re-queries page 1 with the range already held in startTime and endTime.
            recyclerView.refresh();
        }
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // event code 5: date range chosen in the date time dialog
        if (EventCode.CALEMDAR_DATE_TIME_SELECT == baseEvent.eventCode) {
            // Replaces the held bean, so the next dialog launch starts from this selection.
            bean = (DialogHistoryDayBean) baseEvent.data;
            if (null == bean)
                return;
            startDayTime = bean.getStartTime();
            endDayTime = bean.getEndTime();
            try {
                // If a string fails to parse, the exception is only printed, any time not yet
                // parsed keeps its earlier value, and the labels and refresh below still run.
                startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                endTime = ymd_hms.parse(bean.getEndTime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_start_time.setText(DateUtils.formatDateByYYMMDD(startTime));
            tv_end_time.setText(DateUtils.formatDateByYYMMDD(endTime));

            recyclerView.refresh();
        }
    }

    private void requestData() {
        // mPage is whatever the last refresh or response left in it.
        deviceRunDataPresenter.queryDeviceRunDaily(deviceId, "" + startTime, "" + endTime, mPage, mPageSize);
    }

    @Override
    public void onItemClick(View view, DeviceRunDailyItem bean, int position) {
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_run_daily;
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
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response handler clear the list instead of appending to it.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as advanced by the previous response, so each load-more asks for the
        // following page.
        requestData();
    }

    @Override
    public void queryDeviceRunDailyView(DeviceRunDailyBean data) {
        if (data == null)
            return;
        // Each summary figure shows -- when the server leaves it null.
        tv_genPow.setText(data.getGenPow() == null ? "--" : "" + data.getGenPow());
        tv_run_time_value.setText(data.getRunningHours() == null ? "--" : "" + data.getRunningHours());
        tv_startup_times_value.setText(data.getStartNum() == null ? "--" : "" + data.getStartNum());
        tv_fuel_consumption_value.setText(data.getDgFuelCon() == null ? "--" : "" + data.getDgFuelCon());

        DeviceRunDailyBean.KtDeviceRunDailyVOSBean KtDeviceRunDailyVOS = data.getKtDeviceRunDailyVOS();
        if (KtDeviceRunDailyVOS != null) {
            // Clearing versus appending follows the page number the server reports, not the page
            // that was requested.
            mPage = KtDeviceRunDailyVOS.getPageNo();
            int totalCount = KtDeviceRunDailyVOS.getTotalCount();
            List<DeviceRunDailyItem> dataList = KtDeviceRunDailyVOS.getData();
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
                // An empty item goes first on every page-1 load, so the adapter's list is one
                // longer than the rows received.
                mList.add(new DeviceRunDailyItem());
            } else {
                recyclerView.loadMoreComplete();
            }
            if (!ListUtils.isEmpty(dataList))
                mList.addAll(dataList);
            deviceRunDailyAdapter.setDataList(mList);
            // For example, totalCount 45 gives totalPage 2. A lower page number is advanced for
            // the next load; otherwise further loading is switched off.
            int totalPage = (totalCount + mPageSize - 1) / mPageSize;
            // With totalCount 0, totalPage is 0, so no-more is set right after the first page.
            if (mPage < totalPage) {
                mPage++;
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void queryDeviceRunLogView(DeviceRunLogBean data) {

    }

    @Override
    public void errorView(String dataH, int requestCode, String msg) {
        dismissDialog();
        // onRefresh resets mPage to 1 before requesting, so a failed refresh stops the refresh
        // indicator, while a failed load-more, with mPage already advanced past 1, stops the
        // load-more one.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        // Only dataH is shown; when it is empty no toast appears.
        if (!TextUtils.isEmpty(dataH))
            ToastUtils.show(this, dataH);
    }

}
