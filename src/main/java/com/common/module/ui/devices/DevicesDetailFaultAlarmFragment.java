/*
 * Shows a paged list of fault or alarm records for one device, with a header for picking the
 * record type and a date-time range. Every load goes through requestData, which sends the current
 * page, type, device id and range to the presenter; the presenter answers through
 * faultAlarmListView or errorView. A type choice in the bottom picker, or a range that comes back
 * as an event from the date-time dialog, updates the shared query fields and then asks the list to
 * refresh. Paging state lives in mPage, which each reply resets from the server's page number and
 * then moves ahead.
 */
package com.common.module.ui.devices;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.OptionType;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.DeviceDetailFaultAlarmListAdapter;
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

public class DevicesDetailFaultAlarmFragment extends BaseFragment implements View.OnClickListener, BaseAdapter.OnItemClickListener<FaultAlarmItem>, XRecyclerView.LoadingListener, FaultAlarmListContact.View {
    private XRecyclerView recyclerView;
    private DeviceDetailFaultAlarmListAdapter deviceDetailFaultAlarmListAdapter;
    /**
     * Holds every row loaded so far. Page 1 replaces it and later pages append, and the whole list
     * is handed to the adapter each time.
     */
    private List<FaultAlarmItem> mList;
    private OptionsPickerView pvOptions;
    private ArrayList<OptionType> options1Items;
    private FaultAlarmListPresenter faultAlarmListPresenter;
    private TextView tv_fault_alarm_options;
    private LinearLayout ll_date_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Range bounds in epoch milliseconds, sent as strings. Both stay 0 until the dialog returns a
     * range that parses.
     */
    long startTime = 0;
    long endTime = 0;
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
    private String startDayTime;
    private String endDayTime;
    /**
     * Range selection passed into the date-time dialog and replaced by the one the dialog sends
     * back.
     */
    DialogHistoryDayBean bean;
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Type code sent with each query. It starts at 1, the code of the picker's first option, and
     * changes to the type of whichever option is picked.
     */
    private int FAULT_ALARM_TYPE = 1;
    private String deviceId;

