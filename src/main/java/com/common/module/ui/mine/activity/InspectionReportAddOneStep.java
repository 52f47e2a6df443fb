/*
 * Walks the user through choosing a customer, then one of that customer's contracts, then one
 * device of that contract, and opens the second step with the chosen device id. initView builds
 * the presenters, device list and picker, then loads all customers into customerList. A customer
 * choice loads contracts into contractList, a contract choice loads devices into mList, and a
 * tapped row becomes selectDevice. One picker serves both the customer and contract fields;
 * isSelectCustomer tells its selection callback which list it is showing.
 */
package com.common.module.ui.mine.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.bean.company.CompanyListBean;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.CompanyContact;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.common.module.ui.devices.presenter.CompanyPresenter;
import com.common.module.ui.devices.presenter.ContractDetailPresenter;
import com.common.module.ui.mine.adapter.InspectionReportDeviceListAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *巡检报告新建第一步
 */
public class InspectionReportAddOneStep extends LoadingActivity implements View.OnClickListener,BaseAdapter.OnItemClickListener<Devices>,ContractDetailContact.View,CompanyContact.View{

    private TextView ed_customer_name;
    private TextView ed_contract_no;
    private XRecyclerView recyclerView;
    private TextView tv_inspection_report_next;
    private InspectionReportDeviceListAdapter deviceListAdapter;
    /**
     * Device rows on screen; this same list object is handed to the adapter on every refresh.
     */
    private List<Devices> mList;
    private List<Company> customerList;
    private List<Contract> contractList;
    private OptionsPickerView pvOptions;
    /**
     * Picker mode: 1 means customers, 2 means contracts. It is set just before the picker is shown
     * and read when the user confirms.
     */
    private int isSelectCustomer = 1;
    Company company;
    Contract contract;
    /**
     * Null until a row is tapped; cleared again when the customer changes or a new device list
     * arrives, so the next button can't carry a stale device.
     */
    private Devices selectDevice;
    private ContractDetailPresenter contractDetailPresenter;
    private CompanyPresenter companyPresenter;
    private TextView tv_device_title;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_inspection_report_one_step;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenters must exist before requestData runs at the end of initView.
        companyPresenter = new CompanyPresenter(this);
        contractDetailPresenter = new ContractDetailPresenter(this);

        setCenterTitle(R.string.mine_inspection_report_list_title);
        setBackArrowVisable(0);

        mList = new ArrayList<Devices>();
        customerList = new ArrayList<>();
        contractList = new ArrayList<>();

        ed_customer_name = (TextView)getView(R.id.ed_customer_name);
        ed_contract_no = (TextView) getView(R.id.ed_contract_no);

        ed_customer_name.setOnClickListener(this);
        ed_contract_no.setOnClickListener(this);

        tv_device_title = (TextView)getView(R.id.tv_device_title);

        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        deviceListAdapter = new InspectionReportDeviceListAdapter(this);
        recyclerView.setAdapter(deviceListAdapter);
        deviceListAdapter.setOnItemClickListener(this);
        // Each device list arrives whole, so paging and pull-to-refresh are turned off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        tv_inspection_report_next = (TextView) getView(R.id.tv_inspection_report_next);
        tv_inspection_report_next.setOnClickListener(this);

        // The picker is built before any click can reach onClick, which calls it without a null
        // check.
        initOptionPicker();

