/*
 * Lists the user's favorited devices of non-inverter types for one type code and keyword.
 * requestData asks deviceCollectPresenter for the current page, and queryOtherDeviceListView hands
 * the result to the base class's showPage. The fragment listens on the event bus. When a
 * type-change event carries a new, non-empty code, it replaces type and reloads from page 1.
 */
package com.common.module.ui.mine;

import android.text.TextUtils;

import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.Devices;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.devices.adapter.OtherDevicesListAdapter;

/**
 * 其他类型设备收藏列表，设备类型切换时收到事件29（类型编码）后重新加载
 */
public class DeviceOtherCollectionListFragment extends DeviceCollectionListFragment<Devices> {

    /**
     * @param keyWord 模糊查询
     * @param type    设备类型，作为收藏类型查询
     */
    public static DeviceOtherCollectionListFragment newInstance(String keyWord, int type) {
        return withArguments(new DeviceOtherCollectionListFragment(), keyWord, type);
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true opts into the event bus, which is how onMessageEvent below receives the
        // type-change event.
        return true;
    }

    @Override
    protected BaseAdapter<Devices> createAdapter() {
        return new OtherDevicesListAdapter(getContext());
    }

    @Override
    protected void requestData() {
        deviceCollectPresenter.queryOtherDeviceCollectList(mPage, mPageSize, type, keyWord);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Call the base handler first so its own event handling still runs for every event.
        super.onMessageEvent(event);
        // 29：收藏页切换了设备类型
        if (EventCode.DEVICE_OTHER_COLLECT_LIST_CHANGE_TYPE == event.eventCode) {
            // Assumes the event data is a String code; any other payload type fails with a
            // ClassCastException.
            String code = (String) event.data;
            // An empty code, or the code already shown, ends here, so a repeated event for the
            // same type does not trigger a second reload.
            if (TextUtils.isEmpty(code) || code.equals(type)) {
                return;
            }
            // The type is stored even when the fragment is not valid, so the next request made
            // later uses the new code.
            type = code;
            if (isFragmentValid()) {
                showLoadingView();
                // Reset to page 1 before requesting, so the new type is loaded from its first page
                // rather than continuing the old type's paging.
                mPage = 1;
                requestData();
            }
        }
    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean deviceOtherCompanyBean) {
        showContentView();
        // A null bean or a missing page result both stop the refresh and load-more indicators
        // first.
        if (deviceOtherCompanyBean == null || deviceOtherCompanyBean.getPageResult() == null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
            // On a later page, already shown rows are kept. Only a first-page miss clears the list
            // and shows the empty view.
            if (mPage > 1) {
                return;
            }
            mList.clear();
            mAdapter.setDataList(mList);
            showNoContentView();
            return;
        }
        DeviceOtherCompanyBean.PageResult pageResult = deviceOtherCompanyBean.getPageResult();
        // The page number, total count and rows go to the shared showPage, the same path the
        // inverter list uses.
        showPage(pageResult.getPageNo(), pageResult.getTotalCount(), pageResult.getData());
    }
}
