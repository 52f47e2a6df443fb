/*
 * Shows a paged list of fault or alarm results for a keyword. The type from the arguments is given
 * to the adapter, to every presenter query and to the detail screen opened on click. mPage always
 * holds the next page to ask for: each response sets it to the returned page number and then adds
 * one if more pages remain, so onLoadMore just requests mPage. The first load happens when the
 * fragment first becomes visible; pull-to-refresh and the error view's reload both restart at page
 * 1.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.DeviceDetailFaultAlarmListAdapter;
import com.common.module.ui.devices.contact.FaultAlarmListContact;
import com.common.module.ui.devices.presenter.FaultAlarmListPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索故障（type 1）或报警（type 2）的结果列表，分页加载
 */
public class SearchResultFaultAlarmFragment extends BaseFragment implements BaseAdapter.OnItemClickListener<FaultAlarmItem>, XRecyclerView.LoadingListener, FaultAlarmListContact.View {
    private XRecyclerView recyclerView;
    private DeviceDetailFaultAlarmListAdapter adapter;
    private FaultAlarmListPresenter faultAlarmListPresenter;
    private List<FaultAlarmItem> mList;
    /**
     * Page to request next, advanced by faultAlarmListView after each successful page.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private String keyWord;
    /**
     * Falls back to 1 when the argument is missing.
     */
    private int FAULT_ALARM_TYPE = 1;

    public static SearchResultFaultAlarmFragment newInstance(String keyWord, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        bundle.putInt("DATA2", type);
        SearchResultFaultAlarmFragment fragment = new SearchResultFaultAlarmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            FAULT_ALARM_TYPE = bundle.getInt("DATA2", 1);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_fault_alarm_search_result;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        faultAlarmListPresenter = new FaultAlarmListPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DeviceDetailFaultAlarmListAdapter(mContext);
        adapter.setFAULT_ALARM_TYPE(FAULT_ALARM_TYPE);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        mList = new ArrayList<>();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        //首次可见时加载
        if (isVisible && ListUtils.isEmpty(mList)) {
            showLoadingView();
            mPage = 1;
            requestData();
        }
    }

    private void requestData() {
        // The two trailing filters are always null here, so only type and keyword narrow the
        // search.
        faultAlarmListPresenter.queryFaultOrAlarmListByKeyword(mPage, mPageSize, FAULT_ALARM_TYPE, keyWord, null, null);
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
    public void onReload() {
        super.onReload();
        mPage = 1;
        requestData();
    }

    @Override
    public void onItemClick(View view, FaultAlarmItem data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data.getId());
        bundle.putInt("DATA2", FAULT_ALARM_TYPE);
        bundle.putString("DATA3", data.getDeviceId());
        UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
    }

    @Override
    public void faultAlarmListView(FaultAlarmBean bean) {
        // The page number comes from the server. Page 1 or below counts as a refresh and replaces
        // the list; higher pages are appended.
        mPage = bean.getPageNo();
        if (mPage <= 1) {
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
        } else {
            showContentView();
        }
        adapter.setDataList(mList);
        // Ceiling of totalCount / pageSize: 45 results give 2 + 1 = 3 pages, and 40 give exactly
        // 2.
        int totalPage = bean.getTotalCount() / mPageSize + (bean.getTotalCount() % mPageSize == 0 ? 0 : 1);
        // With 3 pages, after page 2 mPage becomes 3 for the next load-more; after page 3 no-more
        // is set instead.
        if (mPage < totalPage) {
            mPage += 1;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
        // If results are already shown, a failed page only toasts and the list stays visible.
        if (ListUtils.isEmpty(mList)) {
            showNetErrorView();
        }
    }
}
