/*
 * Row holder that shows a device's model and production serial number. The constructor looks up
 * both text views once through initView, and each bindData call copies the two fields from a
 * Devices item into them. Because both views are set on every bind, a recycled row always shows
 * the item bound last.
 */
package com.common.module.ui.workbench.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;

public class AreaReportDeviceListHolder extends BaseAdapter.WrapperHolder<Devices> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public AreaReportDeviceListHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Must run before any bindData call, because bindData writes into the views found here.
        initView(itemView);
    }

    private TextView tv_devices_model;                //设备型号
    private TextView tv_factory_number;               //出厂编号

    private void initView(View view) {
        tv_devices_model = (TextView) view.findViewById(R.id.tv_devices_model);
        tv_factory_number = (TextView) view.findViewById(R.id.tv_factory_number);
    }

    @Override
    public void bindData(Devices item) {
        tv_devices_model.setText(item.getDeviceModel());
        tv_factory_number.setText(item.getProductionSn());
    }
}
