/*
 * Lists the user's collected faults or alarms page by page and opens the detail screen for a
 * tapped item. FAULT_ALARM_TYPE chooses which kind is requested; the header popup switches it and
 * reloads from the first page. Every request passes the current type, mPage and mPageSize to
 * DeviceFaultCollectPresenter. The answer arrives in queryFaultCollectListView, which replaces or
 * extends mList and moves mPage on to the next page to fetch, so onLoadMore just repeats the
 * request. Errors end any pending refresh or load-more.
 */
package com.common.module.ui.mine.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultCollectBean;
import com.common.module.bean.faultalarm.FaultCollectItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.filterdialog.FilterFaultAlarmOption;
import com.common.module.ui.mine.adapter.FaultCollectListAdapter;
import com.common.module.ui.mine.contact.DeviceFaultCollectContact;
import com.common.module.ui.mine.presenter.DeviceFaultCollectPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功 能：故障，报警信息选择
 */
public class FaultAlarmCollectionActivity extends LoadingActivity implements View.OnClickListener,
        BaseAdapter.OnItemClickListener<FaultCollectItem>,
        XRecyclerView.LoadingListener, DeviceFaultCollectContact.View {
    private DeviceFaultCollectPresenter deviceFaultCollectPresenter;
    /**
     * Next page number to request. Each response overwrites it with its own page number, then
     * advances it while more pages remain.
     */
    private int mPage = 1;
    /**
     * Page size sent with each request.
     */
    private int mPageSize = 20;
    private int FAULT_ALARM_TYPE = 1;//1，故障，2、报警，默认为1
    private TextView tv_right_option;
    private XRecyclerView recyclerView;
    private FaultCollectListAdapter faultCollectListAdapter;
    /**
     * Holds the rows of all loaded pages; the adapter is given this same list after each response.
     */
    private List<FaultCollectItem> mList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceFaultCollectPresenter = new DeviceFaultCollectPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.mine_fault_alarm_collection_title);
        setBackArrowVisable(0);
        tv_right_option = (TextView) getView(R.id.tv_right_option);
        tv_right_option.setVisibility(View.VISIBLE);
        Drawable mRightDrawable = getResources().getDrawable(R.mipmap.devices_filter_arrow_down);
        mRightDrawable.setBounds(0, 0, mRightDrawable.getMinimumWidth(), mRightDrawable.getMinimumHeight());
        tv_right_option.setCompoundDrawables(null, null, mRightDrawable, null);
        tv_right_option.setOnClickListener(this);
        tv_right_option.setText("故障");
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        faultCollectListAdapter = new FaultCollectListAdapter(this);
        recyclerView.setAdapter(faultCollectListAdapter);
        faultCollectListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        // The first load shows the full-screen loading view rather than a dialog.
        showLoadingView();
        deviceFaultCollectPresenter.queryFaultCollectList(FAULT_ALARM_TYPE, mPage, mPageSize);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_right_option) {
            // A new popup is built on each tap of the header option.
            FilterFaultAlarmOption option = new FilterFaultAlarmOption(this);
            option.findViewById(R.id.tv_fault).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_right_option.setText("故障");
                    FAULT_ALARM_TYPE = 1;
                    showWaitLoadingDialog("");
                    // Going back to page 1 makes the response clear mList and restart paging for
                    // the new type.
                    mPage = 1;
                    requestData();
                    option.dismiss();
                }
            });
            option.findViewById(R.id.tv_alarm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_right_option.setText("报警");
                    FAULT_ALARM_TYPE = 2;
                    showWaitLoadingDialog("");
                    mPage = 1;
                    requestData();
                    option.dismiss();
                }
            });
            option.showPopupWindow(v);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_fault_alarm_collection;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onItemClick(View view, FaultCollectItem faultCollectItem, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", faultCollectItem.getId());
        bundle.putInt("DATA2", FAULT_ALARM_TYPE);
        bundle.putString("DATA3", faultCollectItem.getDeviceId());
        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
    }

    private void requestData() {
        deviceFaultCollectPresenter.queryFaultCollectList(FAULT_ALARM_TYPE, mPage, mPageSize);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response replace the list instead of appending to it.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // mPage already points to the next page, as set by the previous response.
        requestData();
    }

    @Override
    public void queryFaultCollectListView(FaultCollectBean faultCollectBeans) {
        dismissDialog();
        if (faultCollectBeans != null) {
            // The page number comes from the server, so a page-1 response takes the replace path
            // below.
            mPage = faultCollectBeans.getPageNo();
            int total = faultCollectBeans.getTotalCount();
            List<FaultCollectItem> faultCollectItems = faultCollectBeans.getData();
            // On the first page: end pull-to-refresh, clear the list, and choose the empty or
            // content view by whether this page has rows.
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
                if (ListUtils.isEmpty(faultCollectItems)) {
                    showNoContentView();
                } else {
                    showContentView();
                }
            } else {
                // Later pages only end the load-more spinner; their rows are appended below.
                recyclerView.loadMoreComplete();
            }
            if (!ListUtils.isEmpty(faultCollectItems)) {
                mList.addAll(faultCollectItems);
            }
            faultCollectListAdapter.setFaultOrAlarmType(FAULT_ALARM_TYPE);
            faultCollectListAdapter.setDataList(mList);
            // This uses the literal 20, not mPageSize. For example, total 45 gives 3 pages, total
            // 40 gives 2, and total 0 gives 0.
            int totalPage = (total + 19) / 20;
            // Continuing with total 45: page 1 moves mPage to 2, page 2 moves it to 3, and page 3
            // fails the test and turns off load-more.
            if (mPage < totalPage) {
                mPage = mPage + 1;
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void errorView(String errMsg, int errCode, String path) {
        dismissDialog();
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // An error switches the screen to the network error view only when no list is loaded yet.
        if (ListUtils.isEmpty(mList)) {
            showNetErrorView();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.show(this, errMsg);
        }
    }

}
