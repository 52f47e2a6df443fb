/*
 * Builds device-warning rows from adapter_devices_warning_list_item and leaves the drawing to
 * DevicesWarningListHolder.bindData. A tap on a row goes to the item listener inherited from
 * BaseAdapter, with that row's item and position.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DevicesWarnItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.DevicesWarningListHolder;

/***
 * <p>
 * 设备预警列表适配器
 *
 */

public class DevicesWarningListAdapter extends BaseAdapter<DevicesWarnItem> {

    public DevicesWarningListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevicesWarningListHolder(
                mInflater.inflate(R.layout.adapter_devices_warning_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final DevicesWarnItem item = getItem(position);
        // The guard matches the only holder type onCreateViewHolder creates.
        if (holder instanceof DevicesWarningListHolder) {
            ((DevicesWarningListHolder) holder).bindData(item);
        }
        // The listener is read at click time, so one set after binding still receives taps; item
        // and position are those captured at bind time.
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
