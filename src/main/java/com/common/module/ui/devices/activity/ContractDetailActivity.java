/*
 * Shows one contract's fields and the devices under it, keyed by the contract id passed under
 * "DATA", the key CompanyDetailContractActivity uses when a contract is tapped. initView looks up
 * twenty text views and sets up a list with refresh and load-more off, then requestData sends the
 * detail request and the device-list request. getContractDetailView copies the contract into the
 * text views, getContractDevicesListView fills the adapter, and errorView returns to the content
 * view with a toast. Tapping a device opens device detail with that device's id.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.ContractDevicesListAdapter;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.common.module.ui.devices.presenter.ContractDetailPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：合同详情
 */

public class ContractDetailActivity extends LoadingActivity implements View.OnClickListener , BaseAdapter.OnItemClickListener<Devices>, ContractDetailContact.View {

    private XRecyclerView recyclerView;
    private ContractDevicesListAdapter contractListAdapter;
    private List<Devices> mList;
    /**
     * Contract id from the launch bundle. It is null when no bundle is given, and it is passed
     * unchanged to both presenter requests.
     */
    private String contractId;
    private ContractDetailPresenter contractDetailPresenter;

    private TextView tv_contractName;
    private TextView tv_contractId;
    private TextView tv_applicationCompanyName;
    private TextView tv_oem;
    private TextView tv_oemCompany;
    private TextView tv_factoryAddress;
    private TextView tv_setsNumber;
    private TextView tv_debugControl;
    private TextView tv_factoryPhone;
    private TextView tv_areaPic;
    private TextView tv_customerContact;
    private TextView tv_salesPic;
    private TextView tv_picPhone;
    private TextView tv_afterSaleAreaName;
    private TextView tv_provinceName;
    private TextView tv_projectIndustryName;
    private TextView tv_serviceStatusName;
    private TextView tv_serviceDisclosure;
    private TextView tv_guaranteePeriodItem;
    private TextView tv_paymentTerm;


    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if(bundle!=null){
            contractId = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_contract_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        contractDetailPresenter = new ContractDetailPresenter(this);
        setCenterTitle(R.string.contract_detail_title);
        setBackArrowVisable(View.VISIBLE);
        tv_contractName = (TextView) getView(R.id.tv_contractName);
        tv_contractId = (TextView) getView(R.id.tv_contractId);
        tv_applicationCompanyName = (TextView) getView(R.id.tv_applicationCompanyName);
        tv_oem = (TextView) getView(R.id.tv_oem);
        tv_oemCompany = (TextView) getView(R.id.tv_oemCompany);
        tv_factoryAddress = (TextView) getView(R.id.tv_factoryAddress);
        tv_setsNumber = (TextView) getView(R.id.tv_setsNumber);
        tv_debugControl = (TextView) getView(R.id.tv_debugControl);
        tv_factoryPhone = (TextView) getView(R.id.tv_factoryPhone);
        tv_areaPic = (TextView) getView(R.id.tv_areaPic);
        tv_customerContact = (TextView) getView(R.id.tv_customerContact);
        tv_salesPic = (TextView) getView(R.id.tv_salesPic);
        tv_picPhone = (TextView) getView(R.id.tv_picPhone);
        tv_afterSaleAreaName = (TextView) getView(R.id.tv_afterSaleAreaName);
        tv_provinceName = (TextView) getView(R.id.tv_provinceName);
        tv_projectIndustryName = (TextView) getView(R.id.tv_projectIndustryName);
        tv_serviceStatusName = (TextView) getView(R.id.tv_serviceStatusName);
        tv_serviceDisclosure = (TextView) getView(R.id.tv_serviceDisclosure);
        tv_guaranteePeriodItem = (TextView) getView(R.id.tv_guaranteePeriodItem);
        tv_paymentTerm = (TextView) getView(R.id.tv_paymentTerm);
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contractListAdapter = new ContractDevicesListAdapter(this);
        recyclerView.setAdapter(contractListAdapter);
        contractListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // The list is created before requestData, so the device callback has a list to copy
        // results into.
        mList=new ArrayList<>();
        requestData();
    }


    /**
     * Both requests go out together after the loading view is shown. Whichever callback arrives
     * first, errorView included, switches to the content view.
     */
    private void requestData(){
        showLoadingView();
        contractDetailPresenter.getContractDetail(contractId);
        contractDetailPresenter.getContractDevicesList(contractId);
    }


    @Override
    protected boolean isShowToolBar() {
        return true;
    }


    @Override
    public void onItemClick(View view, Devices data, int position) {
        Bundle bundle=new Bundle();
        // The device id goes under "DATA" for the device detail screen.
        bundle.putString("DATA",data.getId());
        UiSkipUtil.gotoDevicesDetail(mContext,bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


    @Override
    public void getContractDevicesListView(List<Devices> list) {
        showContentView();
        // A null or empty device list keeps the current rows. A non-empty one clears them first,
        // so a repeated result does not duplicate rows.
        if(!ListUtils.isEmpty(list)){
            mList.clear();
            mList.addAll(list);
            contractListAdapter.setDataList(mList);
        }
    }

    @Override
    public void getContractDetailView(Contract contract) {
        showContentView();
        // A null contract still leaves the content view shown, with the layout's default texts.
        if(contract!=null){
            tv_contractName.setText(contract.getContractName());
            tv_contractId.setText(contract.getContractId());
            tv_applicationCompanyName.setText(contract.getCompanyName());
            // An OEM flag of 0 shows 否 (no), and any other value shows 是 (yes). debugControl below
            // writes the test the other way round but maps the same way: 0 shows 否 and 2 shows 是.
            tv_oem.setText(contract.getOem()==0 ? "否":"是");
            tv_oemCompany.setText(contract.getOemCompany());
            tv_factoryAddress.setText(contract.getFactoryAddress());
            // Joining with a string turns the sets count into text, so 5 becomes "5". An int
            // passed straight to setText would select the resource-id overload.
            tv_setsNumber.setText(""+contract.getSetsNumber());
            tv_debugControl.setText(contract.getDebugControl()!=0 ? "是":"否");
            tv_factoryPhone.setText(contract.getFactoryPhone());
            tv_areaPic.setText(contract.getAreaPic());
            tv_customerContact.setText(contract.getCustomerContact());
            tv_salesPic.setText(contract.getSalesPic());
            tv_picPhone.setText(contract.getPicPhone());
            tv_afterSaleAreaName.setText(contract.getAfterSaleAreaName());
            tv_provinceName.setText(contract.getProvinceName());
            tv_projectIndustryName.setText(contract.getProjectIndustryName());
            tv_serviceStatusName.setText(contract.getServiceStatusName());
            tv_serviceDisclosure.setText(contract.getServiceDisclosure());
            tv_guaranteePeriodItem.setText(contract.getGuaranteePeriodItem());
            tv_paymentTerm.setText(contract.getPaymentTerm());
        }
    }


    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void errorView(String s, int code, String msg) {
        // The content view is restored on any failure, and the toast appears only when the error
        // text is non-empty.
        showContentView();
        if(!TextUtils.isEmpty(s)){
            ToastUtils.show(mContext,s);
        }
    }
}
