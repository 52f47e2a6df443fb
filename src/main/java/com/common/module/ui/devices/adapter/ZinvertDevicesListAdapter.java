/*
 * Lists devices through ZinvertDevicesListHolder with one layout for every row; tapping a row
 * opens the device detail screen for that device.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.ZinvertDevicesListHolder;
import com.common.module.utils.UiSkipUtil;

public class ZinvertDevicesListAdapter extends BaseAdapter<Devices> {
    public ZinvertDevicesListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZinvertDevicesListHolder(mInflater.inflate(R.layout.adapter_company_devices_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final Devices item = getItem(position);
        if (holder instanceof ZinvertDevicesListHolder) {
            ((ZinvertDevicesListHolder) holder).bindData(item);
        }
        // Opens the detail screen directly rather than calling the item click listener: the device
        // id goes into a bundle under "DATA" and UiSkipUtil.gotoDevicesDetail starts it. The
        // listener is set again on each bind, so a recycled row opens the device it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", item.getId());
                UiSkipUtil.gotoDevicesDetail(mContext, bundle);
            }
        });
    }
}
