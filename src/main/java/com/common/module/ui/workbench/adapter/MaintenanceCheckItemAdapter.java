/*
 * Lists maintenance check items with three row layouts: position 0 uses the top layout, the last
 * position uses the bottom layout, and every other position uses the middle layout. All three
 * layouts share MaintenanceCheckItemHolder. Rows after the first get their position as their
 * displayed number, and every row reports taps through the inherited item-click listener.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceCheckItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.workbench.holder.MaintenanceCheckItemHolder;

public class MaintenanceCheckItemAdapter extends BaseAdapter<DeviceMaintenanceCheckItem> {

    public MaintenanceCheckItemAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MaintenanceCheckItemHolder(mInflater.inflate(R.layout.adapter_maintenance_check_item_top,parent,false),mContext);
        } else if (1 == viewType) {
            return new MaintenanceCheckItemHolder(mInflater.inflate(R.layout.adapter_maintenance_check_item_middle,parent,false),mContext);
        } else {
            return new MaintenanceCheckItemHolder(mInflater.inflate(R.layout.adapter_maintenance_check_item_bottom,parent,false),mContext);
        }
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final DeviceMaintenanceCheckItem item = getItem(position);
        if (holder instanceof MaintenanceCheckItemHolder) {
            MaintenanceCheckItemHolder checkItemHolder = (MaintenanceCheckItemHolder) holder;
            // Position 0 gets no item data here. From position 1 up, the position is passed as the
            // number, so position 1 shows "1".
            if (position > 0) {
                checkItemHolder.bindData(item, position);
            }
        }
        // Set for every row, including position 0, and it captures that row's own item and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so a one-item list gets only the top layout. A two-item list
        // gets top then bottom, with no middle row.
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() -1) {
            return 2;
        } else {
            return 1;
        }
    }
}
