/*
 * Shows per-device fault or alarm statistics as a table whose first row is always a header layout.
 * The other rows show a description, an occurrence count and the last occurrence time, and forward
 * taps to the item click listener. Because the header takes position 0, the data element at index
 * 0 is never shown as a statistics row.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceFaultAlarmStatisticalItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * 故障报警统计列表，第 0 行是表头
 */
public class DeviceFaultAlarmStatistivalListAdapter extends BaseAdapter<DeviceFaultAlarmStatisticalItem> {

    public DeviceFaultAlarmStatistivalListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 1, the header; every other position gets 0.
        return position == 0 ? 1 : 0;
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // The header uses a plain WrapperHolder, so the instanceof check in onBindViewHolder
            // skips it: it gets no data and no click listener.
            return new WrapperHolder<DeviceFaultAlarmStatisticalItem>(mInflater.inflate(R.layout.adapter_device_fault_alarm_statistical_title, parent, false));
        }
        return new StatisticalHolder(mInflater.inflate(R.layout.adapter_device_fault_alarm_statistical_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        // At position 0 this still fetches an item, but the header holder does not use it.
        final DeviceFaultAlarmStatisticalItem item = getItem(position);
        if (holder instanceof StatisticalHolder) {
            ((StatisticalHolder) holder).bindData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemClick(v, item, position);
                }
            });
        }
    }

    static class StatisticalHolder extends WrapperHolder<DeviceFaultAlarmStatisticalItem> {
        private TextView tv_fa_desc, tv_count, tv_last_time;

        StatisticalHolder(View itemView) {
            super(itemView);
            tv_fa_desc = itemView.findViewById(R.id.tv_fa_desc);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_last_time = itemView.findViewById(R.id.tv_last_time);
        }

        @Override
        public void bindData(DeviceFaultAlarmStatisticalItem item) {
            super.bindData(item);
            tv_fa_desc.setText(TextUtils.isEmpty(item.getFaDesc()) ? "--" : item.getFaDesc());
            // Concatenating with "" makes setText take the text overload rather than treating an
            // int as a resource id.
            tv_count.setText(item.getCount() + "");
            // A time of zero or less shows "--" instead of a formatted date.
            tv_last_time.setText(item.getLastOccurrenceTime() > 0 ? DateUtils.formatDateByYYMMDDHHmm(item.getLastOccurrenceTime()) : "--");
        }
    }
}
