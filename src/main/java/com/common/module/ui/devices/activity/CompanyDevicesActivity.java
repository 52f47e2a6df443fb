/*
 * Company screen opened from search. It shows a header with the company's details and a paged list
 * of its devices, 20 per page, loaded by the company id from "DATA". initView wires three
 * presenters, fires the company lookup and starts the list through the refresh path. onRefresh and
 * onLoadMore both go through requestData, and queryDeviceListByCompanyIdView uses the response's
 * page number and total count to decide whether another page exists. The two toolbar icons toggle
 * collect and top status only after the company has loaded, because onClick reads the cached
 * company to pick the request and the success callbacks flip that cached state locally. Tapping
 * the header opens company detail.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.bean.devices.CompanyDeviceListBean;
import com.common.module.bean.devices.Devices;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.ZinvertDevicesListAdapter;
import com.common.module.ui.devices.contact.CollectContact;
import com.common.module.ui.devices.contact.CompanyDeviceContact;
import com.common.module.ui.devices.contact.CompanyToTopContact;
import com.common.module.ui.devices.presenter.CollectPresenter;
import com.common.module.ui.devices.presenter.CompanyDevicePresenter;
import com.common.module.ui.devices.presenter.CompanyToTopPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：企业设备详情 搜索使用
 */

public class CompanyDevicesActivity extends LoadingActivity implements View.OnClickListener
        , BaseAdapter.OnItemClickListener<Devices>
        , XRecyclerView.LoadingListener
        , CompanyDeviceContact.View
        , CollectContact.View
        , CompanyToTopContact.View{

    private XRecyclerView recyclerView;
    private ZinvertDevicesListAdapter zinvertDevicesListAdapter;
    private List<Devices> mList;
    private String companyId;
    private CompanyDevicePresenter companyDevicePresenter;
    private CollectPresenter collectPresenter;

    private ImageView iv_right_option;
    private ImageView iv_right_option_top;
    private LinearLayout ll_company_info;
    /**
     * Cached result of getCompanyDetailByIdView. It is null until that callback arrives, and its
     * collect and top flags are flipped in place after each successful toggle.
     */
    private Company company;
    private TextView tv_customer_name;
    private TextView tv_customer_address;
    private TextView tv_customer_area;
    private TextView tv_customer_industry;
    private TextView tv_devices_num;

    private CompanyToTopPresenter companyToTopPresenter;

    /**
     * Page to request next. onRefresh resets it to 1, each list response overwrites it with the
     * response's page number, and it goes up by one only while more pages remain.
     */
    private Integer mPage=1;
    @Override
    protected int getViewLayout() {
        return R.layout.activity_company_devices;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if(bundle!=null){
            companyId = bundle.getString("DATA");
            bundle.getString("DATA2");
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        companyDevicePresenter = new CompanyDevicePresenter(this);
        collectPresenter = new CollectPresenter(this);
        companyToTopPresenter = new CompanyToTopPresenter(this);
        mList=new ArrayList<>();
        setCenterTitle(R.string.company_devices_title);
        setBackArrowVisable(View.VISIBLE);
        // The toolbar's location slot is reused for the top toggle. It shows the not-on-top icon
        // until the company details arrive.
        iv_right_option_top = (ImageView) getView(R.id.iv_right_option_location);
        iv_right_option_top.setImageResource(R.mipmap.device_detail_push_top);
        iv_right_option_top.setVisibility(View.VISIBLE);
        iv_right_option_top.setOnClickListener(this);
        iv_right_option = (ImageView) getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.collection_icon);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setOnClickListener(this);


        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        zinvertDevicesListAdapter = new ZinvertDevicesListAdapter(this);
        recyclerView.setAdapter(zinvertDevicesListAdapter);
        zinvertDevicesListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        // Load-more is on here, unlike the fixed contract lists, and this activity listens for
        // both refresh and load-more.
        recyclerView.setLoadingMoreEnabled(true);
        ll_company_info=(LinearLayout)getView(R.id.ll_company_info);
        ll_company_info.setOnClickListener(this);
        tv_customer_name = (TextView)findViewById(R.id.tv_customer_name);
        tv_customer_address = (TextView)findViewById(R.id.tv_customer_address);
        tv_customer_area = (TextView)findViewById(R.id.tv_customer_area);
        tv_customer_industry = (TextView)findViewById(R.id.tv_customer_industry);
        tv_devices_num = (TextView)findViewById(R.id.tv_devices_num);
        companyDevicePresenter.getCompanyDetailById(companyId);
        // The first device page is started through the refresh path, so onRefresh's reset of mPage
        // applies before requestData runs.
        recyclerView.refresh();
    }



    private void requestData(){
        // Page size 20 must match the divisor used in queryDeviceListByCompanyIdView's page count,
        // or the no-more decision will be wrong.
        companyDevicePresenter.queryDeviceListByCompanyId(companyId,mPage,20);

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
    public void onItemClick(View view, Devices data, int position) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right_option:
                // Taps before the company arrives are ignored, because the request to send depends
                // on the company's current collect status.
                if(company==null)return;
                showWaitLoadingDialog("");
                // A current status of 0 sends 1 as the last argument, and any other status sends
                // 2. The success callback then flips the cached status.
                if(company.getCollectStatus()==0){
                    collectPresenter.collectCompany(companyId,0,1);
                }else{
                    collectPresenter.collectCompany(companyId,0,2);
                }

                break;
            case R.id.iv_right_option_location:
                if(company==null)return;
                showWaitLoadingDialog("");
                // A top flag of 0 requests 1, and anything else requests 0, so each tap toggles.
                if(company.getTop()==0){
                    companyToTopPresenter.companyToTop(companyId,1);
                }else{
                    companyToTopPresenter.companyToTop(companyId,0);
                }

                break;
            case R.id.ll_company_info:
                // Opens the company detail screen with the same company id under "DATA".
                Bundle bundle=new Bundle();
                bundle.putString("DATA",companyId);
                UiSkipUtil.gotoCompanyDetail(this,bundle);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response count as a first page, which clears the list and
        // completes the refresh header.
        mPage=1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as already advanced by the previous response, so the following page is
        // requested.
        requestData();
    }

    @Override
    public void getCompanyDetailByIdView(Company company) {
        showContentView();
        if(company==null)return;
        this.company = company;
        tv_customer_name.setText(company.getName());
        tv_customer_address.setText(company.getAddress());
        // In this layout the area and industry slots show the contact person and the phone number,
        // with "--" when either is empty.
        tv_customer_area.setText(TextUtils.isEmpty(company.getLinkman())?"--":company.getLinkman());
        tv_customer_industry.setText(!TextUtils.isEmpty(company.getPhoneNumber())?company.getPhoneNumber():"--");
        tv_devices_num.setText(company.getDeviceNum()+" 台");
        // The icons mirror the fetched collect and top flags, so the first tap toggles from the
        // correct state.
        if(company.getCollectStatus()==0){
            iv_right_option.setImageResource(R.mipmap.collection_icon);
        }else{
            iv_right_option.setImageResource(R.mipmap.collection_select_icon);
        }
        if(company.getTop()==0){

            iv_right_option_top.setImageResource(R.mipmap.device_detail_push_top);
        }else{

            iv_right_option_top.setImageResource(R.mipmap.device_detail_push_top_on);
        }

    }

    @Override
    public void queryDeviceListByCompanyIdView(CompanyDeviceListBean bean) {
        showContentView();
        // A null response ends here without touching the list or the paging state.
        if(bean==null)return;
        // The page number is taken from the response, not from what was requested.
        mPage =bean.getPageNo();
        int totalCount =  bean.getTotalCount();
        // Page 1 replaces the list and ends the refresh indicator, and it shows the empty-state
        // view when there are no rows. Later pages only end the load-more indicator and append
        // their rows.
        if(mPage==1){
            recyclerView.refreshComplete();
            mList.clear();
            if(ListUtils.isEmpty(bean.getData())){
                showNoContentView();
            }
        }else{
            recyclerView.loadMoreComplete();
        }
        if(bean.getData()!=null){
            mList.addAll(bean.getData());
        }
        zinvertDevicesListAdapter.setDataList(mList);
        // For example, a totalCount of 45 gives sum 3. After pages 1 and 2 mPage is advanced, and
        // page 3 sets no-more. A totalCount of 40 gives sum 2.
        int sum = (totalCount+19)/20;
        // When totalCount is 0, sum is 0 and page 1 is not below it, so the list is marked as
        // having no more pages.
        if(mPage < sum){
            mPage++;
        }else{
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void judgeCollectView(boolean b) {

    }

    @Override
    public void collectView(String s) {
        dismissDialog();
        if(!TextUtils.isEmpty(s)){
            // company is set at this point, because the collect request is sent only from onClick
            // after its null check. A non-empty result counts as success, and the cached status
            // and icon are flipped instead of being fetched again.
            if(company.getCollectStatus()==0){
                iv_right_option.setImageResource(R.mipmap.collection_select_icon);
                company.setCollectStatus(1);
                ToastUtils.show(mContext,"收藏成功");
            }else{
                iv_right_option.setImageResource(R.mipmap.collection_icon);
                company.setCollectStatus(0);
                ToastUtils.show(mContext,"取消收藏成功");
            }
        }
    }

    @Override
    public void companyToTopView(String s) {
        dismissDialog();
        if(!TextUtils.isEmpty(s)){
            // The top change is posted before the local flip, so screens listening for
            // COMPANY_TOP_CHANGE can react to it.
            postEvent(EventCode.COMPANY_TOP_CHANGE);
            if(company.getTop()==0){
                iv_right_option_top.setImageResource(R.mipmap.device_detail_push_top_on);
                company.setTop(1);
                ToastUtils.show(mContext,"置顶成功");
            }else{
                iv_right_option_top.setImageResource(R.mipmap.device_detail_push_top);
                company.setTop(0);
                ToastUtils.show(mContext,"取消置顶成功");
            }
        }
    }

    @Override
    public void errorView(String s, int code, String msg) {
        // A failure can come from the company, list, collect or top request, so the dialog is
        // dismissed and both list indicators are ended, whichever request it was.
        dismissDialog();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if(!TextUtils.isEmpty(s)){
            ToastUtils.show(mContext,s);
        }
    }
}
