/*
 * Shows the full log of one work order, whose id arrives as DATA in the launch bundle. The log is
 * fetched in one request with no paging: first from initView behind the loading view, then again
 * on pull-to-refresh or on reload from the error view. Each reply stops the refresh indicator and
 * switches to the content, empty or network-error view.
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.order.OrderLog;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.workbench.adapter.OrderLogListAdapter;
import com.common.module.ui.workbench.contact.WorkLogContact;
import com.common.module.ui.workbench.presenter.WorkLogPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.List;

/**
 * 工单日志：DATA 为工单id
 */
public class WorkLogActivity extends LoadingActivity implements XRecyclerView.LoadingListener, WorkLogContact.View {

    private String workId;
    private XRecyclerView recyclerView;
    private OrderLogListAdapter adapter;
    private WorkLogPresenter workLogPresenter;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            // workId stays null when no bundle is given, and every queryOrderLog call then
            // receives that null.
            workId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_work_log;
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
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(R.string.order_log_title);
        setBackArrowVisable(View.VISIBLE);
        workLogPresenter = new WorkLogPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderLogListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        // Load-more is off because queryOrderLog takes no page arguments, and onLoadMore is left
        // empty to match.
        recyclerView.setLoadingMoreEnabled(false);
        showLoadingView();
        workLogPresenter.queryOrderLog(workId);
    }

    @Override
    public void onRefresh() {
        workLogPresenter.queryOrderLog(workId);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onReload() {
        // Reload shows the full loading view again, while pull-to-refresh relies only on the
        // list's own indicator.
        showLoadingView();
        workLogPresenter.queryOrderLog(workId);
    }

    @Override
    public void queryOrderLogView(List<OrderLog> logs) {
        recyclerView.refreshComplete();
        // Null or empty logs show the no-content view, and the adapter keeps whatever rows it had
        // before.
        if (ListUtils.isEmpty(logs)) {
            showNoContentView();
            return;
        }
        showContentView();
        adapter.setDataList(logs);
    }

    @Override
    public void errorView(String msg, int code, String url) {
        recyclerView.refreshComplete();
        // Any failure, including one during pull-to-refresh, switches to the network-error view,
        // whose reload comes back through onReload.
        showNetErrorView();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }
}
