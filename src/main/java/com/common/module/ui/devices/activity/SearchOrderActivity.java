/*
 * Shows order results in a pull-to-refresh list that loads pages of twenty. Each onResume triggers
 * a refresh, which resets to page 1. onRefresh and onLoadMore both go through query, which
 * subclasses override to change the data source. queryOrderListView merges each page into mList
 * and moves mPage ahead when more pages remain. Tapping an order opens its detail screen by order
 * id.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.order.Order;
import com.common.module.bean.order.OrderBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.workbench.adapter.OrderListAdapter;
import com.common.module.ui.workbench.contact.WorkListContact;
import com.common.module.ui.workbench.presenter.WorkListPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单搜索结果：DATA 为搜索关键字
 */
public class SearchOrderActivity extends LoadingActivity implements BaseAdapter.OnItemClickListener<Order>,
        XRecyclerView.LoadingListener, WorkListContact.View {

    /** The bundle's DATA: the search keyword here, the device id in DevicesLinkOrderActivity. */
    private String data;
    /**
     * Next page to request. It is reset to 1 on refresh and otherwise taken from the server's
     * pageNo plus one.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private XRecyclerView recyclerView;
    private OrderListAdapter adapter;
    private List<Order> mList;
    private WorkListPresenter workListPresenter;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            data = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_list;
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
        setCenterTitle(R.string.order_search_title);
        setBackArrowVisable(View.VISIBLE);
        workListPresenter = new WorkListPresenter(this);
        mList = new ArrayList<>();
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * Refreshing on every resume reloads page 1, so returning from an order's detail shows current
     * data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.refresh();
    }

    @Override
    public void onItemClick(View view, Order item, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", item.getOrderId());
        UiSkipUtil.gotoOrderDetail(mContext, bundle);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        query(mPage, mPageSize, data);
    }

    /**
     * Relies on queryOrderListView having already advanced mPage past the page last loaded.
     */
    @Override
    public void onLoadMore() {
        query(mPage, mPageSize, data);
    }

    /**
     * Sends null for the third criterion and the DATA value as the last. Subclasses override this
     * to use another presenter.
     */
    protected void query(int page, int pageSize, String data) {
        workListPresenter.queryOrderList(page, pageSize, null, data);
    }

    @Override
    public void onReload() {
        recyclerView.refresh();
    }

    /**
     * Page 1 replaces the list, and any other page is appended. The number of pages is rounded up,
     * so a total count of 45 gives (45 + 19) / 20 = 3. mPage moves ahead only while it is below
     * that, and on page 3 the list is set to no more. An empty merged list shows the no-content
     * view and leaves the no-more state as it was.
     */
    @Override
    public void queryOrderListView(OrderBean bean) {
        if (bean == null) {
            return;
        }
        mPage = bean.getPageNo();
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(bean.getData())) {
            mList.addAll(bean.getData());
        }
        if (mList.isEmpty()) {
            showNoContentView();
            return;
        }
        showContentView();
        adapter.setDataList(mList);
        int totalPage = (bean.getTotalCount() + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage = mPage + 1;
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    /**
     * Ends both refresh and load-more so the list can be pulled again. mPage is unchanged, so the
     * next load-more asks for the same page.
     */
    @Override
    public void errorView(String msg, int code, String url) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }
}
