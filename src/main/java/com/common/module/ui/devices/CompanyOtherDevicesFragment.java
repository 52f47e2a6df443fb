/*
 * Pages through the other-device list with DevicesListPresenter. The filter state lives in fields
 * that requestData turns into query parameters. The factory arguments set the keyword or province
 * and the type, and EventBus events later change the type or filters and reload from page 1. Each
 * result rebuilds the header statistics, appends devices with contract title rows, and either
 * advances mPage or marks the list complete. Pull refresh, load more, retry and event reloads all
 * go through requestData and end in queryOtherDeviceListView or errorView.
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
import com.common.module.bean.devices.Devices;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.bean.devices.DevicesStatistical;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.OtherDevicesListAdapter;
import com.common.module.ui.devices.contact.DevicesListContact;
import com.common.module.ui.devices.presenter.DevicesListPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.FullyLinearLayoutManager;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它类型设备列表（非变频设备），按合同分组显示，筛选条件与类型通过事件传入，
 * 每次返回的统计数量通过事件 4 发给设备首页
 */
public class CompanyOtherDevicesFragment extends BaseFragment implements XRecyclerView.LoadingListener, DevicesListContact.View {

    /**
     * The next page to request; it is overwritten by the server's page number on each result and
     * then advanced.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private String keyWord;
    private String productType;
    private Province province;
    private TypeItem runStatusType;
    private TypeItem faultStatusType;
    private TypeItem onlineStatusType;
    private TypeItem lifeStatusType;
    /**
     * The adapter's data: device rows mixed with the inserted contract title rows.
     */
    private List<Devices> mList;
    private XRecyclerView recyclerView;
    private OtherDevicesListAdapter otherDevicesListAdapter;
    private DevicesListPresenter devicesListPresenter;
    /**
     * The last statistics received, null until the first result; they are reposted whenever the
     * tab is shown again.
     */
    private DevicesStatistical devicesStatistical;

