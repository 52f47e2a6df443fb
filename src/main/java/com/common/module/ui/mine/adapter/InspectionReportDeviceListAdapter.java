/*
 * Shows the Devices entries of an inspection report as rows inflated from the device list item
 * layout. InspectionReportDeviceListHolder fills each row, and a tap passes the bound device and
 * its position to the item click listener from BaseAdapter.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.InspectionReportDeviceListHolder;

/***
 * <p>
 * 巡检报告设备列表适配器
 *
 */

public class InspectionReportDeviceListAdapter extends BaseAdapter<Devices> {

    public InspectionReportDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InspectionReportDeviceListHolder(
                mInflater.inflate(R.layout.adapter_inspection_report_device_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Devices item = getItem(position);
        if (holder instanceof InspectionReportDeviceListHolder) {
            InspectionReportDeviceListHolder lm = (InspectionReportDeviceListHolder) holder;
            // Binding happens before the listener is attached, and both happen only for holders of
            // the expected type.
            lm.bindData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs on each tap, so rows bound before a listener was set
                    // still report taps once one is supplied.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }
}
