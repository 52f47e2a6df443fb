/*
 * Lists a device's run-log entries page by page for a chosen date range and opens the history data
 * screen for a tapped entry. The range defaults to the past 365 days, and initView and the search
 * button call recyclerView.refresh(). The onRefresh and onLoadMore callbacks send the range, mPage
 * and mPageSize to DeviceRunDataPresenter, which answers through queryDeviceRunLogView or
 * errorView. A range picked in DateTimeSelectDialogActivity arrives as an event-bus message, is
 * parsed into startTime and endTime, and triggers another refresh. mPage is shared by the
 * callbacks and the response handler, which overwrites and advances it.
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
import com.common.module.bean.devices.DeviceRunLogBean;
import com.common.module.bean.devices.DeviceRunLogItem;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceRunLogAdapter;
import com.common.module.ui.devices.contact.DeviceRunDataContact;
import com.common.module.ui.devices.presenter.DeviceRunDataPresenter;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class DeviceRunLogActivity extends LoadingActivity implements View.OnClickListener, BaseAdapter.OnItemClickListener<DeviceRunLogItem>,
        XRecyclerView.LoadingListener, DeviceRunDataContact.View {

    private XRecyclerView recyclerView;
    private DeviceRunDataPresenter deviceRunDataPresenter;
    private DeviceRunLogAdapter deviceRunLogAdapter;
    private List<DeviceRunLogItem> mList;
    private int mPage = 1;
    /**
     * Rows per page, used both in each request and to turn totalCount into a page count.
     */
    private int mPageSize = 40;

    private TextView tv_search;
    private LinearLayout ll_date_time;
    private TextView tv_start_time;
    private TextView tv_end_time;

    private String deviceId;
    /**
     * Range bounds in epoch milliseconds, sent as decimal strings and shown as dates in the
     * labels.
     */
    private long startTime = 0;
    private long endTime = 0;

    //DateTimeSelectDialog
    private DialogHistoryDayBean bean;
    private String startDayTime;
    private String endDayTime;
    private long selectDateTime;

    /**
     * Set to GMT+8 in initDate, so the dialog's returned strings parse as GMT+8 wall-clock times.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");

    @Override
    protected void initBundleData(Bundle extras) {
        super.initBundleData(extras);
        // The device id must arrive in the extras under the key DATA; each query uses it.
        deviceId = extras.getString("DATA");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Built before the list, since the loading callbacks reach requestData, which calls it.
        deviceRunDataPresenter = new DeviceRunDataPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.device_run_log);
        setBackArrowVisable(0);

        // date range used by DateTimeSelectDialogActivity
        initDate();
        ll_date_time = (LinearLayout) getView(R.id.ll_date_time);
        ll_date_time.setOnClickListener(this);
        tv_start_time = (TextView) getView(R.id.tv_start_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);

        tv_search = (TextView) getView(R.id.tv_search);
        tv_search.setOnClickListener(this);

        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceRunLogAdapter = new DeviceRunLogAdapter(this);
        recyclerView.setAdapter(deviceRunLogAdapter);
        deviceRunLogAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        // Load-more stays on until a response reaches the last page and setNoMore is called.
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

        // Here 24*365*60*60 = 31,536,000 seconds, a 365-day span, is taken off the current time in
        // whole seconds and scaled back to milliseconds; the int product fits before the long
        // subtraction widens it.
        startTime = ((System.currentTimeMillis() / 1000) - 24 * 365 * 60 * 60) * 1000;//86400=1day
        endTime = DateUtils.getNowTime();

        startDayTime = DateUtils.formatDateByYYMMDDHHmmss(startTime);
        endDayTime = DateUtils.formatDateByYYMMDDHHmmss(endTime);

        selectDateTime = startTime;

        // Positions stay -1 and only the start and end strings are filled in before the bean goes
        // to the dialog.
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
            // The held bean lets the dialog open on the last selection, which returns through
            // onMessageEvent.
            DateTimeSelectDialogActivity.start(mContext, bean, true, 24 * 365, false);
        } else if (id == R.id.tv_search) {
            // Re-queries page 1 with the current startTime and endTime.
            recyclerView.refresh();
        }
    }

    @Override
    public void onItemClick(View view, DeviceRunLogItem bean, int position) {
        Bundle bundle = new Bundle();
        // The history screen receives the entry's device id under DATA and its createdAt value
        // under DATA2.
        bundle.putString("DATA", bean.getDeviceId());
        bundle.putString("DATA2", bean.getCreatedAt());
        UiSkipUtil.gotoDeviceHistoryDataActivity(mContext, bundle);
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // event code 5: date range chosen in the date time dialog
        if (EventCode.CALEMDAR_DATE_TIME_SELECT == baseEvent.eventCode) {
            // Replacing the bean makes the next dialog launch start from this selection.
            bean = (DialogHistoryDayBean) baseEvent.data;
            if (null == bean)
                return;
            startDayTime = bean.getStartTime();
            endDayTime = bean.getEndTime();
            try {
                // A parse failure is only printed; any time not yet parsed keeps its earlier
                // value, and the refresh below still runs.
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
        // mPage here is the value left by the last refresh or response.
        deviceRunDataPresenter.queryDeviceRunLog(deviceId, "" + startTime, "" + endTime, mPage, mPageSize);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_run_log;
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
        // Page 1 makes the response handler clear the list rather than append.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // mPage was already advanced by the previous response, so this asks for the following
        // page.
        requestData();
    }

    @Override
    public void queryDeviceRunDailyView(DeviceRunDailyBean data) {

    }

    @Override
    public void queryDeviceRunLogView(DeviceRunLogBean data) {
        dismissDialog();
        if (data != null) {
            // The server's page number decides whether the list is cleared or appended to.
            mPage = data.getPageNo();
            int totalCount = data.getTotalCount();
            List<DeviceRunLogItem> dataList = data.getData();
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
                // Every page-1 load puts an empty item first, so the adapter holds one more item
                // than the rows received.
                mList.add(new DeviceRunLogItem());
            } else {
                recyclerView.loadMoreComplete();
            }
            if (!ListUtils.isEmpty(dataList))
                mList.addAll(dataList);
            deviceRunLogAdapter.setDataList(mList);
            // totalCount 45 yields (45 + 39) / 40 = 2. Below that, mPage moves on for the next load;
            // otherwise no-more is set.
            int totalPage = (totalCount + mPageSize - 1) / mPageSize;
            // When totalCount is 0, totalPage is 0 and no-more is set after the first page.
            if (mPage < totalPage) {
                mPage++;
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void errorView(String dataH, int requestCode, String msg) {
        dismissDialog();
        // A failed refresh finds mPage reset to 1 by onRefresh and stops the refresh indicator; a
        // failed load-more finds it above 1 and stops the load-more one.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        // Only dataH reaches the user, and only when it is non-empty.
        if (!TextUtils.isEmpty(dataH))
            ToastUtils.show(this, dataH);
    }

}
