/*
 * Binds a contract title row in the other-devices list, reading the contract name and number from
 * the Devices item of that row.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;

/**
 * 其他设备列表中的合同标题行
 */
public class OtherDevicesListTitleHolder extends BaseAdapter.WrapperHolder<Devices> {

    /**
     * Stored from the constructor.
     */
    private Context mContext;
    private TextView tv_contract_name;
    private TextView tv_contract_sn;

    public OtherDevicesListTitleHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        tv_contract_name = view.findViewById(R.id.tv_contract_name);
        tv_contract_sn = view.findViewById(R.id.tv_contract_sn);
    }

    public void bindData(Devices itemData, int position) {
        // An empty contract name shows as "--", and an empty number shows as "合同编号：--".
        tv_contract_name.setText(TextUtils.isEmpty(itemData.getContractName()) ? "--" : itemData.getContractName());
        tv_contract_sn.setText("合同编号：" + (TextUtils.isEmpty(itemData.getContractSn()) ? "--" : itemData.getContractSn()));
    }
}
