/*
 * Lists other company devices with contract title rows in between. getItemViewType marks items
 * whose itemType is 1 as titles, and onCreateViewHolder gives those OtherDevicesListTitleHolder
 * and every other item OtherDevicesListHolder. Tapping a device row opens the device detail screen
 * with the device id.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.OtherDevicesListHolder;
import com.common.module.ui.devices.holder.OtherDevicesListTitleHolder;
import com.common.module.utils.UiSkipUtil;

public class OtherDevicesListAdapter extends BaseAdapter<Devices> {


    public OtherDevicesListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets the title holder, which matches the else branch in
        // onBindViewHolder that treats every other holder as a device row.
        if (1 == viewType) {
            return new OtherDevicesListTitleHolder(mInflater.inflate(R.layout.adapter_company_other_devices_list_contract_title, parent, false), mContext);
        }
        return new OtherDevicesListHolder(mInflater.inflate(R.layout.adapter_company_other_devices_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final Devices item = getItem(position);
        if (holder instanceof OtherDevicesListTitleHolder) {
            ((OtherDevicesListTitleHolder) holder).bindData(item,position);
        }else{
            ((OtherDevicesListHolder) holder).bindData(item,position);
            // Title rows get no listener; a device row tap puts the item's id under "DATA" and
            // hands the bundle to UiSkipUtil.gotoDevicesDetail.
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

    /**
     * Example: an item with itemType 1 becomes view type 1 and is drawn as a title; itemType 0 or
     * 2 returns 0 and is drawn as a device.
     */
    @Override
    public int getItemViewType(int position) {
        if (1 == getItem(position).getItemType()) {
            return 1;
        }
        return 0;
    }


    OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {

        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {

        void onBtnExpandClick(Devices item, int position);

    }
}
