/*
 * Shows one device's contract number, factory number and company, above a paged list of its fault
 * records or alarm records. Two tab views choose the record type. Pull-to-refresh, load-more and
 * tab clicks all go through requestData. The two presenters deliver results to the view callbacks
 * below, which share mPage, FAULT_ALARM_TYPE and mList. deviceId must be read from the bundle
 * before initView sends the first requests.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DeviceFaultAlarmStatisticalBean;
import com.common.module.bean.devices.DeviceFaultAlarmStatisticalItem;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.adapter.DeviceFaultAlarmStatistivalListAdapter;
import com.common.module.ui.devices.contact.DeviceFaultAlarmStatisticalContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.DeviceFaultAlarmStatisticalPresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**故障报警统计
 */
public class DeviceFaultAlarmStatisticalActivity extends LoadingActivity
        implements View.OnClickListener
        , BaseAdapter.OnItemClickListener<DeviceFaultAlarmStatisticalItem>
        , XRecyclerView.LoadingListener
        ,DeviceFaultAlarmStatisticalContact.View
        ,DevicesInfoContact.View{

    /**
     * Loads the fault or alarm list pages; its results and failures come back through
     * getFaultAlarmDeviceAnalysisListView and errorView.
     */
    private DeviceFaultAlarmStatisticalPresenter deviceFaultAlarmStatisticalPresenter;
    /**
     * Loads the device's header details; its result comes back through getDevicesInfoView.
     */
    private DevicesInfoPresenter devicesInfoPresenter;
    //设备id
    private String deviceId;
    private XRecyclerView recyclerView;
    //故障报警列表
    private List<DeviceFaultAlarmStatisticalItem> mList;

    //合同编号
    private TextView tv_contact_no;
    //出厂编号
    private TextView tv_factory_number;
    //公司名称
    private TextView tv_company_name;


    //设备故障
    private TextView tv_devices_fault;
    //设备报警
    private TextView tv_devices_alarm;
    //列表数据
    private DeviceFaultAlarmStatistivalListAdapter adapter;
    //当前页
    private int mPage = 1;
    //当前获取的条数
    private int mPageSize = 20;

    //1是故障;2是报警
    private int FAULT_ALARM_TYPE = 1;

    @Override
    protected void initBundleData(Bundle savedBundle) {
        super.initBundleData(savedBundle);
        // With no bundle, or no "DATA" entry, deviceId stays null and is still passed to both
        // requests in initView.
        if (savedBundle!=null){
            deviceId = savedBundle.getString("DATA");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        deviceFaultAlarmStatisticalPresenter = new DeviceFaultAlarmStatisticalPresenter(this);
        devicesInfoPresenter = new DevicesInfoPresenter(this);

        setCenterTitle(R.string.device_fault_alarm_statistival_title);
        setBackArrowVisable(View.VISIBLE);

        tv_contact_no = (TextView) getView(R.id.tv_contact_no);
        tv_factory_number = (TextView) getView(R.id.tv_factory_number);
        tv_company_name = (TextView) getView(R.id.tv_company_name);
        tv_devices_fault = (TextView) getView(R.id.tv_devices_fault);
        tv_devices_fault.setOnClickListener(this);
        tv_devices_alarm = (TextView) getView(R.id.tv_devices_alarm);
        tv_devices_alarm.setOnClickListener(this);
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new DeviceFaultAlarmStatistivalListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        // The list must exist before the requests below, because the list callback clears and
        // appends to it.
        mList = new ArrayList<>();
        //获取设备基本数据
        devicesInfoPresenter.getDevicesInfo(deviceId);
        //获取数据列表
        requestData();
    }


    /**
     * Sends the current type, page and page size, so every caller sets mPage and FAULT_ALARM_TYPE
     * before calling.
     */
    private void requestData(){
        deviceFaultAlarmStatisticalPresenter.getFaultAlarmDeviceAnalysisList(deviceId,FAULT_ALARM_TYPE,mPage,mPageSize);
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_fault_alarm_statistical;
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; the selected tab type is kept, so a refresh reloads the same
        // kind of records.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // mPage is not incremented here because the previous list response has already advanced it
        // to the next page.
        requestData();
    }

    @Override
    public void onItemClick(View view, DeviceFaultAlarmStatisticalItem item, int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_devices_fault:
                // After any first-page response, mList holds at least the placeholder item. So
                // clicking the tab that is already selected only requests again before the first
                // page has arrived.
                if (FAULT_ALARM_TYPE!=1||ListUtils.isEmpty(mList)){
                    clearBtnbg();
                    FAULT_ALARM_TYPE = 1;
                    tv_devices_fault.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tv_devices_fault.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                    mPage = 1;
                    requestData();
                }
                break;
            case R.id.tv_devices_alarm:
                if (FAULT_ALARM_TYPE!=2||ListUtils.isEmpty(mList)){
                    clearBtnbg();
                    FAULT_ALARM_TYPE = 2;
                    tv_devices_alarm.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tv_devices_alarm.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                    mPage = 1;
                    requestData();
                }
                break;
             default:
                 break;

        }
    }
    /**
     * Resets both tabs to the unselected colours; the caller then highlights the chosen one.
     */
    private void clearBtnbg(){
        tv_devices_fault.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_devices_fault.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        tv_devices_alarm.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_devices_alarm.setBackgroundColor(getResources().getColor(R.color.color_00000000));
    }
    @Override
    public void getFaultAlarmDeviceAnalysisListView(DeviceFaultAlarmStatisticalBean bean) {
        if (bean!=null){
            // The page index comes from the server's reply, and the next request follows from it.
            mPage = bean.getPageNo();
            int totalCont = bean.getTotalCount();
            List<DeviceFaultAlarmStatisticalItem> data = bean.getData();
            int totalPage;
            // Page 1 replaces the whole list and ends the refresh animation; later pages are
            // appended and end the load-more animation.
            if (mPage==1){
                recyclerView.refreshComplete();
                mList.clear();
                //首项为占位项
                mList.add(new DeviceFaultAlarmStatisticalItem());
            }else{
                recyclerView.loadMoreComplete();
            }
            mList.addAll(data);

            // The adapter is handed the same list instance after each response.
            adapter.setDataList(mList);
            // Integer division rounded up gives the page count, e.g. a total of 45 gives
            // (45+20-1)/20 = 3 pages. The literal 20 matches the default mPageSize.
            totalPage = (totalCont+20-1)/20;
            // For example, with 45 records and pageNo 2 there are 3 pages, so mPage becomes 3 for
            // the next load-more. On page 3, mPage stays 3 and further loading stops.
            if (mPage<totalPage){
                mPage = mPage+1;
            }else{
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void getDevicesInfoView(DevicesInfo devicesInfo) {
        if (devicesInfo!=null){
            //合同编号
            tv_contact_no.setText(devicesInfo.getContractSn());
            //出厂编号
            tv_factory_number.setText(devicesInfo.getUnitSn());
            //设备所在公司
            tv_company_name.setText(devicesInfo.getCompanyName());
        }
    }

    @Override
    public void errorView(String message, int Code, String errorCode) {
        showContentView();
        // Both animations are stopped because this callback does not say which request failed.
        // mPage is left unchanged, so another attempt asks for the same page again.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(message)){
            ToastUtils.show(mContext,message);
        }
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean bean) {

    }
}
