/*
 * Lists contract devices, binding each Devices item through ContractDevicesListHolder and
 * forwarding row taps to the item click listener kept by BaseAdapter.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.ContractDevicesListHolder;

public class ContractDevicesListAdapter extends BaseAdapter<Devices> {
    public ContractDevicesListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and holder, so the instanceof check in onBindViewHolder always
        // passes for holders made here.
        return new ContractDevicesListHolder(mInflater.inflate(R.layout.adapter_contract_detail_devices_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final Devices item = getItem(position);
        if (holder instanceof ContractDevicesListHolder) {
            ((ContractDevicesListHolder) holder).bindData(item);
        }
        // A new listener is set on each bind, so a recycled row reports the item and position it
        // was last bound to; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, item, position);
            }
        });
    }
}
