/*
 * Lists device run log entries through DeviceRunLogHolder. Only the holder's tv_history_data view
 * is clickable, not the whole row, and a tap there goes to the item click listener held by
 * BaseAdapter.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRunLogItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DeviceRunLogHolder;

public class DeviceRunLogAdapter extends BaseAdapter<DeviceRunLogItem> {
    public DeviceRunLogAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceRunLogHolder(mInflater.inflate(R.layout.adapter_device_run_log_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final DeviceRunLogItem item = getItem(position);
        if (holder instanceof DeviceRunLogHolder) {
            ((DeviceRunLogHolder) holder).bindData(item, position);
           ((DeviceRunLogHolder) holder).tv_history_data.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (null != mOnItemClickListener)
                       mOnItemClickListener.onItemClick(v, item, position);
               }
           });
        }
    }

}
