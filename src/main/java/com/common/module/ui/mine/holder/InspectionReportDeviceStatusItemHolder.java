/*
 * Fills one row of a device status list from a PidStatusesBean: a description, a min~max range and
 * a result name.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.ReportUnitStatus;
import com.common.module.ui.base.BaseAdapter;

/**
 * Desc:设备状态adapter
 */
public class InspectionReportDeviceStatusItemHolder extends BaseAdapter.WrapperHolder<ReportUnitStatus.PidStatusesBean> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TextView tv_customPidDesc,tv_min_max, tv_resultName;

    public InspectionReportDeviceStatusItemHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        initView(view);
    }

    private void initView(View view) {
        tv_customPidDesc = (TextView) view.findViewById(R.id.tv_customPidDesc);
        tv_min_max = (TextView) view.findViewById(R.id.tv_min_max);
        tv_resultName = (TextView) view.findViewById(R.id.tv_resultName);
    }

    @Override
    public void bindData(ReportUnitStatus.PidStatusesBean item) {
        tv_customPidDesc.setText(item.getCustomPidDesc());
        // Joins the two range bounds with "~", so bounds of 10 and 50 give "10~50".
        tv_min_max.setText(item.getRangeMinVal() + "~" + item.getRangeMaxVal());
        // A null or empty result name is shown as "正常"; any non-empty name is shown unchanged.
        tv_resultName.setText(TextUtils.isEmpty(item.getResultName()) ?  "正常" :  item.getResultName());

    }
}
