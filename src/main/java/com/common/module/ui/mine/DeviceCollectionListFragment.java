/*
 * Base for paged device-collection lists. Subclasses supply the adapter and the request, and
 * report each result through showPage. initView builds the list and sends the first request.
 * Refresh and reload reset mPage to 1, while load-more sends whatever page showPage last set.
 * showPage and errorView end the refresh or load-more state and choose between the list, the empty
 * view and the error view. Arguments arrive as a keyword and an int type, which is stored as a
 * string.
 */
package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.mine.contact.DeviceCollectContact;
import com.common.module.ui.mine.presenter.DeviceCollectPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.FullyLinearLayoutManager;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备收藏列表：分页加载、下拉刷新，设备类型作为收藏类型查询
 */
public abstract class DeviceCollectionListFragment<T> extends BaseFragment implements XRecyclerView.LoadingListener, DeviceCollectContact.View {

    protected XRecyclerView recyclerView;
    protected BaseAdapter<T> mAdapter;
    protected DeviceCollectPresenter deviceCollectPresenter;

    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and is advanced by showPage.
     */
    protected int mPage = 1;  //页数
    protected int mPageSize = 20; //每页个数
    /**
     * Accumulated rows across all pages, handed whole to the adapter after each page.
     */
    protected List<T> mList;//数据集合

    protected String keyWord;
    protected String type;

    /**
     * @param keyWord 模糊查询
     * @param type    设备类型，作为收藏类型查询
     */
    protected static <F extends DeviceCollectionListFragment> F withArguments(F fragment, String keyWord, int type) {
        // Packs the keyword under DATA and the type under DATA2, the keys initBundleData reads.
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        bundle.putInt("DATA2", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected abstract BaseAdapter<T> createAdapter();

    protected abstract void requestData();

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            // A missing DATA2 key reads as 0, so type becomes "0".
            type = bundle.getInt("DATA2") + "";
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices_collection;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenter is created before requestData, which subclasses are expected to route
        // through it.
        deviceCollectPresenter = new DeviceCollectPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        mList = new ArrayList<>();

        // The loading view covers the list until the first page or an error arrives.
        showLoadingView();
        requestData();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1. showPage then clears the old rows when page 1 comes back.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // No reset here, because showPage has already moved mPage to the next page.
        requestData();
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoadingView();
        // Reload shows the loading view again and starts over from page 1.
        mPage = 1;
        requestData();
    }

    /**
     * 一页数据：第一页替换列表，之后的页追加，最后一页后不再加载
     */
    protected void showPage(int pageNo, int totalCount, List<T> data) {
        // The page number reported back replaces the local counter before any checks.
        mPage = pageNo;
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            // An empty first page shows the no-content view, and the list is still cleared.
            if (ListUtils.isEmpty(data)) {
                showNoContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(data)) {
            mList.addAll(data);
        }
        // The whole accumulated list is passed on every page, not just the new rows.
        mAdapter.setDataList(mList);

        // Page count rounded up: totalCount 45 with 20 per page gives (45+19)/20 = 3. On page 3,
        // no more pages load. A totalCount of 0 gives 0 pages, which also ends loading.
        int totalPage = (totalCount + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void queryDeviceCollectListView(DevicesCompanyBean devicesCompanyBean) {

    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean deviceOtherCompanyBean) {

    }

    @Override
    public void errorView(String msg, int code, String url) {
        // Both the refresh and load-more states are ended, since the failed request could have
        // been either.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // The error view replaces the list only when there is nothing to show; otherwise the rows
        // stay and only a toast appears.
        if (ListUtils.isEmpty(mList)) {
            showNetErrorView();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
