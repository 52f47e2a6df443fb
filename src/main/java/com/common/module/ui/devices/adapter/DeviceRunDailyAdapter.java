/*
 * Shows daily device run records, binding each DeviceRunDailyItem with its position through
 * DeviceRunDailyHolder. Rows are display only: this adapter sets no click listener.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRunDailyItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DeviceRunDailyHolder;

public class DeviceRunDailyAdapter extends BaseAdapter<DeviceRunDailyItem> {
    public DeviceRunDailyAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and holder for every row, so the instanceof check below always passes for
        // holders made here.
        return new DeviceRunDailyHolder(mInflater.inflate(R.layout.adapter_device_run_daily_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final DeviceRunDailyItem item = getItem(position);
        if (holder instanceof DeviceRunDailyHolder) {
            ((DeviceRunDailyHolder) holder).bindData(item, position);
        }
    }
}
