/*
 * Lists fault or alarm records through DevicesDetailFaultAlarmListHolder and forwards row taps to
 * the item click listener. One adapter-wide type value picks the status icon for every row, so a
 * single list shows only one kind of icon at a time.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DevicesDetailFaultAlarmListHolder;

/**
 * 故障/报警列表，行图标随当前类型（1 故障，2 报警）变化
 */
public class DeviceDetailFaultAlarmListAdapter extends BaseAdapter<FaultAlarmItem> {

    /**
     * Shared by all rows. Only 2 selects the alarm icon; 1, the default, and any other value
     * select the fault icon.
     */
    private int FAULT_ALARM_TYPE = 1;

    public DeviceDetailFaultAlarmListAdapter(Context context) {
        super(context);
    }

    /**
     * Does not refresh rows already on screen; they keep their old icon until they are bound
     * again.
     */
    public void setFAULT_ALARM_TYPE(int FAULT_ALARM_TYPE) {
        this.FAULT_ALARM_TYPE = FAULT_ALARM_TYPE;
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevicesDetailFaultAlarmListHolder(mInflater.inflate(R.layout.adapter_device_detail_fault_alarm_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final FaultAlarmItem item = getItem(position);
        if (holder instanceof DevicesDetailFaultAlarmListHolder) {
            DevicesDetailFaultAlarmListHolder faultAlarmHolder = (DevicesDetailFaultAlarmListHolder) holder;
            faultAlarmHolder.bindData(item);
            // The icon is set after bindData, so on every bind it ends up matching the current
            // type.
            faultAlarmHolder.iv_falut_alarm_type.setImageResource(2 == FAULT_ALARM_TYPE ? R.mipmap.device_status_alarm : R.mipmap.device_status_fault);
            // The click listener is attached only when the holder type matches.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemClick(v, item, position);
                }
            });
        }
    }
}
