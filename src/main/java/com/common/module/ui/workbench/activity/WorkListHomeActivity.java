/*
 * Shows work orders page by page, filtered by a status tab, with each tab labelled by its
 * per-status count. WorkListPresenter answers with a page in queryOrderListView.
 * WorkStatusDistributedPresenter answers with the status list in queryWorkStatusDistributedView,
 * which builds or relabels the tabs. mPage, mList and workStatus are the shared state: a tab
 * change or a refresh resets mPage to 1, and each reply replaces or extends mList and moves mPage
 * on while pages remain. Both queries run again on every onResume.
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.order.Order;
import com.common.module.bean.order.OrderBean;
import com.common.module.bean.order.OrderStatus;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.workbench.adapter.OrderListAdapter;
import com.common.module.ui.workbench.contact.WorkListContact;
import com.common.module.ui.workbench.contact.WorkStatusDistributedContact;
import com.common.module.ui.workbench.presenter.WorkListPresenter;
import com.common.module.ui.workbench.presenter.WorkStatusDistributedPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单列表：按状态分页显示工单，各状态标签带工单数；可搜索、新建工单
 */
public class WorkListHomeActivity extends LoadingActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener,
        BaseAdapter.OnItemClickListener<Order>, XRecyclerView.LoadingListener, WorkListContact.View, WorkStatusDistributedContact.View {

    /**
     * After each response mPage holds the next page to ask for.
     */
    private int mPage = 1;
    /**
     * Used both in the request and in the page count worked out in queryOrderListView, so the two
     * always agree.
     */
    private int mPageSize = 20;
    /**
     * 0 全部
     */
    private int workStatus = 0;

    private TabLayout tab_layout;
    private XRecyclerView recyclerView;
    private OrderListAdapter adapter;
    private List<Order> mList;

    private WorkListPresenter workListPresenter;
    private WorkStatusDistributedPresenter workStatusDistributedPresenter;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_work_list_home;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        workListPresenter = new WorkListPresenter(this);
        workStatusDistributedPresenter = new WorkStatusDistributedPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.order_list_title);
        setBackArrowVisable(View.VISIBLE);

        ImageView iv_right_option = getView(R.id.iv_right_option);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setImageResource(R.mipmap.search_icon);
        iv_right_option.setOnClickListener(this);

        tab_layout = getView(R.id.tab_layout);
        // The 全部 tab is always at index 0 with tag 0, and status tabs are added after it.
        // onTabSelected casts every tag to Integer, so each tag must be one.
        tab_layout.addTab(tab_layout.newTab().setText("全部").setTag(0));
        tab_layout.addOnTabSelectedListener(this);

        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        getView(R.id.tv_add_work).setOnClickListener(this);
        if (!UserStore.getInstances().hasOperation("addWork")) {
            getView(R.id.rl_bottom_options).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a detail (where the order may have changed) or from a new order reloads
        // the counts and the list.
        workStatusDistributedPresenter.queryWorkStatusDistributed();
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_option:
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "OrderListHomeActivity");
                UiSkipUtil.gotoSearch(mContext, bundle);
                break;
            case R.id.tv_add_work:
                UiSkipUtil.gotoWorkCreateActivity(mContext, new Bundle());
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the status code, with 0 for 全部. A new tab always restarts from page 1 behind
        // a loading dialog, which queryOrderListView or errorView dismisses.
        workStatus = (Integer) tab.getTag();
        showWaitLoadingDialog("");
        mPage = 1;
        requestData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemClick(View view, Order item, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", item.getOrderId());
        UiSkipUtil.gotoOrderDetail(mContext, bundle);
    }

    private void requestData() {
        // Sends the current mPage. Callers reset it to 1 for a fresh list, while load-more relies
        // on the previous reply having moved it to the next page.
        workListPresenter.queryOrderList(mPage, mPageSize, workStatus, null);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // There is no increment here because mPage already holds the next page.
        requestData();
    }

    /**
     * One tab per status after "全部", labelled with its count. The tabs are built on the first
     * reply; later replies only relabel them.
     */
    @Override
    public void queryWorkStatusDistributedView(List<OrderStatus> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // When the status count is unchanged, only the labels change. For example, three statuses
        // mean four tabs counting 全部, and tab i+1 takes status i.
        if (tab_layout.getTabCount() == list.size() + 1) {
            for (int i = 0; i < list.size(); i++) {
                tab_layout.getTabAt(i + 1).setText(statusText(list.get(i)));
            }
            return;
        }
        // The listener is detached while rebuilding. Otherwise removing tabs and adding the
        // selected one would fire onTabSelected and send a list request on top of the one onResume
        // starts.
        tab_layout.removeOnTabSelectedListener(this);
        while (tab_layout.getTabCount() > 1) {
            tab_layout.removeTabAt(tab_layout.getTabCount() - 1);
        }
        for (OrderStatus status : list) {
            TabLayout.Tab tab = tab_layout.newTab().setText(statusText(status)).setTag(status.getStatus());
            // The tab whose status equals workStatus is added as selected, so the current filter
            // survives a rebuild. When workStatus is 0 no status tab matches, and 全部 stays as it
            // was.
            tab_layout.addTab(tab, status.getStatus() == workStatus);
        }
        tab_layout.addOnTabSelectedListener(this);
    }

    private String statusText(OrderStatus status) {
        // The label is the status name followed by the count in brackets; a count of 3 gives
        // name(3).
        return status.getStatusName() + "(" + status.getCount() + ")";
    }

    @Override
    public void queryOrderListView(OrderBean bean) {
        dismissDialog();
        if (bean == null) {
            return;
        }
        // mPage is taken from the reply, and page 1 means a fresh list, so the earlier rows are
        // cleared.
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
        adapter.setDataList(mList);
        // This is ceiling division. A total of 45 with a page size of 20 gives (45+19)/20 = 3
        // pages. After page 2, mPage becomes 3 and more loading stays on; after page 3 there is no
        // more. A total of 0 gives 0 pages, which also means no more.
        int totalPage = (bean.getTotalCount() + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage = mPage + 1;
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        // Both indicators are stopped because the failed request may have been either kind. mPage
        // is left alone, so the next load-more asks for the same page again.
        dismissDialog();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }
}
