/*
 * Shows a device's life records in a list, loaded once for the device id from the "DATA" extra.
 * initView sets up the list with load-more turned off and starts the query. The result arrives in
 * queryDevicesLifeView or errorView. Pull-to-refresh only ends its animation and does not query
 * again.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DevicesLife;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceLifeAdapter;
import com.common.module.ui.devices.contact.DevicesLifeContact;
import com.common.module.ui.devices.presenter.DevicesLifePresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设备寿命
 */

public class DevicesLifeActivity extends LoadingActivity implements XRecyclerView.LoadingListener, DevicesLifeContact.View {
    /**
     * Holds the query result; the query runs once, so it holds only one response.
     */
    private List<DevicesLife> mList;
    private XRecyclerView recyclerView;
    private DeviceLifeAdapter deviceLifeAdapter;
    private String deviceId;
    private DevicesLifePresenter devicesLifePresenter;



    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_recycleview;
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
        setCenterTitle(R.string.devices_life_title);
        setBackArrowVisable(View.VISIBLE);
        devicesLifePresenter = new DevicesLifePresenter(this);
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceLifeAdapter = new DeviceLifeAdapter(this);
        recyclerView.setAdapter(deviceLifeAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        mList = new ArrayList<>();
        // With no device id, no request is sent and the screen stays in its first state.
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        showLoadingView();
        devicesLifePresenter.queryDevicesLife(deviceId);

    }


    @Override
    public void onRefresh() {
        // The list is not reloaded; this only stops the refresh indicator.
        recyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void queryDevicesLifeView(List<DevicesLife> data) {
        showContentView();
        // The content view is shown first and then replaced by the empty view when the reply is
        // null or empty.
        if(!ListUtils.isEmpty(data)){
            mList.addAll(data);
            deviceLifeAdapter.setDataList(mList);
        }else{
            showNoContentView();
        }

    }


    @Override
    public void errorView(String msg, int code, String requestCode) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtils.show(mContext,msg);
        }
        // Only a failure of the device-life request switches to the empty view; other request
        // codes only show their message.
        if("kttcy/device/v1/deviceLife/getLastDeviceLife".equals(requestCode)){
            showNoContentView();
        }
    }


}
