/*
 * Lists favorited inverter devices grouped by company, each group expandable. The adapter listener
 * toggles a group's expanded flag in mList and rebinds the whole list. It can also open the
 * company's device page with the company id and current type. Null responses stop the list
 * indicators and keep existing rows, showing the empty view only when nothing has been loaded.
 */
package com.common.module.ui.mine;

import android.os.Bundle;

import com.common.module.bean.devices.DevicesBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.bean.devices.DevicesPageResult;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.adapter.CompanyZinvertDevicesListAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.UiSkipUtil;

/**
 * 变频设备收藏列表，按公司分组
 */
public class DeviceZinvertCollectionListFragment extends DeviceCollectionListFragment<DevicesBean> {

    /**
     * @param keyWord 模糊查询
     * @param type    设备类型，作为收藏类型查询
     */
    public static DeviceZinvertCollectionListFragment newInstance(String keyWord, int type) {
        return withArguments(new DeviceZinvertCollectionListFragment(), keyWord, type);
    }

    @Override
    protected BaseAdapter<DevicesBean> createAdapter() {
        CompanyZinvertDevicesListAdapter adapter = new CompanyZinvertDevicesListAdapter(getContext());
        adapter.setOnOperationListener(new CompanyZinvertDevicesListAdapter.OnOperationListener() {
            @Override
            public void onBtnExpandClick(DevicesBean devicesBean, int parentPosition) {
                // Guards against a click position that no longer exists in mList, for example
                // after a reload shrank the list.
                if (ListUtils.isEmpty(mList) || parentPosition >= mList.size()) {
                    return;
                }
                DevicesBean bean = mList.get(parentPosition);
                // The new state is the inverse of the clicked bean's state, written into the entry
                // at parentPosition. If the clicked bean was expanded (true), the list entry
                // becomes false.
                bean.setExpand(!devicesBean.isExpand());
                // The whole list is rebound so the adapter redraws the group with or without its
                // children.
                mAdapter.setDataList(mList);
                if (!mList.get(parentPosition).isExpand()) {
                    // Only after collapsing, the list scrolls to the group so it stays in view
                    // once its child rows disappear.
                    recyclerView.smoothScrollToPosition(parentPosition);
                }
            }

            @Override
            public void onBtnCompanyDevices(DevicesBean devicesBean) {
                Bundle bundle = new Bundle();
                // The company page receives the company id under "DATA" and this list's current
                // type code under "DATA2".
                bundle.putString("DATA", devicesBean.getCompanyId());
                bundle.putString("DATA2", type);
                UiSkipUtil.gotoCompanyDevices(mContext, bundle);
            }
        });
        return adapter;
    }

    @Override
    protected void requestData() {
        deviceCollectPresenter.queryDeviceCollectList(mPage, mPageSize, type, keyWord);
    }

    @Override
    public void queryDeviceCollectListView(DevicesCompanyBean devicesCompanyBean) {
        showContentView();
        if (devicesCompanyBean == null || devicesCompanyBean.getPageResult() == null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // Unlike a first-page clear, existing rows stay on screen. The empty view appears only
            // when nothing was ever loaded.
            if (ListUtils.isEmpty(mList)) {
                showNoContentView();
            }
            return;
        }
        DevicesPageResult pageResult = devicesCompanyBean.getPageResult();
        // The page number, total count and rows go to the shared showPage in the base class.
        showPage(pageResult.getPageNo(), pageResult.getTotalCount(), pageResult.getData());
    }
}
