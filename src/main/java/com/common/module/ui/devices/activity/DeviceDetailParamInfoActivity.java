/*
 * Two tabs share one list and one adapter. One shows control parameters, paged and filterable by
 * function name. The other shows factory parameters, fetched on the first switch to that tab and
 * cached in facList. tabIndex decides which list the adapter shows and what a refresh reloads. A
 * response for the tab not on screen updates its list but leaves the adapter alone. Control pages
 * use the same scheme as other paged lists: mPage is set from the response, then advanced if more
 * pages remain. ParamAdapter and ParamHolder render each row as a name and a value with its unit.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DeviceControlParamBean;
import com.common.module.bean.devices.DeviceDebugBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DeviceParamContact;
import com.common.module.ui.devices.presenter.DeviceParamPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 参数信息，控制参数（可按功能名称搜索，分页）和出厂参数两个标签
 */
public class DeviceDetailParamInfoActivity extends LoadingActivity implements View.OnClickListener, XRecyclerView.LoadingListener, DeviceParamContact.View {

    private String deviceId;
    private TextView tv_control_param, tv_fac_param, tv_search;
    private LinearLayout ll_search;
    private EditText ed_function_name;
    private XRecyclerView recyclerView;
    private ParamAdapter adapter;
    private DeviceParamPresenter deviceParamPresenter;
    /**
     * Created up front and reused, so switching tabs can hand it to the adapter at once.
     */
    private List<ResultItem> controlList = new ArrayList<>();
    /**
     * Null means factory parameters have never been fetched successfully.
     */
    private List<ResultItem> facList;
    /**
     * Next control page to request; a search resets it to 1.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Null until the first search; after that, the trimmed text, which may be empty.
     */
    private String functionName;
    /**
     * 0 控制参数，1 出厂参数
     */
    private int tabIndex = 0;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_param_info;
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
        setCenterTitle(R.string.device_param_info_title);
        setBackArrowVisable(View.VISIBLE);
        deviceParamPresenter = new DeviceParamPresenter(this);
        tv_control_param = getView(R.id.tv_control_param);
        tv_control_param.setOnClickListener(this);
        tv_fac_param = getView(R.id.tv_fac_param);
        tv_fac_param.setOnClickListener(this);
        ll_search = getView(R.id.ll_search);
        ed_function_name = getView(R.id.ed_function_name);
        tv_search = getView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ParamAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        // The full-page loading view is replaced by content in both the response and the error
        // path.
        showLoadingView();
        requestControl();
    }

    private void requestControl() {
        deviceParamPresenter.queryDeviceControl(deviceId, mPage, mPageSize, functionName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tabIndex check makes tapping the tab already selected do nothing.
        if (id == R.id.tv_control_param && tabIndex != 0) {
            selectTab(0);
            recyclerView.setLoadingMoreEnabled(true);
            // Switching back shows the cached control list without a new request.
            adapter.setDataList(controlList);
        } else if (id == R.id.tv_fac_param && tabIndex != 1) {
            selectTab(1);
            recyclerView.setLoadingMoreEnabled(false);
            // An error never assigns facList, so after a failed fetch the next switch to this tab
            // tries again.
            if (facList == null) {
                showWaitLoadingDialog("");
                deviceParamPresenter.getFacParam(deviceId);
            } else {
                adapter.setDataList(facList);
            }
        } else if (id == R.id.tv_search) {
            // A new search restarts at page 1; the response for page 1 then clears the old
            // results.
            functionName = ed_function_name.getText().toString().trim();
            mPage = 1;
            showWaitLoadingDialog("");
            requestControl();
        }
    }

    private void selectTab(int index) {
        tabIndex = index;
        TextView select = index == 0 ? tv_control_param : tv_fac_param;
        TextView other = index == 0 ? tv_fac_param : tv_control_param;
        select.setTextColor(getResources().getColor(R.color.color_ffffff));
        select.setBackgroundResource(R.drawable.search_result_tab_select_bg);
        other.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        other.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        // The search bar only applies to control parameters, so it is hidden on the factory tab.
        ll_search.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        if (tabIndex == 0) {
            mPage = 1;
            requestControl();
        } else {
            // Refreshing the factory tab refetches, and the response replaces facList with a new
            // list.
            deviceParamPresenter.getFacParam(deviceId);
        }
    }

    @Override
    public void onLoadMore() {
        requestControl();
    }

    @Override
    public void queryDeviceControlView(DeviceControlParamBean bean) {
        dismissDialog();
        showContentView();
        if (bean == null) {
            return;
        }
        // Same paging as the search lists: a page at or below 1 clears, and later pages append.
        mPage = bean.getPageNo();
        if (mPage <= 1) {
            recyclerView.refreshComplete();
            controlList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(bean.getData())) {
            for (DeviceControlParamBean.ControlParam param : bean.getData()) {
                // Control params are turned into ResultItem so both tabs can use ParamAdapter.
                ResultItem item = new ResultItem(param.getFunctionName(), param.getValue());
                item.setUnit(param.getUnit());
                controlList.add(item);
            }
        }
        // The control list is updated even while the factory tab is showing, but only shown on the
        // control tab.
        if (tabIndex == 0) {
            adapter.setDataList(controlList);
        }
        // Ceiling division: totalCount 41 with page size 20 gives 2 + 1 = 3 pages.
        int totalPage = bean.getTotalCount() / mPageSize + (bean.getTotalCount() % mPageSize == 0 ? 0 : 1);
        if (mPage < totalPage) {
            mPage += 1;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void getFacParam(DeviceDebugBean bean) {
        dismissDialog();
        recyclerView.refreshComplete();
        // A fresh list on each response, so a refresh replaces the cached factory params instead
        // of appending.
        facList = new ArrayList<>();
        if (bean != null && bean.getFacParams() != null) {
            facList.addAll(bean.getFacParams());
        }
        if (tabIndex == 1) {
            adapter.setDataList(facList);
        }
    }

    /**
     * One error path serves both tabs, so it stops both the refresh and load-more indicators.
     */
    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        showContentView();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    /**
     * 参数行：名称 / 值 + 单位
     */
    static class ParamAdapter extends BaseAdapter<ResultItem> {

        ParamAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ParamHolder(mInflater.inflate(R.layout.adapter_device_param_item, parent, false));
        }

        @Override
        public void onBindViewHolder(WrapperHolder holder, int position) {
            ((ParamHolder) holder).bindData(getItem(position));
        }
    }

    static class ParamHolder extends BaseAdapter.WrapperHolder<ResultItem> {
        private TextView tv_name, tv_value;

        ParamHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void bindData(ResultItem item) {
            super.bindData(item);
            tv_name.setText(item.getName());
            // An empty value shows "--", and the unit is added after a space: value "50" with unit
            // "Hz" gives "50 Hz", and an empty value with unit "Hz" gives "-- Hz".
            String value = TextUtils.isEmpty(item.getValue()) ? "--" : item.getValue();
            tv_value.setText(TextUtils.isEmpty(item.getUnit()) ? value : value + " " + item.getUnit());
        }
    }
}