    /**
     * The province variant leaves the keyword null, so no search-count event is sent.
     */
    public static CompanyOtherDevicesFragment newInstance(Province province, String type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA2", province);
        bundle.putString("DATA3", type);
        CompanyOtherDevicesFragment fragment = new CompanyOtherDevicesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The keyword variant; a non-empty keyword also makes each result post its total count.
     */
    public static CompanyOtherDevicesFragment newInstance(String keyWord, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        bundle.putString("DATA3", type);
        CompanyOtherDevicesFragment fragment = new CompanyOtherDevicesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        // Without arguments, the keyword, province and type all stay null.
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            province = bundle.getParcelable("DATA2");
            productType = bundle.getString("DATA3");
        }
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
    protected void initView(View rootView, Bundle savedInstanceState) {
        devicesListPresenter = new DevicesListPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        otherDevicesListAdapter = new OtherDevicesListAdapter(getContext());
        recyclerView.setAdapter(otherDevicesListAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // The list is created before the first request so that the result callback always has one
        // to fill.
        mList = new ArrayList<>();
        showLoadingView();
        requestData();
    }

    private void requestData() {
        // Each unset filter is sent as null. The province goes as its city code turned into a
        // string; for example, 110 becomes "110".
        devicesListPresenter.queryOtherDeviceList(mPage, mPageSize, productType, keyWord,
                runStatusType == null ? null : runStatusType.getCode(),
                faultStatusType == null ? null : faultStatusType.getCode(),
                onlineStatusType == null ? null : onlineStatusType.getCode(),
                province == null ? null : province.getCityCode() + "",
                lifeStatusType == null ? null : lifeStatusType.getCode());
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the result clear the list before it adds rows.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as already advanced by the previous result, so no increment is needed here.
        requestData();
    }

    @Override
    public void onReload() {
        // The retry from the error view shows the full-page loading view, whereas event reloads
        // use the wait dialog.
        super.onReload();
        showLoadingView();
        mPage = 1;
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells the devices home header this tab's numbers again when the tab becomes visible,
        // once a result exists.
        if (devicesStatistical != null && !hidden) {
            postEvent(devicesStatistical, EventCode.MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.DEVICE_OTHER_LIST_CHANGE_TYPE == event.eventCode) {//设备类型切换
            productType = (String) event.data;
            reload();
        } else if (EventCode.DEVICE_LIST_OTHER_FILTER_CHANGE == event.eventCode) {//筛选条件
            // The sender must fill dataArray in this order: run, fault, online, province, life.
            // Any other order fails these casts.
            runStatusType = (TypeItem) event.dataArray[0];
            faultStatusType = (TypeItem) event.dataArray[1];
            onlineStatusType = (TypeItem) event.dataArray[2];
            province = (Province) event.dataArray[3];
            lifeStatusType = (TypeItem) event.dataArray[4];
            reload();
        } else if (EventCode.LOGIN_SUCCESS == event.eventCode) {//公司切换
            reload();
        }
    }

    private void reload() {
        if (isFragmentValid()) {
            showWaitLoadingDialog("");
            mPage = 1;
            requestData();
        }
    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean bean) {
        // The dialog is dismissed and the page view shown first, so both are cleared whatever the
        // result holds.
        dismissDialog();
        showContentView();
        // A null bean or page result leaves the list, the statistics and the paging untouched.
        if (bean == null || bean.getPageResult() == null) {
            return;
        }
        devicesStatistical = new DevicesStatistical();
        devicesStatistical.setCompanyName(bean.getCompanyName());
        devicesStatistical.setProvinceName(bean.getProvinceName());
        devicesStatistical.setTotalDeviceNum(bean.getTotalDeviceNum());
        devicesStatistical.setOnlineDeviceNum(bean.getOnlineDeviceNum());
        devicesStatistical.setOfflineDeviceNum(bean.getOfflineDeviceNum());
        devicesStatistical.setFaultDeviceNum(bean.getFaultDeviceNum());
        devicesStatistical.setAlarmDeviceNum(bean.getAlarmDeviceNum());
        postEvent(devicesStatistical, EventCode.MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE);

        DeviceOtherCompanyBean.PageResult pageResult = bean.getPageResult();
        // The server's page number, not the one requested, decides below whether the list is
        // replaced or extended.
        mPage = pageResult.getPageNo();
        int totalCount = pageResult.getTotalCount();
        if (!TextUtils.isEmpty(keyWord)) {
            postEvent(totalCount, EventCode.SEARCH_RESULT_COMPANY_DEVICES_NUMBER);
        }
        List<Devices> data = pageResult.getData();
        // Page 1 replaces the list; if it has no data, the no-content view is shown.
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            if (ListUtils.isEmpty(data)) {
                showNoContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(data)) {
            addWithContractTitles(data);
        }
        // The adapter always gets the whole accumulated list.
        otherDevicesListAdapter.setDataList(mList);

        // The page count is the total rounded up. With 45 devices and 20 per page there are 3
        // pages: after page 1 mPage becomes 2, and after page 3 loading stops. A total of 0 gives
        // 0 pages and stops at once.
        if (mPage < (totalCount + mPageSize - 1) / mPageSize) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    /**
     * 设备按合同排列，每个合同前插入一行合同标题（itemType 1）
     */
    private void addWithContractTitles(List<Devices> data) {
        // Starts from the last row's contract, title rows included, so a contract that goes on
        // from the previous page gets no second title.
        String lastContractId = mList.isEmpty() ? null : mList.get(mList.size() - 1).getContractId();
        for (Devices devices : data) {
            // The empty-list check gives the first row a title even when its contract id is null,
            // because TextUtils.equals(null, null) is true.
            if (mList.isEmpty() || !TextUtils.equals(lastContractId, devices.getContractId())) {
                Devices title = new Devices();
                title.setItemType(1);
                title.setContractId(devices.getContractId());
                title.setContractName(devices.getContractName());
                title.setContractSn(devices.getContractSn());
                mList.add(title);
                lastContractId = devices.getContractId();
            }
            mList.add(devices);
        }
    }

    @Override
    public void queryDeviceListView(DevicesCompanyBean info) {

    }

    @Override
    public void errorView(String msg, int code, String url) {
        // Both the refresh and the load-more states are ended, since either kind of request may
        // have failed.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        dismissDialog();
        showContentView();
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
