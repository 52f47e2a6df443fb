/*
 * Shows one device's summary and its owning customer on a fault/alarm screen. The device id comes
 * from the fragment arguments, and initView creates both presenters, binds the views and asks for
 * the device info. Device info arrives in getDevicesInfoView, which fills the model, contract and
 * serial fields and three status indicators, keeps the object in info, and only then requests the
 * company by the device's company id. getCompanyDetailByIdView fills the customer block. Clicks
 * open the contract detail, once info is loaded, or the device detail.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.bean.devices.CompanyDeviceListBean;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.contact.CompanyDeviceContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.CompanyDevicePresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

public class FaultAlarmDevicesBaseInfoFragment extends BaseFragment implements View.OnClickListener,DevicesInfoContact.View, CompanyDeviceContact.View {

    private RelativeLayout rl_contract, rl_unitSn;
    private TextView tv_device_model;
    private TextView tv_contract_no;
    private TextView tv_unitSn;
    private ImageView iv_run_status;
    private ImageView iv_health_status;
    private ImageView iv_online_status;
    private TextView tv_run_status;
    private TextView tv_health_status;
    private TextView tv_online_status;
    private LinearLayout ll_device_info;
    private TextView tv_customer_name;
    private TextView tv_customer_address;
    private TextView tv_customer_contact;
    private TextView tv_customer_contact_phone;
    private TextView tv_area_manager;
    private TextView tv_area_manager_phone;
    private DevicesInfoPresenter devicesInfoPresenter;
    private String deviceId;
    /**
     * Set only when a non-null device info response arrives; until then the contract row does
     * nothing on click.
     */
    private DevicesInfo info;
    private CompanyDevicePresenter companyDevicePresenter;

    /**
     * Both values go into the arguments, but initBundleData here reads only the second one (key
     * DATA2) as the device id.
     */
    public static FaultAlarmDevicesBaseInfoFragment newInstance(String data,String data2) {
        final Bundle args = new Bundle();
        args.putString("DATA", data);
        args.putString("DATA2", data2);
        final FaultAlarmDevicesBaseInfoFragment fragment = new FaultAlarmDevicesBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_fault_alarm_base_info;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA2");
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenters are created before the request below so that the callbacks have their
        // targets ready.
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        companyDevicePresenter = new CompanyDevicePresenter(this);
        rl_contract = getView(R.id.rl_contract);
        rl_contract.setOnClickListener(this);
        rl_unitSn = getView(R.id.rl_unitSn);
        rl_unitSn.setOnClickListener(this);
        tv_device_model = getView(R.id.tv_device_model);
        tv_contract_no = getView(R.id.tv_contract_no);
        tv_unitSn = getView(R.id.tv_unitSn);
        iv_run_status = getView(R.id.iv_run_status);
        iv_health_status = getView(R.id.iv_health_status);
        iv_online_status = getView(R.id.iv_online_status);
        tv_run_status = getView(R.id.tv_run_status);
        tv_health_status = getView(R.id.tv_health_status);
        tv_online_status = getView(R.id.tv_online_status);
        ll_device_info = getView(R.id.ll_device_info);
        ll_device_info.setOnClickListener(this);
        tv_customer_name = getView(R.id.tv_customer_name);
        tv_customer_address = getView(R.id.tv_customer_address);
        tv_customer_contact = getView(R.id.tv_customer_contact);
        tv_customer_contact_phone = getView(R.id.tv_customer_contact_phone);
        tv_area_manager = getView(R.id.tv_area_manager);
        tv_area_manager_phone = getView(R.id.tv_area_manager_phone);

        // Runs at the end of initView because the response callback writes into the views bound
        // above; a null deviceId is passed through as is.
        devicesInfoPresenter.getDevicesInfo(deviceId);

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        int id = v.getId();
        // The contract id comes from the loaded device info, not from the arguments, so a tap
        // before the response arrives is a no-op.
        if (id == R.id.rl_contract) {
            if(info!=null) {
                bundle.putString("DATA", info.getContractId());
                UiSkipUtil.gotoContractDetailPage(mContext, bundle);
            }
        } else if (id == R.id.rl_unitSn || id == R.id.ll_device_info) {
            bundle.putString("DATA", deviceId);
            UiSkipUtil.gotoDevicesDetail(mContext,bundle);
        }
    }

    @Override
    public void getDevicesInfoView(DevicesInfo info) {
        if(info!=null) {
            this.info = info;
            tv_device_model.setText(info.getUnitModel());
            tv_contract_no.setText(info.getContractSn());
            tv_unitSn.setText(info.getUnitSn());
            // Each indicator is green only for one exact code and red for every other value: run
            // status 2, health status 1 and network status 2. For example, run status 1 shows red.
            if (info.getRunStatus() == 2) {
                iv_run_status.setImageResource(R.mipmap.fault_alarm_status_green);
            } else {
                iv_run_status.setImageResource(R.mipmap.fault_alarm_status_red);
            }
            if (info.getHealthStatus() == 1) {
                iv_health_status.setImageResource(R.mipmap.fault_alarm_status_green);
            } else {
                iv_health_status.setImageResource(R.mipmap.fault_alarm_status_red);
            }
            if (info.getNetworkStatus() == 2) {
                iv_online_status.setImageResource(R.mipmap.fault_alarm_status_green);
            } else {
                iv_online_status.setImageResource(R.mipmap.fault_alarm_status_red);
            }
            tv_run_status.setText(info.getRunStatusName());
            tv_health_status.setText(info.getHealthStatusName());
            tv_online_status.setText(info.getNetworkStatusName());
            // The company lookup is chained here because the company id is known only from the
            // device response, so the customer block stays empty if device info never arrives.
            companyDevicePresenter.getCompanyDetailById(info.getCompanyId());
        }
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean bean) {

    }

    @Override
    public void errorView(String errno, int status, String errmsg) {
        // Only the errno string is shown as a toast, and nothing is shown when it is empty.
        if (!TextUtils.isEmpty(errno)) {
            ToastUtils.show(mContext, errno);
        }
    }


    @Override
    public void queryDeviceListByCompanyIdView(CompanyDeviceListBean bean) {

    }

    @Override
    public void getCompanyDetailByIdView(Company bean) {
        if(bean == null){
            return;
        }
        tv_customer_name.setText(bean.getName());
        tv_customer_address.setText(bean.getAddress());
        // Contact name, contact phone and area manager phone fall back to "--" when empty; name,
        // address and area user are set as returned.
        tv_customer_contact.setText(TextUtils.isEmpty(bean.getLinkman())?"--":bean.getLinkman());
        tv_customer_contact_phone.setText(TextUtils.isEmpty(bean.getPhoneNumber())?"--":bean.getPhoneNumber());
        tv_customer_address.setText(bean.getAddress());
        tv_area_manager.setText(bean.getAreaUser());
        tv_area_manager_phone.setText(TextUtils.isEmpty(bean.getAreaManagerPhone())?"--":bean.getAreaManagerPhone());
    }
}