    public static DevicesDetailFaultAlarmFragment newInstance(String title, String deviceId) {
        Bundle args = new Bundle();
        // The device id is stored under "DATA", the key initBundleData reads back. The title
        // argument is not stored.
        args.putString("DATA", deviceId);
        DevicesDetailFaultAlarmFragment fragment = new DevicesDetailFaultAlarmFragment();
        fragment.setArguments(args);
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
    protected int getViewLayout() {
        return R.layout.fragment_detail_fault_alarm;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        faultAlarmListPresenter = new FaultAlarmListPresenter(this);
        options1Items = new ArrayList<>();
        options1Items.add(new OptionType(1, "故障"));
        options1Items.add(new OptionType(2, "报警"));

        // Must run before requestData, since it sets the formatters' zone and the bean that
        // onClick reads.
        init();

        mList = new ArrayList<>();

        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        deviceDetailFaultAlarmListAdapter = new DeviceDetailFaultAlarmListAdapter(getContext());
        recyclerView.setAdapter(deviceDetailFaultAlarmListAdapter);
        deviceDetailFaultAlarmListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        // The type and date controls live in a list header, so they scroll with the rows rather
        // than staying above them.
        View header = LayoutInflater.from(mContext).inflate(R.layout.fragment_detail_fault_alarm_header_view, null);
        tv_fault_alarm_options = header.findViewById(R.id.tv_fault_alarm_options);
        tv_fault_alarm_options.setOnClickListener(this);

        ll_date_time = header.findViewById(R.id.ll_date_time);
        ll_date_time.setOnClickListener(this);

        tv_start_time = header.findViewById(R.id.tv_start_time);
        tv_end_time = header.findViewById(R.id.tv_end_time);

        recyclerView.addHeaderView(header);

        // The first load uses page 1, type 1 and a 0 to 0 range.
        requestData();
    }

    private void init() {
        // All four formatters use GMT+8, so the text ranges from the dialog and the millisecond
        // values sent to the server agree in that zone.
        ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        hm.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        long currentSeconds = System.currentTimeMillis() / 1000;

        startDayTime = DateUtils.formatDateByYYMMDDHHmmss(startTime);
        endDayTime = DateUtils.formatDateByYYMMDDHHmmss(endTime);

        bean = new DialogHistoryDayBean();
        // All four positions start at -1 before the dialog has returned any selection.
        bean.setStartGroupPosition(-1);
        bean.setStartChildPosition(-1);
        bean.setEndGroupPosition(-1);
        bean.setEndChildPosition(-1);
    }

    private void requestData() {
        // The fourth query argument is always null here.
        faultAlarmListPresenter.queryFaultAlarmList(mPage, mPageSize, FAULT_ALARM_TYPE, null, deviceId, startTime + "", endTime + "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_date_time) {
            // With no range chosen yet, the dialog opens on today's whole day, from " 00:00:00" to
            // " 23:59:59" after today's date in the GMT+8 format.
            if (TextUtils.isEmpty(bean.getStartTime())) {
                Date date = Calendar.getInstance().getTime();
                startDayTime = ymd.format(date.getTime()) + " 00:00:00";
                endDayTime = ymd.format(date.getTime()) + " 23:59:59";
                bean.setStartTime(startDayTime);
                bean.setEndTime(endDayTime);
            }
            DateTimeSelectDialogActivity.start(mContext, bean, true, 720);

        } else if (id == R.id.tv_fault_alarm_options) {
            // The picker is built again on every tap, so its listeners always use the current
            // options1Items.
            initOptionPicker();
            pvOptions.show();
        }

    }

    @Override
    public void onItemClick(View view, FaultAlarmItem data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data.getId());
        // The detail screen gets the current type filter along with the item id and its device id.
        bundle.putInt("DATA2", FAULT_ALARM_TYPE);
        bundle.putString("DATA3", data.getDeviceId());
        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1. onLoadMore instead reuses the mPage that the last
        // reply already moved ahead.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event == null)
            return;

        // event code 5: date/time range chosen in the selection dialog
        if (EventCode.CALEMDAR_DATE_TIME_SELECT == event.eventCode) {
            // The event's payload replaces bean, so the next time the dialog opens it starts from
            // this selection.
            bean = (DialogHistoryDayBean) event.data;
            if (bean != null) {
                tv_start_time.setText(bean.getStartTime());
                tv_end_time.setText(bean.getEndTime());
                startDayTime = bean.getStartTime();
                endDayTime = bean.getEndTime();

                try {
                    // If either string fails to parse, the error is only printed. startTime may
                    // then change while endTime keeps its old value, and the refresh still runs.
                    startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                    endTime = ymd_hms.parse(bean.getEndTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The reload is started through the list widget's refresh rather than by calling
                // requestData directly.
                recyclerView.refresh();
            }
        }
    }

    @Override
    public void faultAlarmListView(FaultAlarmBean bean) {
        if (bean != null) {
            // The page number comes from the reply, not from the request, so the next-page logic
            // below follows the server.
            mPage = bean.getPageNo();
            int total = bean.getTotalCount();
            ArrayList<FaultAlarmItem> dataList = bean.getData();

            // Page 1 ends the pull-to-refresh and clears old rows. Any other page ends the
            // load-more spinner and appends.
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
            } else {
                recyclerView.loadMoreComplete();
            }
            mList.addAll(dataList);
            // The adapter gets the type before the data, so rows bound during setDataList see the
            // current type.
            deviceDetailFaultAlarmListAdapter.setFAULT_ALARM_TYPE(FAULT_ALARM_TYPE);
            deviceDetailFaultAlarmListAdapter.setDataList(mList);

            // Example: total 45 gives (45 + 19) / 20 = 3 pages. A response for page 2 moves mPage to
            // 3 for the next load, and page 3 ends paging with setNoMore.
            int pageNum = (total + 19) / 20;
            if (mPage < pageNum) {
                mPage += 1;
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void errorView(String error, int step, String data) {
        // Closes whichever spinner matches the page that was asked for. mPage is left as it was,
        // so the next load asks for the same page again.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(mContext, error);
        }
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 indexes options1Items, the only level given to the picker by setPicker
                // below.
                String tx = options1Items.get(options1).getPickerViewText();
                tv_fault_alarm_options.setText(tx);
                // The new type applies to the next query, and the refresh reloads from page 1 with
                // it.
                FAULT_ALARM_TYPE = options1Items.get(options1).getType();
                recyclerView.refresh();
            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel position to onOptionsSelect
                                // above, and the picker is then closed. The cancel button only
                                // closes it.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();

        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            // Makes the picker's container full width and pins it to the bottom of the dialog,
            // with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // Only one level of options is supplied, so the second and third indexes in
        // onOptionsSelect are not used.
        pvOptions.setPicker(options1Items);
    }
}
