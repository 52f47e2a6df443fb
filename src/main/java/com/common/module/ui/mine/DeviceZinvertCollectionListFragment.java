package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceOtherCompanyBean;
import com.common.module.bean.devices.DevicesBean;
import com.common.module.bean.devices.DevicesCompanyBean;
import com.common.module.bean.devices.DevicesPageResult;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.CompanyZinvertDevicesListAdapter;
import com.common.module.ui.mine.contact.DeviceCollectContact;
import com.common.module.ui.mine.presenter.DeviceCollectPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.FullyLinearLayoutManager;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 变频设备收藏列表，按公司分组
 */
public class DeviceZinvertCollectionListFragment extends BaseFragment implements XRecyclerView.LoadingListener, DeviceCollectContact.View {

    private XRecyclerView recyclerView;
    private CompanyZinvertDevicesListAdapter companyZinvertDevicesListAdapter;
    private DeviceCollectPresenter deviceCollectPresenter;

    private int mPage = 1;  //页数
    private int mPageSize = 20; //每页个数
    private List<DevicesBean> mList;//数据集合

    private String keyWord;
    private int type;

    /**
     * @param keyWord 模糊查询
     * @param type    设备类型，作为收藏类型查询
     */
    public static DeviceZinvertCollectionListFragment newInstance(String keyWord, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", keyWord);
        bundle.putInt("DATA2", type);
        DeviceZinvertCollectionListFragment fragment = new DeviceZinvertCollectionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            type = bundle.getInt("DATA2");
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
    protected void initView(View view, Bundle savedInstanceState) {
        deviceCollectPresenter = new DeviceCollectPresenter(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        companyZinvertDevicesListAdapter = new CompanyZinvertDevicesListAdapter(getContext());
        recyclerView.setAdapter(companyZinvertDevicesListAdapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        mList = new ArrayList<>();

        companyZinvertDevicesListAdapter.setOnOperationListener(new CompanyZinvertDevicesListAdapter.OnOperationListener() {
            @Override
            public void onBtnExpandClick(DevicesBean devicesBean, int parentPosition) {
                if (ListUtils.isEmpty(mList) || parentPosition >= mList.size()) {
                    return;
                }
                DevicesBean bean = mList.get(parentPosition);
                bean.setExpand(!devicesBean.isExpand());
                companyZinvertDevicesListAdapter.setDataList(mList);
                if (!mList.get(parentPosition).isExpand()) {
                    recyclerView.smoothScrollToPosition(parentPosition);
                }
            }

            @Override
            public void onBtnCompanyDevices(DevicesBean devicesBean) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", devicesBean.getCompanyId());
                bundle.putString("DATA2", type + "");
                UiSkipUtil.gotoCompanyDevices(mContext, bundle);
            }
        });

        showLoadingView();
        requestData();
    }

    private void requestData() {
        deviceCollectPresenter.queryDeviceCollectList(mPage, mPageSize, type + "", keyWord);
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
        showContentView();
        if (devicesCompanyBean == null || devicesCompanyBean.getPageResult() == null) {
            recyclerView.refreshComplete();
            if (ListUtils.isEmpty(mList)) {
                showNoContentView();
            }
            return;
        }
        DevicesPageResult pageResult = devicesCompanyBean.getPageResult();
        mPage = pageResult.getPageNo();
        int totalCount = pageResult.getTotalCount();
        List<DevicesBean> data = pageResult.getData();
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
        companyZinvertDevicesListAdapter.setDataList(mList);

        int totalPage = totalCount / mPageSize + 1;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void queryOtherDeviceListView(DeviceOtherCompanyBean deviceOtherCompanyBean) {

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
