/*
 * Shows a paged list of device early-warning items, filtered by a status number and optional
 * search text from its arguments. The first page is requested as soon as the view is built. The
 * presenter replies through getDeviceEarlyWarningDataView or errorView, and pull-to-refresh and
 * load-more both reuse requestData with the shared mPage counter. Each response replaces the list
 * on page 1 or appends to it, updates the total count label, and either advances mPage or marks
 * the end of the list. Tapping an item opens the device detail for its device id.
 */
package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DevicesWarnBean;
import com.common.module.bean.devices.DevicesWarnItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.mine.adapter.DevicesWarningListAdapter;
import com.common.module.ui.mine.contact.DevicesWarningContact;
import com.common.module.ui.mine.presenter.DevicesWarningPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物联设备预警列表
 */
public class DevicesWarningListFragment extends BaseFragment implements BaseAdapter.OnItemClickListener<DevicesWarnItem>, XRecyclerView.LoadingListener, DevicesWarningContact.View {

    private XRecyclerView recyclerView;
    private DevicesWarningListAdapter devicesWarningListAdapter;
    private DevicesWarningPresenter devicesWarningPresenter;
    private TextView tv_total;

    /**
     * Page to ask for next: taken from the server's page number in each response, then advanced
     * when more pages remain.
     */
    private int mPage = 1;  //页数
    private int mPageSize = 20; //每页个数
    private List<DevicesWarnItem> mList;//数据集合

    /**
     * Filled from DATA; Bundle.getInt gives 0 when the key is absent.
     */
    private Integer simStatus;
    private String searchText;

    public static DevicesWarningListFragment newInstance(int num) {
        Bundle args = new Bundle();
        args.putInt("DATA", num);
        DevicesWarningListFragment fragment = new DevicesWarningListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param keyWordId 模糊查询
     */
    public static DevicesWarningListFragment newInstance(Integer num, String keyWordId) {
        // num is unboxed by putInt, so a null num throws NullPointerException.
        Bundle args = new Bundle();
        args.putInt("DATA", num);
        args.putString("DATA2", keyWordId);
        DevicesWarningListFragment fragment = new DevicesWarningListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }
    
    @Override
    protected int getViewLayout() {
        return R.layout.fragment_iot_warning;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            simStatus = bundle.getInt("DATA");
            searchText = bundle.getString("DATA2");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        devicesWarningPresenter = new DevicesWarningPresenter(this);
        tv_total = (TextView) getView(R.id.tv_total);
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        devicesWarningListAdapter = new DevicesWarningListAdapter(mContext);
        recyclerView.setAdapter(devicesWarningListAdapter);
        devicesWarningListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        mList = new ArrayList<>();
        // The loading view stays until the first response picks the content view or the empty
        // view.
        showLoadingView();
        requestData();
    }

    private void requestData() {
        devicesWarningPresenter.getDeviceEarlyWarningData(simStatus, mPage, mPageSize, searchText);
    }

    @Override
    public void errorView(String error, int code, String data) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(mContext, error);
        }
        // mPage is 1 during a refresh or the first load, so the matching refresh or load-more
        // indicator is stopped.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void getDeviceEarlyWarningDataView(DevicesWarnBean data) {
        if (data == null) {
            return;
        }
        // The server's page number replaces the local counter, so the next step builds on the page
        // actually returned.
        mPage = data.getPageNo();
        int totalCount = data.getTotalCount();
        // Example with 20 per page: 45 items gives (45 + 19) / 20 = 3, and 40 items gives 2.
        int sumPage = (totalCount + mPageSize - 1) / mPageSize;
        tv_total.setText("预警列表（" + totalCount + "）");
        // Only the first page clears old items and chooses between the empty view and the content
        // view; later pages only stop the load-more indicator and append.
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            if (ListUtils.isEmpty(data.getData())) {
                showNoContentView();
            } else {
                showContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(data.getData())) {
            mList.addAll(data.getData());
        }

        devicesWarningListAdapter.setDataList(mList);

        // Example with 45 items over 3 pages: the response for page 2 sets mPage to 3 for the next
        // load-more, and the response for page 3 marks no more data.
        if (mPage < sumPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response clear the list before adding items.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as already advanced by the last response.
        requestData();
    }

    @Override
    public void onItemClick(View view, DevicesWarnItem item, int position) {
        Bundle bd = new Bundle();
        bd.putString("DATA", item.getDeviceId());
        UiSkipUtil.gotoDevicesDetail(mContext, bd);
    }

}
