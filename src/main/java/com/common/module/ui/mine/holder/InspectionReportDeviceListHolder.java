/*
 * Binds one selectable device to a list row. A checkbox image reflects the device's selection
 * flag, and GlideUtils.load puts the device picture URL into the logo view. Three text views show
 * the name, unit serial and unit model.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.GlideUtils;

public class InspectionReportDeviceListHolder extends BaseAdapter.WrapperHolder<Devices> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_device_name, tv_unitSn, tv_unitModel;
    /**
     * iv_select holds the checkbox image, and iv_device_logo receives the device picture.
     */
    private ImageView iv_device_logo, iv_select;

    public InspectionReportDeviceListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(view);
    }

    private void initView(View view) {
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        iv_device_logo = (ImageView) view.findViewById(R.id.iv_device_logo);
        tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
        tv_unitSn = (TextView) view.findViewById(R.id.tv_unitSn);
        tv_unitModel = (TextView) view.findViewById(R.id.tv_unitModel);
    }

    @Override
    public void bindData(Devices devices) {

        // The selection flag is read on every bind, and both branches set an image, so the
        // checkbox always matches the flag at bind time. Toggling the flag only shows once the row
        // is bound again.
        if (devices.isSelect()) {
            iv_select.setImageResource(R.mipmap.curve_select_box_on);
        } else {
            iv_select.setImageResource(R.mipmap.curve_select_box_nomal);
        }
        GlideUtils.load(iv_device_logo, devices.getDevicePicUrl());
        tv_device_name.setText(devices.getName());
        tv_unitSn.setText(devices.getUnitSn());
        tv_unitModel.setText(devices.getUnitModel());

    }
}
