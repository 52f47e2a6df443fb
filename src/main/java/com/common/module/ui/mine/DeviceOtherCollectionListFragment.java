package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.Devices;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.OtherDevicesListAdapter;
import com.common.module.ui.mine.contact.DeviceCollectContact;
import com.common.module.ui.mine.presenter.DeviceCollectPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.FullyLinearLayoutManager;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他类型设备收藏列表，设备类型切换时收到事件29（类型编码）后重新加载
 */
public class DeviceOtherCollectionListFragment extends BaseFragment implements XRecyclerView.LoadingListener, DeviceCollectContact.View {

    private XRecyclerView recyclerView;
    private OtherDevicesListAdapter otherDevicesListAdapter;
    private DeviceCollectPresenter deviceCollectPresenter;

    private int mPage = 1;  //页数
    private int mPageSize = 20; //每页个数
    private List<Devices> mList;//数据集合

    private String keyWord;
    private String type;

    /**
     * @param keyWord 模糊查询
     * @param type    设备类型，作为收藏类型查询
     */
    public static DeviceOtherCollectionListFragment newInstance(String keyWord, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        bundle.putInt("DATA2", type);
        DeviceOtherCollectionListFragment fragment = new DeviceOtherCollectionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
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
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        deviceCollectPresenter = new DeviceCollectPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        otherDevicesListAdapter = new OtherDevicesListAdapter(getContext());
        recyclerView.setAdapter(otherDevicesListAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        mList = new ArrayList<>();

        showLoadingView();
        requestData();
    }

    private void requestData() {
        deviceCollectPresenter.queryOtherDeviceCollectList(mPage, mPageSize, type, keyWord);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // 29：收藏页切换了设备类型
        if (29 == event.eventCode) {
            String code = (String) event.data;
            if (TextUtils.isEmpty(code) || code.equals(type)) {
                return;
            }
            type = code;
            if (isFragmentValid()) {
                showLoadingView();
                mPage = 1;
                requestData();
            }
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoadingView();
        mPage = 1;
        requestData();
    }

    @Override
    public void queryDeviceCollectListView(DevicesCompanyBean devicesCompanyBean) {

    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean deviceOtherCompanyBean) {
        showContentView();
        if (deviceOtherCompanyBean == null || deviceOtherCompanyBean.getPageResult() == null) {
            recyclerView.refreshComplete();
            mList.clear();
            otherDevicesListAdapter.setDataList(mList);
            showNoContentView();
            return;
        }
        DeviceOtherCompanyBean.PageResult pageResult = deviceOtherCompanyBean.getPageResult();
        mPage = pageResult.getPageNo();
        int totalCount = pageResult.getTotalCount();
        List<Devices> data = pageResult.getData();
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
            mList.addAll(data);
        }
        otherDevicesListAdapter.setDataList(mList);

        int totalPage = totalCount / mPageSize + 1;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (ListUtils.isEmpty(mList)) {
            showNetErrorView();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
