/*
 * Shows a device's remote-communication status as a two-column grid. initView creates the
 * presenter and the adapter, then requests status data for deviceId. The presenter answers through
 * getDeviceStatusDataView, which counts the items whose value is "1", puts a summary cell and a
 * blank cell in front of them, and hands the list to the adapter. Of the
 * DeviceRealtimeContact.View callbacks, only the status callback and the error callback act here.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DynamoRealTimeBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.DevicesRemoteCommunicationListAdapter;
import com.common.module.ui.devices.contact.DeviceRealtimeContact;
import com.common.module.ui.devices.presenter.DeviceRealtimePresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备实时数据-远程通讯
 **/
public class DevicesRealTimeRemoteCommunicationFragment extends BaseFragment implements View.OnClickListener, DeviceRealtimeContact.View {
    private DeviceRealtimePresenter deviceRealtimePresenter;
    private XRecyclerView recyclerView;
    private DevicesRemoteCommunicationListAdapter faultAdapter;
    private String deviceId;
    private List<ResultItem> mList;


    /**
     * userName is not stored; only deviceId goes into the arguments, under key DATA.
     */
    public static DevicesRealTimeRemoteCommunicationFragment newInstance(String userName, String deviceId) {
        Bundle args = new Bundle();
        args.putString("DATA", deviceId);
        DevicesRealTimeRemoteCommunicationFragment fragment = new DevicesRealTimeRemoteCommunicationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices_detail_remote_communication;
    }

    /**
     * The layout manager and adapter are set before requestData so the status callback has an
     * adapter to fill; mList is created here because that callback clears it.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        deviceRealtimePresenter = new DeviceRealtimePresenter(this);
        recyclerView = getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        faultAdapter = new DevicesRemoteCommunicationListAdapter(getContext());
        recyclerView.setAdapter(faultAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        mList = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        deviceRealtimePresenter.getDeviceStatusData(deviceId);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void getRealTimePointerChartDataView(List<ResultItem> resultItems) {

    }

    @Override
    public void getDynamoRealTimeChartDataView(DynamoRealTimeBean mInfo) {

    }

    @Override
    public void realTimeGenerationPowerStatView(List<ResultItem> items) {

    }

    @Override
    public void getDeviceStatusDataView(List<ResultItem> items) {
        // A null list leaves the grid unchanged, while an empty list still produces the summary
        // row with errorNum 0.
        if (items != null) {
            mList.clear();
            int errorNum = 0;
            if (!ListUtils.isEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    if ("1".equals(items.get(i).getValue()))
                        errorNum++;
                }
            }
            // Title type 1 is the summary cell, which carries the count of items whose value is
            // "1". Title type 2 with an empty title is a blank cell that keeps the summary alone
            // on the first grid row.
            ResultItem resultItem = new ResultItem();
            resultItem.setTitleType(1);
            if (errorNum > 0) {
                resultItem.setTitle("通信异常");
            }else{
                resultItem.setTitle("通信正常");
            }
            resultItem.setErrorNum(errorNum);
            ResultItem resultItem2 = new ResultItem();
            resultItem2.setTitleType(2);
            resultItem2.setTitle("");
            mList.add(resultItem);
            mList.add(resultItem2);
            // Example: three items, one with value "1", give errorNum 1 and the abnormal title.
            // The list becomes summary, blank, the three items and one more blank: six cells in
            // three full rows.
            mList.addAll(items);
            // pad an odd item count so the two-column grid stays even
            if ((items.size() % 2) != 0) {
                mList.add(resultItem2);
            }

            faultAdapter.setDataList(mList);
        }

    }

    @Override
    public void errorView(String errorMsg, int errorCode, String path) {
        if (!TextUtils.isEmpty(errorMsg)) {
            // The toast appears only for a non-empty message.
            ToastUtils.show(mContext, errorMsg);
        }
    }
}
