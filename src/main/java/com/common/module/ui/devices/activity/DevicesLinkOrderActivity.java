/*
 * Reuses the order list, paging and refresh of SearchOrderActivity. It changes only the title and
 * the data source: the bundle's DATA value is sent as a device id to the link-order presenter. Its
 * answer goes back through queryOrderListView, so the page bookkeeping is shared.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;

import com.common.module.R;
import com.common.module.bean.order.OrderBean;
import com.common.module.ui.devices.contact.DevicesLinkOrderContact;
import com.common.module.ui.devices.presenter.DevicesLinkOrderPresenter;

/**
 * 设备关联的工单：DATA 为设备id；列表与工单搜索结果相同
 */
public class DevicesLinkOrderActivity extends SearchOrderActivity implements DevicesLinkOrderContact.View {

    private DevicesLinkOrderPresenter devicesLinkOrderPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The parent sets up the list and its own title first, and the title set here then
        // replaces it.
        super.initView(savedInstanceState);
        setCenterTitle(R.string.order_device_link_title);
        devicesLinkOrderPresenter = new DevicesLinkOrderPresenter(this);
    }

    /**
     * Called by the parent's onRefresh and onLoadMore. The last argument is the parent's DATA
     * value, here a device id.
     */
    @Override
    protected void query(int page, int pageSize, String deviceId) {
        devicesLinkOrderPresenter.queryDevicesLinkOrder(page, pageSize, deviceId);
    }

    /**
     * Passes the result through unchanged so the parent's page bookkeeping runs.
     */
    @Override
    public void queryDevicesLinkOrderView(OrderBean bean) {
        queryOrderListView(bean);
    }
}
