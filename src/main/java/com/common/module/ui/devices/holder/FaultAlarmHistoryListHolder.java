/*
 * Binds one fault alarm history row with the alarm description and its occurrence time.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * 故障报警历史记录
 *
 */
public class FaultAlarmHistoryListHolder extends BaseAdapter.WrapperHolder<FaultAlarmItem> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private TextView tv_fault_alarm_type_des, tv_fault_alarm_time;


    public FaultAlarmHistoryListHolder(View view, Context Context) {
        super(view);
        this.mContext = Context;
        mLayoutInflater = LayoutInflater.from(Context);
        initView(view);
    }

    private void initView(View view) {
        tv_fault_alarm_type_des = view.findViewById(R.id.tv_fault_alarm_type_des);
        tv_fault_alarm_time = view.findViewById(R.id.tv_fault_alarm_time);

    }


    @Override
    public void bindData(FaultAlarmItem faultAlarmItem) {
        super.bindData(faultAlarmItem);

        tv_fault_alarm_type_des.setText(faultAlarmItem.getFaDesc());
        // Turning the occurrence time into a year-to-seconds string is left to DateUtils.
        tv_fault_alarm_time.setText(DateUtils.formatDateByYYMMDDHHmmss(faultAlarmItem.getOccurrenceTime()));
    }
}
