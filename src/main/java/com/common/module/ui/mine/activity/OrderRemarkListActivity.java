/*
 * Lists the user's work log entries page by page, using the same bookkeeping as the schedule list.
 * mPage starts at 1; refresh and onReload reset it, and load-more sends it unchanged.
 * getMyWorkLogView replaces or extends mList from each reply and advances mPage. The first page
 * picks between the empty view and the content view. A failure shows the network error view only
 * while nothing is listed, and onReload from there shows the loading view and starts over.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.order.OrderLog;
import com.common.module.bean.order.OrderLogBean;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.mine.contact.OrderRemarkListContact;
import com.common.module.ui.mine.presenter.OrderRemarkListPresenter;
import com.common.module.ui.workbench.adapter.OrderLogListAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的工作记录：当前用户在各工单上的操作记录，分页
 */
public class OrderRemarkListActivity extends LoadingActivity implements OrderRemarkListContact.View, XRecyclerView.LoadingListener {

    private OrderRemarkListPresenter orderRemarkListPresenter;
    private XRecyclerView recyclerView;
    private OrderLogListAdapter orderLogListAdapter;
    private List<OrderLog> mList;
    private int mPage = 1;
    private int mPageSize = 20;

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderRemarkListPresenter = new OrderRemarkListPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.mine_order_remark_title);
        setBackArrowVisable(View.VISIBLE);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderLogListAdapter = new OrderLogListAdapter(this);
        recyclerView.setAdapter(orderLogListAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        // The loading view covers the screen until the first reply switches it to content or
        // empty, or an error switches it to the network error view.
        showLoadingView();
        requestData();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_remark_list;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    private void requestData() {
        orderRemarkListPresenter.getMyWorkLog(mPage, mPageSize);
    }

    @Override
    public void onReload() {
        showLoadingView();
        // A reload always starts from page 1 so the reply replaces the list.
        mPage = 1;
        requestData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void getMyWorkLogView(OrderLogBean bean) {
        if (bean == null) {
            return;
        }
        mPage = bean.getPageNo();
        int total = bean.getTotalCount();
        List<OrderLog> data = bean.getData();
        // Only a first page decides between the empty view and the content view; later pages
        // append without changing the view state.
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            if (ListUtils.isEmpty(data)) {
                showNoContentView();
            } else {
                showContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(data)) {
            mList.addAll(data);
        }
        orderLogListAdapter.setDataList(mList);
        // Same ceiling division as the schedule list: a total of 41 gives 3 pages, so no-more is
        // set on the reply for page 3.
        int totalPage = (total + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // An error during refresh or load-more keeps the list on screen and only shows the toast.
        if (ListUtils.isEmpty(mList)) {
            showNetErrorView();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
