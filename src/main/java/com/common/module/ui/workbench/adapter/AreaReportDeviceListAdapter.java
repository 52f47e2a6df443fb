/*
 * Builds device rows with AreaReportDeviceListHolder over adapter_report_bind_devices_item. A
 * click passes the row's Devices and its position to the item listener, if one is set.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.workbench.holder.AreaReportDeviceListHolder;

/**
 * Devices linked to a new work order, one row per device.
 */
public class AreaReportDeviceListAdapter extends BaseAdapter<Devices> {

    public AreaReportDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaReportDeviceListHolder(mInflater.inflate(R.layout.adapter_report_bind_devices_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Devices item = getItem(position);
        holder.bindData(item);
        // The click listener is set again on every bind, so it reports the item and position from
        // the latest bind. mOnItemClickListener is read at click time, so a listener set later is
        // still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }
}
