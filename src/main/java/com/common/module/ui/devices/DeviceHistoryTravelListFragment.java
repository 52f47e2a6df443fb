/*
 * Shows one device's trajectory for one chosen day: the travel distance, the average ground speed
 * and the list of positions. The day is turned into start and end epoch milliseconds, using GMT+8
 * day boundaries, and these are sent to DeviceLocationPresenter; the answer comes back in
 * queryDeviceTrajectoryView. Today is loaded the first time the fragment is visible. Tapping the
 * date row opens a one-day picker, whose choice comes back as a bus event that recomputes the
 * bounds and reloads. Each response replaces the whole list, so there is no paging.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.DeviceTravelLocationBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.DeviceLocationListAdapter;
import com.common.module.ui.devices.contact.DeviceLocationContact;
import com.common.module.ui.devices.presenter.DeviceLocationPresenter;
import com.common.module.ui.dialog.activity.OneDaySelectDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.DecimalFormatUtil;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DeviceHistoryTravelListFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, DeviceLocationContact.View {

    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Read from the "DATA" argument and sent with every trajectory request.
     */
    private String deviceId;
    private List<DeviceLocationBean> mList;
    private XRecyclerView recyclerView;

    private DeviceLocationPresenter deviceLocationPresenter;
    private DeviceLocationListAdapter adapter;
    private RelativeLayout rl_date_time;
    private TextView tv_date_time;
    private TextView tv_travelKm;
    private TextView tv_avgGroundSpeed;


    /**
     * Epoch-millisecond bounds of the selected day, sent as decimal strings; they are 0 until
     * initDate has run.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Start of the selected day in milliseconds, used for the date label and as the picker's
     * initial day.
     */
    private long selectDateTime;

    public static DeviceHistoryTravelListFragment newInstance(String deviceId) {

        Bundle bundle = new Bundle();
        bundle.putString("DATA", deviceId);
        DeviceHistoryTravelListFragment fragment = new DeviceHistoryTravelListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
        }
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        deviceLocationPresenter = new DeviceLocationPresenter(this);

        // Must run before the label is set, because the label is formatted from selectDateTime,
        // which initDate fills.
        initDate();
        rl_date_time = getView(R.id.rl_date_time);
        rl_date_time.setOnClickListener(this);
        tv_date_time = getView(R.id.tv_date_time);
        String text = DateUtils.formatDateByYYMMDD(selectDateTime);
        tv_date_time.setText(text);
        tv_travelKm = getView(R.id.tv_travelKm);
        tv_avgGroundSpeed = getView(R.id.tv_avgGroundSpeed);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Load more stays off, because one response holds the whole day.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);

        adapter = new DeviceLocationListAdapter(mContext);
        recyclerView.setAdapter(adapter);


        mList = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        // Refresh asks again for the same day bounds.
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The first time the fragment is visible it loads today, as computed in initDate.
        if (isVisible && ListUtils.isEmpty(mList)) {//延时加载
            showLoadingView();
            requestData();
        }
    }

    private void requestData() {

        deviceLocationPresenter.queryDeviceTrajectory(deviceId, startTime + "", endTime + "");
    }

    SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat HMS = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat HM = new SimpleDateFormat("HH:mm");

    private String startDayTime;
    private String endDayTime;

    private void initDate() {
        // All formatters use GMT+8, so day boundaries are computed in that zone whatever the
        // device's zone is.
        YMD_HMS.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        YMD.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        HMS.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        HM.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        Date currentDate = Calendar.getInstance().getTime();
        // The day is formatted as yyyy-MM-dd and given fixed times, so the bounds run from
        // midnight to 23:59:59, which puts endTime 86,399,000 ms after startTime.
        startDayTime = YMD.format(currentDate.getTime()) + " 00:00:00";
        endDayTime = YMD.format(currentDate.getTime()) + " 23:59:59";

        try {
            startTime = YMD_HMS.parse(startDayTime).getTime();
            endTime = YMD_HMS.parse(endDayTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        selectDateTime = startTime;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_date_time) {
            OneDaySelectDialogActivity.start(mContext, selectDateTime);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.CALEMDAR_ONE_DAY_SELECT == event.eventCode) {//时间切换

            // The event data must be a Long, because it is unboxed straight to long.
            selectDateTime = (long) event.data;

            // The same text feeds both the label and the YMD_HMS parse, so
            // DateUtils.formatDateByYYMMDD must give a form that yyyy-MM-dd HH:mm:ss can parse;
            // otherwise the earlier bounds are kept and reloaded.
            String text = DateUtils.formatDateByYYMMDD(selectDateTime);
            tv_date_time.setText(text);

            startDayTime = text + " 00:00:00";
            endDayTime = text + " 23:59:59";

            try {
                startTime = YMD_HMS.parse(startDayTime).getTime();
                endTime = YMD_HMS.parse(endDayTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }


            showWaitLoadingDialog("");
            requestData();

        }
    }

    @Override
    public void queryDeviceTrajectoryView(DeviceTravelLocationBean data) {
        dismissDialog();
        showContentView();
        // A null response removes the dialog and the loading view, but leaves the earlier figures
        // and list as they were.
        if (data == null) {
            return;
        }

        // Empty values show "--" instead of blank text.
        tv_travelKm.setText(TextUtils.isEmpty(data.getTravelKm()) ? "--" : data.getTravelKm());
        if (TextUtils.isEmpty(data.getAvgGroundSpeed())){
            tv_avgGroundSpeed.setText("--");
        }else {
            // A non-empty average speed is passed through DecimalFormatUtil.formatDouble2 before
            // it is shown.
            tv_avgGroundSpeed.setText(DecimalFormatUtil.formatDouble2(data.getAvgGroundSpeed()));
        }

        recyclerView.refreshComplete();
        // Every response marks the list as complete and keeps load more off, so scrolling never
        // asks for another page.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);

        mList.clear();
        mList.addAll(data.getDevicePositioningLists());

        // An empty DeviceLocationBean goes in at index 0, so the adapter gets one more entry than
        // the returned positions; for example, 3 positions give 4 entries.
        mList.add(0, new DeviceLocationBean());

        adapter.setDataList(mList);
    }

    @Override
    public void queryDeviceLocationView(DeviceLocationBean data) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_device_his_travel_location_list;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void errorView(String msg, int type, String errorCodes) {
        // The dialog, refresh header, loading view and toast are handled here. An empty message shows no toast.
        dismissDialog();
        showContentView();
        recyclerView.refreshComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