        requestData();
    }

    private void requestData(){
        // Results arrive in getCompanyListView, which also closes any wait dialog opened by
        // onClick.
        companyPresenter.getCompanyList(null,1,10000);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ed_customer_name) {
            // With no customers loaded, the tap only reloads them; the user must tap again once
            // they arrive to see the picker.
            if (!ListUtils.isEmpty(customerList)){
                isSelectCustomer = 1;
                pvOptions.setPicker(customerList);
                pvOptions.show();
            }else {
                showWaitLoadingDialog("");
                requestData();
            }
        } else if (id == R.id.ed_contract_no) {

            // The contract field does nothing until customers have loaded, and it only fetches
            // contracts once a customer has been chosen.
            if (ListUtils.isEmpty(customerList)){
                return;
            }else if (!ListUtils.isEmpty(contractList)){
                isSelectCustomer = 2;
                pvOptions.setPicker(contractList);
                pvOptions.show();
            }else {
                if (company == null) {
                    showToastDialog("客户不能为空");
                    return;
                }
                showWaitLoadingDialog("");
                // The reply lands in getCompanyContractView, which closes this wait dialog; the
                // user taps again to pick.
                companyPresenter.getCompanyContracts(company.getId());
            }

        } else if (id == R.id.tv_inspection_report_next) {

            if (selectDevice == null){
                showToastDialog("请先选择一台设备，再进行下一步操作");
                return;
            }

            Bundle bundle = new Bundle();
            // The device id goes under "DATA2", the same key the list screen uses when it opens
            // the second step directly.
            bundle.putString("DATA2",selectDevice.getId());
            UiSkipUtil.gotoInspectionReportAddSecondStep(mContext,bundle);
            // Finishing drops this step, so leaving the second step doesn't return here.
            finish();
        }
    }

    @Override
    public void onItemClick(View view, Devices item, int position) {

        // Single selection: every flag is cleared before the tapped row is set, and the adapter is
        // redrawn from the same list.
        for (int i = 0; i < mList.size(); i++){
            mList.get(i).setSelect(false);
        }
        mList.get(position).setSelect(true);
        deviceListAdapter.setDataList(mList);

        selectDevice = item;
    }

    @Override
    public void getCompanyDetailView(Company company) {

    }


    @Override
    public void getCompanyListView(CompanyListBean bean) {
        // A null or empty reply keeps the previous customers, so a failed reload leaves the field
        // as it was.
        dismissDialog();
        // Each response carries the whole customer list, so it replaces any earlier load.
        if (bean != null && !ListUtils.isEmpty(bean.getData())){
            customerList.clear();
            customerList.addAll(bean.getData());
        }
    }


    @Override
    public void getCompanyContractView(List<Contract> list) {
        dismissDialog();
        // Unlike customers, contracts are always cleared, so an empty reply for a new customer
        // leaves no contracts from the old one.
        contractList.clear();
        if (!ListUtils.isEmpty(list)){
            contractList.addAll(list);
        }
    }

    @Override
    public void getContractDetailView(Contract contract) {

    }

    @Override
    public void getContractDevicesListView(List<Devices> devicesList) {
        // The previous devices, title count and selection are replaced by this response.
        mList.clear();
        selectDevice = null;
        if (!ListUtils.isEmpty(devicesList)){
            mList.addAll(devicesList);
        }
        // The title shows the row count, for example 3 for three devices, or 0 when the reply is
        // null or empty.
        tv_device_title.setText("设备（"+mList.size()+"）");
        deviceListAdapter.setDataList(mList);

    }

    @Override
    public void errorView(String message, int errorCode, String url) {
        // Errors from either presenter end here; the wait dialog is closed so the screen isn't
        // left blocked.
        dismissDialog();
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(mContext, message);
    }

    /**
     * Built once and reused. options1 is an index into whichever list setPicker last received.
     */
    private void initOptionPicker () {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // A new customer invalidates the contract, the selected device and the device
                // rows, so all are reset before its contracts are requested.
                if (isSelectCustomer == 1){
                    company = customerList.get(options1);
                    ed_customer_name.setText(customerList.get(options1).getPickerViewText());
                    ed_contract_no.setText("");
                    contract = null;
                    selectDevice = null;
                    mList.clear();
                    deviceListAdapter.setDataList(mList);

                    companyPresenter.getCompanyContracts(company.getId());
                }else if (isSelectCustomer == 2){
                    // The chosen contract's devices are requested; getContractDevicesListView then
                    // replaces the rows and clears the selection.
                    contract = contractList.get(options1);
                    ed_contract_no.setText(contractList.get(options1).getPickerViewText());

                    contractDetailPresenter.getContractDevicesList(contract.getId());
                }

            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // The confirm button passes the current wheel positions to the selection
                        // listener above through returnData, then closes the picker; cancel only
                        // closes it.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                }).setOutSideCancelable(false)
                .build();



        // When the picker is shown in a dialog, its content is stretched to full width and pinned
        // to the bottom, and the window slides in with a light dim.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }


    }

}
