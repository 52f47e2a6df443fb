/*
 * Shows one paged list of maintenance reminders, filtered by a status or a search text taken from
 * the fragment arguments. Loading starts from recyclerView.refresh(), which goes through onRefresh
 * and resets to page 1, or from onLoadMore, which asks for the page kept in mPage. Both call the
 * presenter, and its answer arrives in queryMaintenanceRemindListView. That method sets mPage from
 * the response, rebuilds or extends mList, and then either moves mPage to the next page or marks
 * the list as finished. A tap opens the reminder detail, and an update event on the bus reloads
 * the first page.
 */
package com.common.module.ui.workbench;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceBean;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.workbench.adapter.MaintenanceRemindDeviceListAdapter;
import com.common.module.ui.workbench.contact.DeviceMaintenanceRemindContact;
import com.common.module.ui.workbench.presenter.DeviceMaintenanceRemindPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceRemindListFragment extends BaseFragment implements
        BaseAdapter.OnItemClickListener<DeviceMaintenanceItem>, XRecyclerView.LoadingListener,
        DeviceMaintenanceRemindContact.View {
    private DeviceMaintenanceRemindPresenter remindPresenter;
    private XRecyclerView recyclerView;
    private MaintenanceRemindDeviceListAdapter deviceListAdapter;
    private List<DeviceMaintenanceItem> mList;
    /**
     * Page to request next; after each successful response it holds either the following page or,
     * on the last page, the page just shown.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Status filter sent with each request; null means no status filter, which is what an argument
     * of 0 turns into.
     */
    private Integer status;
    private String searchText;

    /**
     * Builds a status-filtered list; a status of 0 leaves the list unfiltered, see initBundleData.
     */
    public static MaintenanceRemindListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt("DATA", status);
        MaintenanceRemindListFragment fragment = new MaintenanceRemindListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MaintenanceRemindListFragment newInstance(String searchText) {
        Bundle bundle = new Bundle();
        // Status is stored as 0 so it becomes null in initBundleData, leaving the search text as
        // the only filter.
        bundle.putInt("DATA", 0);
        bundle.putString("DATA2", searchText);
        MaintenanceRemindListFragment fragment = new MaintenanceRemindListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (null != bundle) {
            status = bundle.getInt("DATA");
            searchText = bundle.getString("DATA2");
            // Bundle.getInt returns 0 for a missing key, so an absent status and an explicit 0
            // both end up as null here; searchText stays null when DATA2 was not set.
            if(status.intValue()==0){
                status=null;
            }
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        remindPresenter = new DeviceMaintenanceRemindPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        deviceListAdapter = new MaintenanceRemindDeviceListAdapter(mContext);
        recyclerView.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        mList = new ArrayList<>();
    }


    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads only while the list is still empty, so coming back to a tab that already has rows
        // does not reload it.
        if (isVisible && ListUtils.isEmpty(mList)) {
            recyclerView.refresh();
        }
    }

    private void requestData() {
        // The first argument is always an empty string here; status may be null and searchText may
        // be null.
        remindPresenter.queryMaintenanceRemindList("",searchText, mPage, mPageSize,status);
    }

    @Override
    public void onItemClick(View view, DeviceMaintenanceItem model, int position) {
        Bundle bundle = new Bundle();
        // The detail screen gets both the reminder id and the device id of the tapped row.
        bundle.putString("DATA", model.getId());
        bundle.putString("DATA2", model.getDeviceId());
        UiSkipUtil.gotoMaintenanceRemindDetailActivity(mContext, bundle);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as left by the last response, which has already been moved on to the next
        // page.
        requestData();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The first page is requested again; the old rows stay on screen until that response
        // clears them.
        if (EventCode.DEVICE_MAINTENANCE_REMIND_LIST_UPDATE == event.eventCode) {
            mPage = 1;
            requestData();
        }
    }

    @Override
    public void queryMaintenanceRemindListView(DeviceMaintenanceBean model) {
        if (null == model) return;
        // The page number comes from the response, not the request, so the page-1 branch runs
        // whenever the server reports page 1.
        mPage = model.getPageNo();
        int totalCount = model.getTotalCount();
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            // An empty first page shows the no-content view; the list is still cleared, and the
            // adapter receives the empty list below.
            if (ListUtils.isEmpty(model.getData())) {
                showNoContentView();
            } else {
                showContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }


        if (!ListUtils.isEmpty(model.getData())) {
            mList.addAll(model.getData());
        }
        // The adapter always gets the whole accumulated list, not only the page that just arrived.
        deviceListAdapter.setDataList(mList);

        // Example with a page size of 20: totalCount 45 gives (45+19)/20 = 3 pages. mPage advances
        // while it is below that, otherwise no-more is set.
        int totalPage = (totalCount + mPageSize - 1) / mPageSize;
        // With totalCount 0 the result is 0 pages, so page 1 is not below it and no-more is set at
        // once.
        if (mPage < totalPage) {
            mPage += 1;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void queryMaintenanceRemindDetailView(DeviceMaintenanceItem model) {

    }

    @Override
    public void maintenanceRemindDealView(DeviceMaintenanceItem model) {

    }

    @Override
    public void maintenanceRemindCloseView(DeviceMaintenanceItem model) {

    }

    @Override
    public void errorView(String message, int code, String url) {
        // Both spinners are stopped because the failed request may have been either a refresh or a
        // load more. mPage is left as it was, so the next load more asks for the same page again.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(mContext, message);
        }
    }
}
