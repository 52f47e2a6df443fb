/*
 * List row holder for one Devices item. The constructor finds the thumbnail and the four text
 * views once, and bindData loads the picture through GlideUtils and fills each label, writing "--"
 * in place of any empty or null value.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.GlideUtils;

public class ContractDevicesListHolder extends BaseAdapter.WrapperHolder<Devices> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private ImageView iv_device_logo;//机组缩略图
    private TextView tv_unitSn;// 机组编号
    private TextView tv_unitModel;// 机组型号
    private TextView tv_productionSn;// 生产编号
    private TextView tv_runStatus;// 运行状态

    /**
     * itemView must be the inflated row layout that holds the ids looked up in initView; otherwise
     * findViewById returns null and the fields stay null.
     */
    public ContractDevicesListHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        iv_device_logo = (ImageView) itemView.findViewById(R.id.iv_device_logo);
        tv_unitSn = itemView.findViewById(R.id.tv_unitSn);
        tv_unitModel = itemView.findViewById(R.id.tv_unitModel);
        tv_productionSn = itemView.findViewById(R.id.tv_productionSn);
        tv_runStatus = itemView.findViewById(R.id.tv_runStatus);
    }

    @Override
    public void bindData(Devices bean) {
        super.bindData(bean);
        GlideUtils.load(iv_device_logo,bean.getDevicePicUrl());
        // TextUtils.isEmpty treats null and "" alike, so a device with no unitSn shows 机组编号：--,
        // and the same fallback applies to model, production number and run status.
        tv_unitSn.setText("机组编号：" + (TextUtils.isEmpty(bean.getUnitSn()) ? "--" : bean.getUnitSn()));
        tv_unitModel.setText("机组型号：" + (TextUtils.isEmpty(bean.getUnitModel()) ? "--" : bean.getUnitModel()));
        tv_productionSn.setText("生产编号：" + (TextUtils.isEmpty(bean.getProductionSn()) ? "--" : bean.getProductionSn()));
        tv_runStatus.setText("运行状态：" + (TextUtils.isEmpty(bean.getRunStatusName()) ? "--" : bean.getRunStatusName()));
    }
}
