/*
 * Binds one device warning entry to a list row. The constructor looks up the row's text views once
 * through initView, and each bindData call writes the entry's fields into them. Views are found
 * inside the row passed in, so its layout must contain every id that initView queries.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DevicesWarnItem;
import com.common.module.ui.base.BaseAdapter;

/**
 * Desc:设备预警列表
 */
public class DevicesWarningListHolder extends BaseAdapter.WrapperHolder<DevicesWarnItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Looked up once per holder and rewritten on every bind, so a row never shows fields from an
     * earlier entry.
     */
    private TextView tv_warning_time, tv_factory_number,tv_iot_account,tv_client_name,tv_contract_no,tv_restDay;
    private TextView tv_device_name;

    public DevicesWarningListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        initView(view);
    }

    private void initView(View convertView) {
        tv_warning_time = (TextView) convertView.findViewById(R.id.tv_warning_time);
        tv_factory_number = (TextView) convertView.findViewById(R.id.tv_factory_number);
        tv_iot_account = (TextView) convertView.findViewById(R.id.tv_iot_account);
        tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
        tv_contract_no = (TextView) convertView.findViewById(R.id.tv_contract_no);
        tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
        tv_restDay = (TextView) convertView.findViewById(R.id.tv_restDay);
    }

    @Override
    public void bindData(DevicesWarnItem item) {
        super.bindData(item);


        tv_warning_time.setText(item.getDeadTime());
        tv_factory_number.setText(item.getFactoryNumber());
        tv_iot_account.setText(item.getSimPid());
        tv_client_name.setText(item.getCompanyName());
        // The contract number is always shown as the fixed placeholder "--", whatever the item
        // holds.
        tv_contract_no.setText("--");
        // Appending an empty string turns the day count into text, so setText shows the number
        // instead of taking an int as a string resource id.
        tv_restDay.setText(item.getRestDay() + "");
    }
}
