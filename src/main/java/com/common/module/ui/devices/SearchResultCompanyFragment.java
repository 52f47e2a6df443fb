/*
 * Searches companies by a keyword from the arguments and shows the results in a paged list that
 * supports pull-to-refresh and load-more. The shared counter mPage ties the steps together:
 * requestData sends it, getCompanyListView sets it from the page number in the response and moves
 * it forward while pages remain, and errorView reads it to decide how to react to a failure.
 * Regional managers are read once from the MMKV cache in initView and used to fill each company's
 * area manager name and phone before the rows are added. Tapping a row opens the company detail
 * screen with the company id.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.bean.company.CompanyListBean;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.order.RegionalManagers;
import com.common.module.bean.order.RegionalManagersBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.CustomerSearchResultListAdapter;
import com.common.module.ui.devices.contact.CompanyContact;
import com.common.module.ui.devices.presenter.CompanyPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCompanyFragment extends BaseFragment implements View.OnClickListener, BaseAdapter.OnItemClickListener<Company>, XRecyclerView.LoadingListener, CompanyContact.View {
    private XRecyclerView recyclerView;
    private CustomerSearchResultListAdapter customerSearchResultListAdapter;

    /**
     * Page the next request will fetch; after each response it holds the returned page number,
     * plus one if more pages remain.
     */
    private int mPage = 1;
    /**
     * Used both as the request size and as the divisor in the total-page calculation, so the two
     * must stay the same value.
     */
    private int mPageSize = 20;
    private List<Company> mList;
    private CompanyPresenter companyPresenter;
    private String keyWord;
    /**
     * Null when nothing is cached under "regional_managers"; queryMainManagers then finds no
     * manager.
     */
    private List<RegionalManagers> regionalManagers;


    /**
     * The search keyword travels under the key "DATA" and is read back in initBundleData.
     */
    public static SearchResultCompanyFragment newInstance(String data) {

        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        SearchResultCompanyFragment fragment = new SearchResultCompanyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_fault_alarm_search_result;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        companyPresenter = new CompanyPresenter(this);

        // decodeParcelable returns null when the key is missing, which the next line turns into a
        // null manager list.
        RegionalManagersBean managersBean = MMKV.defaultMMKV().decodeParcelable("regional_managers", RegionalManagersBean.class);
        regionalManagers = managersBean == null ? null : managersBean.getDatas();

        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        customerSearchResultListAdapter = new CustomerSearchResultListAdapter(mContext);
        recyclerView.setAdapter(customerSearchResultListAdapter);
        customerSearchResultListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        mList = new ArrayList<>();
        // The loading view stays up until getCompanyListView shows content or errorView shows the
        // network error view.
        showLoadingView();
        requestData();
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void onItemClick(View view, Company companyDetailBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", companyDetailBean.getId());
        UiSkipUtil.gotoCompanyDetail(mContext, bundle);

    }


    private void requestData() {
        companyPresenter.getCompanyList(keyWord, mPage, mPageSize);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear the old rows instead of appending to them.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Does not change mPage, because the previous response already advanced it to the next
        // page.
        requestData();
    }


    @Override
    public void onReload() {
        super.onReload();
        mPage = 1;
        requestData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    public void getCompanyListView(CompanyListBean companyList) {
        showContentView();
        if (companyList != null) {
            // The page number from the server replaces the local one, so the page and no-more
            // checks below follow what was actually returned.
            mPage = companyList.getPageNo();
            int totalCount = companyList.getTotalCount();
            if (mPage == 1) {
                recyclerView.refreshComplete();
                mList.clear();
                if (ListUtils.isEmpty(companyList.getData())) {
                    showNoContentView();
                }
            } else {
                recyclerView.loadMoreComplete();
            }

            // Fills in manager details before the rows are added, so the adapter sees them on
            // first display; companies whose area has no cached manager keep their fields
            // untouched.
            for (int i = 0; companyList.getData() != null && i < companyList.getData().size(); i++) {
                Company company = companyList.getData().get(i);
                RegionalManagers mainManager = queryMainManagers(company.getArea());
                if (mainManager != null) {
                    company.setAreaManagerName(mainManager.getName());
                    company.setAreaManagerPhone(mainManager.getPhone());
                }
            }

            if (companyList.getData() != null) {
                mList.addAll(companyList.getData());
            }
            // The adapter always receives the whole accumulated list, not just the new page.
            customerSearchResultListAdapter.setDataList(mList);

            // total page count, counting a partly filled last page
            if (mPage < (totalCount + mPageSize - 1) / mPageSize) {
                // With totalCount 45: (45 + 19) / 20 = 3, so pages 1 and 2 move mPage forward and
                // page 3 turns load-more off; with totalCount 0 the page count is 0, so the first
                // response turns it off at once.
                mPage += 1;
            } else {
                recyclerView.setNoMore(true);
            }
        }


    }


    /**
     * Makes two passes. The first pass returns the first entry in the area whose first flag is 1.
     * Otherwise the second pass returns the first entry in that area, or null if there is none.
     * For example, if area 3 lists A (first 0) and then B (first 1), the result is B; if it lists
     * only A, the result is A.
     */
    private RegionalManagers queryMainManagers(int area) {
        RegionalManagers resultData = null;
        if (!ListUtils.isEmpty(regionalManagers)) {
            for (int i = 0; i < regionalManagers.size(); i++) {
                RegionalManagers regionalManagers1 = regionalManagers.get(i);
                if (area == regionalManagers1.getArea() && 1 == regionalManagers1.getFirst()) {
                    resultData = regionalManagers1;
                    break;
                }
            }
            if (resultData == null) {
                for (int i = 0; i < regionalManagers.size(); i++) {
                    RegionalManagers regionalManagers1 = regionalManagers.get(i);
                    if (area == regionalManagers1.getArea()) {
                        resultData = regionalManagers1;
                        break;
                    }
                }
            }
        }

        return resultData;
    }

    @Override
    public void getCompanyDetailView(Company company) {

    }

    @Override
    public void getCompanyContractView(List<Contract> viewList) {

    }

    @Override
    public void errorView(String errorCode, int ErrorType, String url) {
        // Only a failed first-page company list request switches to the network error view; a
        // failed load-more keeps the content, and other failures only show a toast.
        if ("kttcy/device/v1/companies".equals(url)) {
            // mPage is 1 here only for the first load, a refresh or a reload, because each of
            // those sets it to 1 before the request, while a failed load-more leaves it above 1.
            if (mPage == 1) {
                recyclerView.refreshComplete();
                showNetErrorView();
            } else {
                recyclerView.loadMoreComplete();
            }
        }
        // The toast is shown for any failure with a message, including the company-list failures
        // handled above.
        if (!TextUtils.isEmpty(errorCode)) {
            ToastUtils.show(mContext, errorCode);
        }
    }
}
