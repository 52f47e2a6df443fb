/*
 * Adapter with a single layout for maintenance reminder entries. Every position gets a
 * MaintenanceRemindDeviceListHolder, which fills the row from a DeviceMaintenanceItem, and a tap
 * on a row goes to the inherited item-click listener with that item and its position.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.workbench.holder.MaintenanceRemindDeviceListHolder;

public class MaintenanceRemindDeviceListAdapter extends BaseAdapter<DeviceMaintenanceItem> {

    public MaintenanceRemindDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no getItemViewType override, so viewType is not used and one layout serves
        // every row.
        return new MaintenanceRemindDeviceListHolder(mInflater.inflate(R.layout.adapter_device_maintenance_remind_list_item,parent,false),mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final DeviceMaintenanceItem item = getItem(position);
        if (holder instanceof MaintenanceRemindDeviceListHolder) {
            ((MaintenanceRemindDeviceListHolder)holder).bindData(item);
        }
        // Reset on every bind so a recycled row reports the item it now shows, not the one it held
        // before.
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
