/*
 * Shows a paged list of fault or alarm history records for one device within a time window, 20
 * records per request. The window defaults to the last 30 days; tapping either time field in the
 * list header opens a date-time dialog whose selection comes back through the event bus and
 * triggers a refresh. requestData sends the window as epoch-millisecond strings along with the
 * type and device id, and faultAlarmListView appends results and advances mPage. mPage is shared
 * by the refresh, load-more, response and error paths, so it must always hold the next page to ask
 * for.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.FaultAlarmHistoryListAdapter;
import com.common.module.ui.devices.contact.FaultAlarmListContact;
import com.common.module.ui.devices.presenter.FaultAlarmListPresenter;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FaultAlarmHistoryFragment extends BaseFragment implements View.OnClickListener, BaseAdapter.OnItemClickListener<FaultAlarmItem>, XRecyclerView.LoadingListener, FaultAlarmListContact.View {
    private TextView tv_starttime;
    private TextView tv_endtime;
    private XRecyclerView recyclerView;
    private FaultAlarmHistoryListAdapter faultAlarmHistoryListAdapter;
    private List<FaultAlarmItem> mList;
    /**
     * List type sent with each query and passed on to the detail page; defaults to 1.
     */
    private int FAULT_ALARM_TYPE = 1;
    private String devicesId;
    private FaultAlarmListPresenter faultAlarmListPresenter;
    /**
     * Next page to request: reset to 1 on refresh, replaced by the page number echoed in each
     * response, then incremented when more pages remain.
     */
    private int mPage = 1;
    /**
     * Selection state handed to the date-time dialog; replaced wholesale by the dialog's result
     * event.
     */
    DialogHistoryDayBean bean;
    private long startTime;
    private long endTime;
    private String startDayTime;
    private String endDayTime;
    /**
     * All four formatters are switched to GMT+8 in initDateDialog, which runs before any of them
     * is used.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");


    public static FaultAlarmHistoryFragment newInstance(String data, String deviceId, int faultAlarmType) {
        final Bundle args = new Bundle();
        args.putString("DATA", data);
        args.putString("DATA2", deviceId);
        args.putInt("DATA3", faultAlarmType);
        final FaultAlarmHistoryFragment fragment = new FaultAlarmHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_fault_alarm_history_list;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            devicesId = bundle.getString("DATA2");
            // A DATA3 value of 2 selects type 2; any other value, including 0 from a missing key,
            // falls back to type 1.
            if (1 == bundle.getInt("DATA3")) {
                FAULT_ALARM_TYPE = 1;
            } else if (2 == bundle.getInt("DATA3")) {
                FAULT_ALARM_TYPE = 2;
            } else if (2 == bundle.getInt("DATA3")) {
                FAULT_ALARM_TYPE = 2;
            } else {
                FAULT_ALARM_TYPE = 1;
            }
        }
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event == null) {
            return;
        }
        // The dialog result arrives as this event rather than a callback because the dialog is a
        // separate activity.
        if (EventCode.CALEMDAR_DATE_TIME_SELECT == event.eventCode) {
            /**
             * 更新数据并刷新
             */
            bean = (DialogHistoryDayBean) event.data;
            if (bean != null) {
                tv_starttime.setText(bean.getStartTime());
                tv_endtime.setText(bean.getEndTime());
                startDayTime = bean.getStartTime();
                endDayTime = bean.getEndTime();
                try {
                    // The strings must match yyyy-MM-dd HH:mm:ss. If parsing fails, the stack
                    // trace is printed and the earlier millisecond bounds are used, although the
                    // header already shows the new text.
                    this.startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                    this.endTime = ymd_hms.parse(bean.getEndTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Refreshing resets mPage to 1 through onRefresh, so the new window starts from
                // the first page.
                recyclerView.refresh();
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first: it sets the default window that the header text and the first request
        // below both read.
        initDateDialog();
        faultAlarmListPresenter = new FaultAlarmListPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        faultAlarmHistoryListAdapter = new FaultAlarmHistoryListAdapter(getContext());
        recyclerView.setAdapter(faultAlarmHistoryListAdapter);
        faultAlarmHistoryListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        /**
         * 填充头部
         */
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_fault_alarm_history_header_view, null);
        tv_starttime = headerView.findViewById(R.id.tv_starttime);
        tv_starttime.setOnClickListener(this);
        tv_endtime = headerView.findViewById(R.id.tv_endtime);
        tv_endtime.setOnClickListener(this);
        recyclerView.addHeaderView(headerView);
        tv_starttime.setText(startDayTime);
        tv_endtime.setText(endDayTime);


        mList = new ArrayList<>();
        faultAlarmHistoryListAdapter.setDataList(mList);
        // The loading view stays until a response arrives, when faultAlarmListView calls
        // showContentView.
        showLoadingView();
        requestData();
    }

    private void requestData() {
        // The page size 20 here must match the 20 used to compute the page count in
        // faultAlarmListView.
        faultAlarmListPresenter.queryFaultAlarmList(mPage, 20, FAULT_ALARM_TYPE, null, devicesId, "" + startTime, "" + endTime);
    }

    /**
     * 初始化时间控件
     */
    private void initDateDialog() {
        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Calendar.getInstance().getTime();
        /**
         * 默认时间
         */
        long timeNow = (System.currentTimeMillis() / 1000);
        startTime = (timeNow - 30 * 24 * 60 * 60) * 1000;
        endTime = timeNow * 1000;
        startDayTime = DateUtils.formatDateByYYMMDDHHmmss(startTime);
        endDayTime = DateUtils.formatDateByYYMMDDHHmmss(endTime);
        bean = new DialogHistoryDayBean();
        // All four picker positions start at -1, and the start and end strings are preset to the
        // default window shown in the header.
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
        if (id == R.id.tv_endtime || id == R.id.tv_starttime) {
            // With no start time in the selection, the dialog is seeded with today's full day,
            // 00:00:00 to 23:59:59, in GMT+8.
            if (TextUtils.isEmpty(bean.getStartTime())) {
                Date curDate = Calendar.getInstance().getTime();
                startDayTime = ymd.format(curDate.getTime()) + " " + "00:00:00";
                endDayTime = ymd.format(curDate.getTime()) + " " + "23:59:59";
                bean.setStartTime(startDayTime);
                bean.setEndTime(endDayTime);
            }
            DateTimeSelectDialogActivity.start(mContext, bean, true, 87600);
        }
    }


    @Override
    public void onItemClick(View view, FaultAlarmItem faultAlarmItem, int position) {
        Bundle bundle = new Bundle();
        // The detail page receives the record id, the current type and the device id taken from
        // the record itself.
        bundle.putString("DATA", faultAlarmItem.getId());
        bundle.putInt("DATA2", FAULT_ALARM_TYPE);
        bundle.putString("DATA3", faultAlarmItem.getDeviceId());
        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // No reset here: mPage was already advanced by the previous response.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void faultAlarmListView(FaultAlarmBean bean) {
        showContentView();
        if (bean != null) {
            // The page number is taken from the response, so a page 1 result clears the list even
            // if it answers a load-more.
            mPage = bean.getPageNo();
            int total = bean.getTotalCount();
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
            } else {
                recyclerView.loadMoreComplete();
            }
            mList.addAll(bean.getData());
            faultAlarmHistoryListAdapter.setDataList(mList);
            // round up so a partly filled last page is still requested
            int pageNum = (total + 20 - 1) / 20;
            // For example, total 45 gives a page count of 3; after page 3 arrives no further
            // loading is allowed, and after pages 1 or 2 mPage moves to the next page.
            if (mPage < pageNum) {
                mPage++;
            } else {
                recyclerView.setNoMore(true);
            }
        } else {
            // A null response ends paging without clearing or finishing the refresh or load-more
            // indicator.
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String errno, int status, String errmsg) {
        // The indicator to stop is chosen by mPage, which is 1 during a refresh and higher during
        // load-more.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!TextUtils.isEmpty(errno)) {
            ToastUtils.show(mContext, errno);
        }
    }
}
