/*
 * Lists device locations, binding each DeviceLocationBean with its position through
 * DeviceLocationListHolder and sending whole-row taps to the click listener held by BaseAdapter.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DeviceLocationListHolder;

public class DeviceLocationListAdapter extends BaseAdapter<DeviceLocationBean> {
    public DeviceLocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceLocationListHolder(mInflater.inflate(R.layout.adapter_device_location_list_item_middle, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final DeviceLocationBean item = getItem(position);
        if (holder instanceof DeviceLocationListHolder) {
            ((DeviceLocationListHolder) holder).bindData(item,position);
        }
        // Listener replaced on each bind so recycled rows report their current item and position;
        // nothing happens when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, item, position);
            }
        });


    }
}
