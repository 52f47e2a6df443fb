/*
 * Shows a paged list of inspection reports, optionally filtered by a device id from the launch
 * bundle and by a time range. requestData sends the current page, size and time bounds.
 * queryInspectionReportsView replaces the rows on page 1, appends them otherwise, and moves mPage
 * on to the next page or marks the end. Event-bus messages bring back a chosen time range or a
 * report change, and both trigger a reload. A tap on a draft (status 0) opens the editor only for
 * its creator, other reports open the detail screen, and a long press on a draft offers to delete
 * it.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.account.User;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.bean.order.InspectionReportBean;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.mine.adapter.InspectionReportListAdapter;
import com.common.module.ui.mine.contact.InspectionReportContact;
import com.common.module.ui.mine.contact.InspectionReportOptContact;
import com.common.module.ui.mine.presenter.InspectionReportOptPresenter;
import com.common.module.ui.mine.presenter.InspectionReportPresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.utils.VibratorUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 巡检报告列表
 */
public class InspectionReportListActivity extends LoadingActivity implements View.OnClickListener,BaseAdapter.OnItemClickListener<InspectionReportItem>,XRecyclerView.LoadingListener,
        InspectionReportContact.View,InspectionReportOptContact.View{

    private LinearLayout ll_date_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_reset_time;
    private TextView tv_new_inspection_report_btn;
    private XRecyclerView recyclerView;
    private InspectionReportListAdapter inspectionReportListAdapter;
    private List<InspectionReportItem> mList;
    /**
     * Null when the launch bundle has no "DATA" entry; the list is then unfiltered and the
     * new-report button starts at step one.
     */
    private String deviceId;
    private InspectionReportPresenter inspectionReportPresenter;
    private InspectionReportOptPresenter inspectionReportOptPresenter;
    /**
     * The next page to request. It is taken from each reply and advanced after it, and reset to 1
     * before a fresh load.
     */
    private int mPage = 1;
    private int mPageSize = 20;

    /**
     * Holds the last range sent to the selector, so it reopens with the previous choice.
     */
    private DialogHistoryDayBean bean;

    private SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Range bounds in milliseconds, sent as strings; 0 is what the reset button puts back.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event == null){
            return;
        }

        if (EventCode.CALEMDAR_DATE_TIME_SELECT == event.eventCode) {
            bean = (DialogHistoryDayBean) event.data;
            if (bean != null){
                try {
                    // Both strings are parsed with the full date-time pattern. On a parse failure
                    // the trace is printed and any bound not yet parsed keeps its old value.
                    startTime = ymd_hms.parse(bean.getStartTime()).getTime();
                    endTime = ymd_hms.parse(bean.getEndTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_start_time.setText(DateUtils.formatDateByYYMMDDHHmm(startTime));
                tv_end_time.setText(DateUtils.formatDateByYYMMDDHHmm(endTime));

                showWaitLoadingDialog("");
                requestData();
            }
        }else if (EventCode.AREA_REPORT_TRUN_WORK_CHANGE == event.eventCode){  //  更新报告列表
            // A changed report can move rows between pages, so the list is reloaded from page 1.
            mPage = 1;
            requestData();
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_inspection_reoprt_list;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        deviceId = bundle.getString("DATA");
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
    protected void initView(Bundle savedInstanceState) {
        inspectionReportPresenter = new InspectionReportPresenter(this);
        inspectionReportOptPresenter = new InspectionReportOptPresenter(this);
        mList = new ArrayList<>();

        setCenterTitle(R.string.mine_inspection_report_list_title);
        setBackArrowVisable(0);

        bean = new DialogHistoryDayBean();

        ll_date_time = (LinearLayout) getView(R.id.ll_date_time);
        tv_start_time = (TextView) getView(R.id.tv_start_time);

        tv_reset_time = (TextView) getView(R.id.tv_reset_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);

        ll_date_time.setOnClickListener(this);
        tv_reset_time.setOnClickListener(this);

        tv_new_inspection_report_btn  = (TextView) getView(R.id.tv_new_inspection_report_btn);
        tv_new_inspection_report_btn.setOnClickListener(this);

        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        inspectionReportListAdapter = new InspectionReportListAdapter(this);
        recyclerView.setAdapter(inspectionReportListAdapter);
        inspectionReportListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        // Without the "reportworks" operation, the bottom bar holding the new-report button is
        // hidden.
        if (!UserStore.getInstances().hasOperation("reportworks")){
            getView(R.id.rl_bottom_options).setVisibility(View.GONE);
        }

        inspectionReportListAdapter.setOnLongItemClickListener(new InspectionReportListAdapter.OnLongItemClickListener<InspectionReportItem>() {
            @Override
            public void onLongItemClick(View view, InspectionReportItem item, int position) {
                VibratorUtil.Vibrate(InspectionReportListActivity.this, 100);

                // Only drafts (status 0) can be deleted. The null check comes first because the
                // status is an object and comparing a null with 0 would throw.
                if (item.getStatus() != null && item.getStatus() == 0){
                    WarningDialogFragment warningDialogFragment =
                            WarningDialogFragment.newInstance("提示","确定删除该报告");
                    if (warningDialogFragment.isAdded()) {
                        warningDialogFragment.dismissAllowingStateLoss();
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(warningDialogFragment, "save_image_dialog");
                    transaction.commitAllowingStateLoss();
                    warningDialogFragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                        @Override
                        public void onConfirmClick() {
                            showWaitLoadingDialog("");
                            // The result comes back in reportDelete, which closes the wait dialog
                            // and refreshes the list.
                            inspectionReportOptPresenter.reportDelete(item.getId());
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }else {
                    showToastDialog("无法删除已经生成报告的巡检");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_date_time) {

            // On first use the selector is seeded with today from 00:00:00 to 23:59:59 in GMT+8;
            // later opens reuse the range returned last time.
            if (TextUtils.isEmpty(bean.getStartTime())) {
                ymd_hms.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));//设置时区为GMT+8:00
                ymd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                Calendar cal = Calendar.getInstance();//获取当前时间
                final Date date = cal.getTime();//获取时间
                String startTime = ymd.format(date.getTime()) + " 00:00:00";
                String endTime = ymd.format(date.getTime()) + " 23:59:59";
                bean.setStartGroupPosition(-1);
                bean.setStartChildPosition(-1);
                bean.setEndGroupPosition(-1);
                bean.setEndChildPosition(-1);
                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
            }

            // The chosen range returns through onMessageEvent as a CALEMDAR_DATE_TIME_SELECT
            // event.
            DateTimeSelectDialogActivity.start(mContext, bean,false,43800);

        } else if (id == R.id.tv_reset_time) {

            // The labels are cleared and both bounds go back to 0, but bean keeps its strings, so
            // the selector still reopens at the old range.
            startTime = 0;
            endTime = 0;
            tv_start_time.setText("");
            tv_end_time.setText("");
            tv_start_time.setHint("开始时间");
            tv_end_time.setHint("结束时间");


            showWaitLoadingDialog("");
            requestData();

        } else if (id == R.id.tv_new_inspection_report_btn) {
            Bundle bundle = new Bundle();
            // When a device is already known, the device-picking step is skipped and its id goes
            // straight to the second step.
            if(!TextUtils.isEmpty(deviceId)){
                bundle.putString("DATA2",deviceId);
                UiSkipUtil.gotoInspectionReportAddSecondStep(mContext,bundle);
            }else{
                UiSkipUtil.gotoInspectionReportAddOneStep(mContext,bundle);
            }
        }
    }

    @Override
    public void onItemClick(View view, InspectionReportItem inspectionReportItem, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", inspectionReportItem.getId()+"");
        bundle.putString("DATA2", inspectionReportItem.getDeviceId()+"");

        // A draft opens in the editor only for the user who created it. If the current user or the
        // creator is unknown, the tap is ignored.
        if (inspectionReportItem.getStatus() != null && inspectionReportItem.getStatus() == 0) {

            User user = UserStore.getInstances().getUserValue();
            if (user == null || TextUtils.isEmpty(user.getId()) || TextUtils.isEmpty(inspectionReportItem.getCreatedBy())){
                return;
            }
            if (inspectionReportItem.getCreatedBy().equals(user.getId())){
                UiSkipUtil.gotoInspectionReportAddSecondStep(mContext,bundle);
            }else {
                showToastDialog("暂无法查看"+inspectionReportItem.getCreatedByName()+"创建的报告");
            }

        }else {
            // Any status other than 0, including null, opens the read-only detail screen.
            UiSkipUtil.gotoInspectionReportDetailActivity(mContext,bundle);
        }

    }

    private void requestData(){
        // The device id, page number, page size and both time bounds as strings are the only
        // filters this screen sets.
        inspectionReportPresenter.queryInspectionReports(null,null,deviceId,null,null,mPage,mPageSize,startTime+"",endTime+"");
    }
    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // It relies on mPage having been advanced by the previous reply.
        requestData();
    }

    @Override
    public void queryInspectionReportsView(InspectionReportBean bean) {
        dismissDialog();

        if (bean == null){
            return;
        }

        // The page number from the reply, not the one requested, decides whether rows are replaced
        // (page 1) or appended.
        mPage = bean.getPageNo();
        int count = bean.getTotalCount();
        List<InspectionReportItem> datalist = bean.getData();

        if (mPage == 1){
            recyclerView.refreshComplete();
            mList.clear();
        }else {
            recyclerView.loadMoreComplete();
        }

        if (!ListUtils.isEmpty(datalist)) {
            mList.addAll(datalist);
        }

        inspectionReportListAdapter.setDataList(mList);

        // Pages are counted with a partly filled last page. For example, 45 reports with size 20
        // give (45+19)/20 = 3, so pages 1 and 2 advance mPage and page 3 sets no-more.
        int pageSize = (count + mPageSize - 1) / mPageSize;
        // With zero reports there are 0 pages, so the end of the list is marked after the first
        // reply.
        if (mPage < pageSize) {
            mPage = mPage + 1;
        }else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String message, int errorCode, String url) {
        dismissDialog();
        // Ends whichever spinner matches the current page, so a failed load-more doesn't leave the
        // footer spinning.
        if (mPage == 1){
            recyclerView.refreshComplete();
        }else {
            recyclerView.loadMoreComplete();
        }
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(this, message);
    }

    @Override
    public void reportDelete(String result) {
        dismissDialog();
        ToastUtils.show(this,"删除成功");
        // The list is refreshed after a delete so the removed report disappears.
        recyclerView.refresh();
    }

    /**
     * This screen only deletes reports, so the other callbacks of that view interface are left
     * empty.
     */
    @Override
    public void queryInspectionReportDetailPowerView(InspectionReportItem item) {

    }

    @Override
    public void queryInspectionReportDetailView(InspectionReportItem item) {
    }

    @Override
    public void reportSaveView(InspectionReportItem item) {

    }

    @Override
    public void reportGenerateView(InspectionReportItem item) {

    }

}
