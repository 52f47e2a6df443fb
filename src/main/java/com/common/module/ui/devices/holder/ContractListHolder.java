/*
 * List row holder for one Contract. The constructor looks up three text views, and bindData writes
 * the contract number, the device count followed by 台, and the service status name.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseAdapter;

public class ContractListHolder extends BaseAdapter.WrapperHolder<Contract> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_contact_no;//合同单号
    private TextView tv_contract_devices_num;// 合同机组数量
    private TextView tv_contact_service_status;// 服务状态

    public ContractListHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_contact_no = itemView.findViewById(R.id.tv_contact_no);
        tv_contract_devices_num = itemView.findViewById(R.id.tv_contract_devices_num);
        tv_contact_service_status = itemView.findViewById(R.id.tv_contact_service_status);
    }

    @Override
    public void bindData(Contract bean) {
        super.bindData(bean);
        // Unlike the device rows, values are written exactly as the bean returns them, with no
        // "--" fallback for empty text.
        tv_contact_no.setText(bean.getContractSn());
        // The count is joined to the unit by string concatenation, so a count of 3 reads "3 台".
        tv_contract_devices_num.setText(bean.getDeviceNum()+" 台");
        tv_contact_service_status.setText(bean.getServiceStatusName());
    }
}
