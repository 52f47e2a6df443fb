/*
 * List row holder for a device's fault alarms. The constructor looks up the type icon and three
 * text views, and bindData writes the alarm description, its id and its occurrence time from a
 * FaultAlarmItem.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

public class DevicesDetailFaultAlarmListHolder extends BaseAdapter.WrapperHolder<FaultAlarmItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Public, unlike the text views, so code outside the holder can reach it.
     */
    public ImageView iv_falut_alarm_type;//告警类型图标
    private TextView tv_fault_alarm_type_des;// 告警描述
    private TextView tv_fault_alarm_number;//告警号
    private TextView tv_fault_alarm_time;// 告警时间

    public DevicesDetailFaultAlarmListHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        iv_falut_alarm_type = (ImageView) itemView.findViewById(R.id.iv_falut_alarm_type);
        tv_fault_alarm_type_des = itemView.findViewById(R.id.tv_fault_alarm_type_des);
        tv_fault_alarm_number = itemView.findViewById(R.id.tv_fault_alarm_number);
        tv_fault_alarm_time = itemView.findViewById(R.id.tv_fault_alarm_time);
    }

    /**
     * Overrides the base bindData(T) and calls super first, so the base holder still receives the
     * bean.
     */
    @Override
    public void bindData(FaultAlarmItem bean) {
        super.bindData(bean);
        tv_fault_alarm_type_des.setText(bean.getFaDesc());
        tv_fault_alarm_number.setText(bean.getId());
        // occurrenceTime goes straight to DateUtils.formatDateByYYMMDDHHmmss with no empty check,
        // unlike the "--" fallbacks in the other holders.
        tv_fault_alarm_time.setText(DateUtils.formatDateByYYMMDDHHmmss(bean.getOccurrenceTime()));
    }
}
