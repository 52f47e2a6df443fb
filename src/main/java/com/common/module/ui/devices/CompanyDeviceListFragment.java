/*
 * Shows a paged list of company devices, five per page, for a search keyword or a province,
 * narrowed by run, fault, online and life status filters. Loads start from the first time the
 * fragment is visible, from pull refresh, from load more, from reload and from several bus events,
 * and every load goes through requestData to DevicesListPresenter. The answer arrives in
 * queryDeviceListView, which builds a statistics summary for the page header, fills mList and
 * moves mPage on. mPage is shared by all these paths: fresh loads set it to 1, and each response
 * sets the page that load more will ask for next.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.bean.devices.DevicesPageResult;
import com.common.module.bean.devices.DevicesStatistical;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.CompanyZinvertDevicesListAdapter;
import com.common.module.ui.devices.contact.DevicesListContact;
import com.common.module.ui.devices.presenter.DevicesListPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.FullyLinearLayoutManager;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CompanyDeviceListFragment extends BaseFragment implements View.OnClickListener, BaseAdapter.OnItemClickListener<DevicesBean>, XRecyclerView.LoadingListener, DevicesListContact.View {

    FullyLinearLayoutManager manager;

    /**
     * Page number sent by the next request; set to 1 before a fresh load, then set from the
     * response's page number and moved forward after each page that is not the last.
     */
    private int mPage = 1;
    /**
     * Set only by the keyword factory; when it is non-empty, each response also posts its total
     * count as a search-result event.
     */
    private String keyWord;
    /**
     * Rows gathered across pages; the adapter is always given this list, and expand toggles change
     * its items in place.
     */
    private List<DevicesBean> mList;
    private XRecyclerView recyclerView;
    /**
     * These four filters, and province, are replaced by DEVICE_LIST_FILTER_CHANGE; a null filter
     * is sent to the presenter as a null code.
     */
    private TypeItem runStatusType;
    private TypeItem faultStatusType;
    private TypeItem onlineStatusType;
    private TypeItem lifeStatusType;
    private Province province;
    /**
     * Summary from the latest response, kept so it can be posted again when the fragment is shown
     * after being hidden; null until the first response with a page result.
     */
    private DevicesStatistical devicesStatistical;
    /**
     * Never changed here; it goes to the company devices screen under "DATA2".
     */
    private String productType = "1";

    public static CompanyDeviceListFragment newInstance(Province province) {
        CompanyDeviceListFragment fragment = new CompanyDeviceListFragment();
        Bundle bundle = new Bundle();
        // Only "DATA2" is filled, so keyWord stays null and no search-count event is posted for
        // this variant.
        bundle.putParcelable("DATA2", province);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CompanyDeviceListFragment newInstance(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        CompanyDeviceListFragment fragment = new CompanyDeviceListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        // A null bundle leaves keyWord and province null, so the request carries no keyword and no
        // city code.
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            province = bundle.getParcelable("DATA2");
        }
    }

    private CompanyZinvertDevicesListAdapter companyZinvertDevicesListAdapter;
    private DevicesListPresenter devicesListPresenter;


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        // The presenter calls back into this fragment through queryDeviceListView or errorView.
        devicesListPresenter = new DevicesListPresenter(this);

        manager = new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);

        companyZinvertDevicesListAdapter = new CompanyZinvertDevicesListAdapter(getContext());
        recyclerView.setAdapter(companyZinvertDevicesListAdapter);
        companyZinvertDevicesListAdapter.setOnItemClickListener(this);

        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The list starts empty, which makes the first visibility callback trigger the first load.
        mList = new ArrayList<>();

        companyZinvertDevicesListAdapter.setOnOperationListener(new CompanyZinvertDevicesListAdapter.OnOperationListener() {
            @Override
            public void onBtnExpandClick(DevicesBean devicesBean, int parentPosition) {

                // Guards against a position from the adapter that is past the current list, for
                // example after a refresh has shortened it.
                if (ListUtils.isEmpty(mList) || parentPosition >= mList.size()) {
                    return;
                }
                DevicesBean bean = mList.get(parentPosition);
                // The new flag is the inverse of the clicked bean's flag; it is written to the
                // item at parentPosition, and the whole list is then handed to the adapter again
                // to redraw.
                boolean expand = devicesBean.isExpand();
                bean.setExpand(!expand);
                companyZinvertDevicesListAdapter.setDataList(mList);


                // Only a collapse scrolls, so the collapsed row is brought back into view.
                if (!mList.get(parentPosition).isExpand()) {
                    recyclerView.smoothScrollToPosition(parentPosition);
                }


            }

            @Override
            public void onBtnCompanyDevices(DevicesBean devicesBean) {

                Bundle bundle = new Bundle();
                bundle.putString("DATA", devicesBean.getCompanyId());
                bundle.putString("DATA2", productType);
                UiSkipUtil.gotoCompanyDevices(mContext, bundle);
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads only while the list is still empty, so becoming visible again after a successful
        // load does not refetch.
        if (isVisible && ListUtils.isEmpty(mList)) {//延时加载
            showLoadingView();
            mPage = 1;
            requestData();
        }
    }

    private void requestData() {

        // Page size 5 must match the divisor used for totalPage in queryDeviceListView. The city
        // code is joined with "" to pass it as a string.
        devicesListPresenter.queryDeviceList(mPage, 5, keyWord,
                runStatusType == null ? null : runStatusType.getCode(),
                faultStatusType == null ? null : faultStatusType.getCode(),
                onlineStatusType == null ? null : onlineStatusType.getCode(),
                province == null ? null : province.getCityCode() + "",
                lifeStatusType == null ? null : lifeStatusType.getCode()
        );
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response clear mList before adding rows.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses the mPage already moved forward by the previous response, so no increment is needed
        // here.
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onReload() {
        super.onReload();
        showLoadingView();
        mPage = 1;
        requestData();
    }

    @Override
    public void onItemClick(View view, DevicesBean devicesBean, int position) {

    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices;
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posts the last summary again so the shared header shows this fragment's figures once it
        // is unhidden.
        if (devicesStatistical != null && !hidden) {
            postEvent(devicesStatistical, EventCode.MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE);
        }

    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The event array is read by position: 0 run, 1 fault, 2 online, 3 province, 4 life
        // status.
        if (EventCode.DEVICE_LIST_FILTER_CHANGE == event.eventCode) {
            runStatusType = (TypeItem) event.dataArray[0];
            faultStatusType = (TypeItem) event.dataArray[1];

            onlineStatusType = (TypeItem) event.dataArray[2];
            province = (Province) event.dataArray[3];
            lifeStatusType = (TypeItem) event.dataArray[4];
            // Filters are stored even when the fragment is not valid, so the next load made later
            // will use them.
            if (isFragmentValid()) {
                showWaitLoadingDialog("");
                mPage = 1;
                requestData();
            }
        } else if (EventCode.LOCATION_ADDRESS_SUCCESS_FOR_DEVICE == event.eventCode) {
            Province value = (Province) event.data;
            if (value == null) {
                return;
            }
            // A city with the same name as the current one is ignored, so no reload happens.
            if (province != null && value.getCityName().equals(province.getCityName())) {
                return;
            }
            province = value;

            if (isFragmentValid()) {
                mPage = 1;
                requestData();
            }
        } else if (EventCode.DEVICE_LIST_CHANGE_TYPE == event.eventCode) {
            if (isFragmentValid()) {
                mPage = 1;
                requestData();
            }
        } else if (EventCode.LOGIN_SUCCESS == event.eventCode) {
            if (isFragmentValid()) {
                mPage = 1;
                requestData();
            }

        } else if (EventCode.COMPANY_TOP_CHANGE == event.eventCode) {
            if (isFragmentValid()) {
                mPage = 1;
                requestData();
            }

        }

    }

    @Override
    public void queryDeviceListView(DevicesCompanyBean devicesCompanyBean) {
        dismissDialog();
        showContentView();
        // A missing body or page result only removes the loading UI, and the old list and mPage
        // stay as they were.
        if (devicesCompanyBean == null || devicesCompanyBean.getPageResult() == null) {
            return;
        }
        devicesStatistical = new DevicesStatistical();

        devicesStatistical.setCompanyName(devicesCompanyBean.getCompanyName());
        devicesStatistical.setProvinceName(devicesCompanyBean.getProvinceName());
        devicesStatistical.setTotalDeviceNum(devicesCompanyBean.getTotalDeviceNum());
        devicesStatistical.setOnlineDeviceNum(devicesCompanyBean.getOnlineDeviceNum());
        devicesStatistical.setOfflineDeviceNum(devicesCompanyBean.getOfflineDeviceNum());
        devicesStatistical.setFaultDeviceNum(devicesCompanyBean.getFaultDeviceNum());
        devicesStatistical.setAlarmDeviceNum(devicesCompanyBean.getAlarmDeviceNum());


        postEvent(devicesStatistical, EventCode.MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE);

        DevicesPageResult pageResult = devicesCompanyBean.getPageResult();
        // Paging follows the page number the server reports, not the one that was requested.
        mPage = pageResult.getPageNo();
        int totalCount = pageResult.getTotalCount();


        if (!TextUtils.isEmpty(keyWord)) {
            postEvent(totalCount, EventCode.SEARCH_RESULT_COMPANY_DEVICES_NUMBER);
        }

        List<DevicesBean> data = pageResult.getData();
        // Page 1 replaces the list and ends pull refresh; later pages append and end load more. An
        // empty first page still shows the no-content view, and the list is cleared.
        if (mPage == 1) {
            if (ListUtils.isEmpty(data)) {
                showNoContentView();
            }
            recyclerView.refreshComplete();
            mList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }

        mList.addAll(data);

        companyZinvertDevicesListAdapter.setDataList(mList);

        // Worked example: totalCount 45 gives 45 / 5 + 1 = 10 pages. Below the last page, mPage
        // moves to the next one for onLoadMore; otherwise load more is switched off.
        int totalPage = totalCount / 5 + 1;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }

    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean devicesCompanyBean) {

    }

    @Override
    public void errorView(String msg, int type, String errorCodes) {
        // Both the refresh and the load-more indicators are stopped because either kind of request
        // may have failed; mPage is unchanged, so retrying asks for the same page.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
