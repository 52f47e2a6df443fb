/*
 * Shows a paged list of area reports, optionally filtered by a time range, with pull-to-refresh
 * and load-more. mPage, startTime and endTime are shared state: each request sends them, and
 * queryReportWorksView overwrites mPage with the server's page number, then moves it forward while
 * more pages remain. The range is picked in a date-time dialog activity that posts
 * CALEMDAR_DATE_TIME_SELECT back over the event bus; the reset button sets both times to 0 and
 * reloads. Tapping an item opens the detail screen, and the report-change event reloads from page
 * 1.
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.bean.order.AreaReportBean;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.workbench.adapter.AreaReportListAdapter;
import com.common.module.ui.workbench.contact.AreaReportListContact;
import com.common.module.ui.workbench.presenter.AreaReportListPresenter;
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
import java.util.List;
import java.util.TimeZone;

/**
 * 区域上报列表
 */
public class AreaReportListActivity extends LoadingActivity implements View.OnClickListener, BaseAdapter.OnItemClickListener<AreaReportItem>, XRecyclerView.LoadingListener, AreaReportListContact.View {

    /**
     * After each response this holds the next page to request, not the last page shown.
     */
    private int mPage = 1;//页码
    private int mPageSize = 20;//每页条数

    /**
     * Keeps the last chosen range and passes it back to the dialog, so the dialog reopens with the
     * earlier selection.
     */
    private DialogHistoryDayBean bean;

    private LinearLayout ll_date_time;
    private TextView tv_start_time;
    private TextView tv_reset_time;
    private TextView tv_end_time;
    private TextView tv_area_report_btn;

    private XRecyclerView recyclerView;
    private List<AreaReportItem> mList;
    private AreaReportListAdapter areaReportListAdapter;

    /**
     * This pattern parses the start and end strings that the dialog returns in the bean.
     */
    private SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Both stay 0 until a range is chosen and go back to 0 on reset; they are sent to the server
     * as the string "0".
     */
    private long startTime = 0;
    private long endTime = 0;

    private AreaReportListPresenter areaReportListPresenter;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_area_reoprt_list;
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
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event == null) {
            return;
        }

        if (EventCode.CALEMDAR_DATE_TIME_SELECT == event.eventCode) {// 日期选择回显
            bean = (DialogHistoryDayBean) event.data;
            if (bean != null) {
                try {
                    // Both strings are parsed into epoch milliseconds; if one fails to parse, that
                    // field keeps its previous value.
                    startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                    endTime = ymd_hms.parse(bean.getEndTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                tv_start_time.setText(DateUtils.formatDateByYYMMDDHHmm(startTime));
                tv_end_time.setText(DateUtils.formatDateByYYMMDDHHmm(endTime));
                showWaitLoadingDialog("");
                // Going back to page 1 makes the response clear the list instead of appending to
                // it.
                mPage = 1;
                requestData();
            }
        } else if (EventCode.AREA_REPORT_TRUN_WORK_CHANGE == event.eventCode) {//区域上报关闭
            mPage = 1;
            requestData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        areaReportListPresenter = new AreaReportListPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.mine_area_report_list_title);
        setBackArrowVisable(0);
        bean = new DialogHistoryDayBean();
        ll_date_time = getView(R.id.ll_date_time);
        tv_start_time = getView(R.id.tv_start_time);
        tv_reset_time = getView(R.id.tv_reset_time);
        tv_end_time = getView(R.id.tv_end_time);
        ll_date_time.setOnClickListener(this);
        tv_reset_time.setOnClickListener(this);

        tv_area_report_btn = getView(R.id.tv_area_report_btn);
        tv_area_report_btn.setOnClickListener(this);

        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaReportListAdapter = new AreaReportListAdapter(this);
        recyclerView.setAdapter(areaReportListAdapter);
        areaReportListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);


        // Users without the "reportworks" operation do not see the bottom bar, which holds the add
        // button.
        if (!UserStore.getInstances().hasOperation("reportworks")) {
            getView(R.id.rl_bottom_options).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time the screen comes back to the foreground, for example after
        // returning from the add or detail screens.
        recyclerView.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_time://日期选择
                // On the first open, the range is pre-filled with today from 00:00:00 to 23:59:59
                // in GMT+8, with every group and child position set to -1. Later opens reuse the
                // bean from the last selection.
                if (TextUtils.isEmpty(bean.getStartTime())) {
                    ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                    Date data = Calendar.getInstance().getTime();
                    String begin = ymd.format(data.getTime()) + " " + "00:00:00";
                    String end = ymd.format(data.getTime()) + " " + "23:59:59";
                    bean.setStartGroupPosition(-1);
                    bean.setStartChildPosition(-1);
                    bean.setEndGroupPosition(-1);
                    bean.setEndChildPosition(-1);
                    bean.setStartTime(begin);
                    bean.setEndTime(end);
                }
                DateTimeSelectDialogActivity.start(mContext, bean, false, 43800);
                break;
            case R.id.tv_reset_time:
                startTime = 0;
                endTime = 0;
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_start_time.setHint("开始时间");
                tv_end_time.setHint("结束时间");
                showWaitLoadingDialog("");
                mPage = 1;
                requestData();
                break;
            case R.id.tv_area_report_btn://新增区域上报
                UiSkipUtil.gotoAreaReportActivity(mContext, new Bundle());
                break;
        }
    }

    @Override
    public void onItemClick(View v, AreaReportItem entity, int position) {

        Bundle bundle = new Bundle();
        // The id goes as a string under "DATA", which the detail screen reads in initBundleData.
        bundle.putString("DATA", entity.getId() + "");
        UiSkipUtil.gotoAreaReportDetailActivity(mContext, bundle);
    }

    /**
     * 请求列表数据
     */
    private void requestData() {
        areaReportListPresenter.queryReportWorks(startTime + "", endTime + "", mPage, mPageSize);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // mPage is not reset here, so this requests the page that the previous response already
        // advanced to.
        requestData();
    }

    @Override
    public void queryReportWorksView(AreaReportBean bean) {
        dismissDialog();
        if (bean != null) {
            // The server's page number replaces mPage, so the choice between clearing and
            // appending follows the response.
            mPage = bean.getPageNo();
            int totalCount = bean.getTotalCount();
            List<AreaReportItem> mlist = bean.getData();
            // Page 1 replaces the list contents; later pages are appended.
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
            } else {
                recyclerView.loadMoreComplete();
            }
            if (!ListUtils.isEmpty(mlist)) {
                mList.addAll(mlist);
            }
            areaReportListAdapter.setDataList(mList);
            // The page count uses a literal 20, matching mPageSize. For example, 45 items gives
            // (45+19)/20 = 3 pages, and an exact 40 gives 2.
            int i = (totalCount + 19) / 20;
            // With 45 items in total, a page-2 response gives 2 < 3, so mPage becomes 3 for the
            // next load-more; the page-3 response then turns on no-more.
            if (mPage < i) {
                mPage = mPage + 1;
            } else {
                recyclerView.setNoMore(true);
            }

        }
    }


    @Override
    public void errorView(String errorMessage, int errorType, String tag) {
        dismissDialog();
        // Stops whichever indicator matches the current page. mPage is left unchanged, so a
        // retried load-more asks for the same page again.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show(this, errorMessage);
        }
    }
}
