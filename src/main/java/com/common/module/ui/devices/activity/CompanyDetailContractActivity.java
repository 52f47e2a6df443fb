/*
 * Shows one company's header details and its contract list, keyed by the company id passed in
 * under "DATA". initView builds the list with pull-refresh and load-more turned off, then fires
 * three requests: the company lookup through CompanyDevicePresenter and, via requestData, a detail
 * request and a contracts request through CompanyPresenter. Results come back through the contact
 * view callbacks: getCompanyDetailByIdView fills the header text views, getCompanyContractView
 * fills the adapter, and errorView restores the content view and shows a toast. Tapping a contract
 * opens the contract detail screen with that contract's id.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.bean.company.CompanyListBean;
import com.common.module.bean.devices.CompanyDeviceListBean;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.ContractListAdapter;
import com.common.module.ui.devices.contact.CompanyContact;
import com.common.module.ui.devices.contact.CompanyDeviceContact;
import com.common.module.ui.devices.presenter.CompanyDevicePresenter;
import com.common.module.ui.devices.presenter.CompanyPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：企业合同
 */

public class CompanyDetailContractActivity extends LoadingActivity implements View.OnClickListener , BaseAdapter.OnItemClickListener<Contract> , CompanyContact.View , CompanyDeviceContact.View {

    private XRecyclerView recyclerView;
    private View headView;
    private ContractListAdapter contractListAdapter;
    private List<Contract> mList;
    /**
     * Company id read from the launch bundle. It stays null when no bundle is given, and it is
     * passed unchanged to every presenter request.
     */
    private String companyId;
    private CompanyPresenter companyPresenter;
    private CompanyDevicePresenter companyDevicePresenter;

    private ImageView iv_company_more;
    private Company company;
    private TextView tv_customer_name;
    private TextView tv_customer_address;
    private TextView tv_customer_area;
    private TextView tv_customer_industry;
    private TextView tv_devices_num;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if(bundle!=null){
            companyId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_company_contract;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both presenters take this activity as their view, so their results come back through the
        // CompanyContact and CompanyDeviceContact callbacks below.
        companyPresenter = new CompanyPresenter(this);
        companyDevicePresenter = new CompanyDevicePresenter(this);
        setCenterTitle(R.string.company_detail_title);
        setBackArrowVisable(View.VISIBLE);
        TextView tv_list_title = (TextView) getView(R.id.tv_list_title);
        tv_list_title.setText("合同列表");
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        contractListAdapter = new ContractListAdapter(this);
        recyclerView.setAdapter(contractListAdapter);
        contractListAdapter.setOnItemClickListener(this);

        // The contract list is a single fetch with no paging, so both the pull-to-refresh header
        // and the load-more footer are disabled.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        iv_company_more = (ImageView) findViewById(R.id.iv_company_more);
        iv_company_more.setVisibility(View.GONE);

        tv_customer_name = (TextView)findViewById(R.id.tv_customer_name);
        tv_customer_address = (TextView)findViewById(R.id.tv_customer_address);
        tv_customer_area = (TextView)findViewById(R.id.tv_customer_area);
        tv_customer_industry = (TextView)findViewById(R.id.tv_customer_industry);
        tv_devices_num = (TextView)findViewById(R.id.tv_devices_num);
        // The list and all header views are set up before the requests below are sent, because the
        // result callbacks write into them.
        mList=new ArrayList<>();
        companyDevicePresenter.getCompanyDetailById(companyId);
        requestData();
    }


    private void requestData(){
        // The contract, company-by-id and error callbacks each call showContentView, so whichever
        // of them arrives first ends this loading state.
        showLoadingView();
        companyPresenter.getCompanyDetail(companyId);
        companyPresenter.getCompanyContracts(companyId);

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
    public void onItemClick(View view, Contract data, int position) {
        Bundle bundle=new Bundle();
        // The contract id goes under the same "DATA" key that ContractDetailActivity reads in its
        // initBundleData.
        bundle.putString("DATA",data.getId());
        UiSkipUtil.gotoContractDetailPage(mContext,bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void getCompanyListView(CompanyListBean bean) {

    }

    @Override
    public void getCompanyDetailView(Company company) {
    }

    @Override
    public void getCompanyContractView(List<Contract> list){
        showContentView();
        // A null or empty result leaves the current rows in place. A non-empty one clears the old
        // rows first, so a repeated result does not duplicate entries.
        if(!ListUtils.isEmpty(list)){
            mList.clear();
            mList.addAll(list);
            contractListAdapter.setDataList(mList);
        }
    }

    @Override
    public void getCompanyDetailByIdView(Company company) {
        showContentView();
        // A null company still switches to the content view, but the header stays blank.
        if(company==null)return;
        this.company = company;
        tv_customer_name.setText(company.getName());
        tv_customer_address.setText(company.getAddress());
        tv_customer_area.setText(company.getAreaName());
        tv_customer_industry.setText(company.getIndustryDesc());
        // The device count is shown with a unit suffix, so 12 becomes "12 台".
        tv_devices_num.setText(company.getDeviceNum()+" 台");

    }

    @Override
    public void queryDeviceListByCompanyIdView(CompanyDeviceListBean bean) {

    }

    @Override
    public void errorView(String s, int code, String msg) {
        // The content view is restored and any wait dialog is dismissed, whichever request failed.
        // The toast appears only when the error text is non-empty.
        showContentView();
        dismissDialog();
        if(!TextUtils.isEmpty(s)){
            ToastUtils.show(mContext,s);
        }
    }
}
