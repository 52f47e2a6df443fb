/*
 * Lists remote communication results mixed with section rows, choosing the layout from each
 * ResultItem's titleType. getItemViewType returns 1 or 2 for the two title kinds and 0 for data
 * rows. onCreateViewHolder builds DevicesRemoteCommunicationTitleHolder for 1 and 2, each with its
 * own layout, and DevicesRealTimeRemoteCommunicationListHolder otherwise. Only data rows respond
 * to taps.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DevicesRealTimeRemoteCommunicationListHolder;
import com.common.module.ui.devices.holder.DevicesRemoteCommunicationTitleHolder;

public class DevicesRemoteCommunicationListAdapter extends BaseAdapter<ResultItem> {
    public DevicesRemoteCommunicationListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share one holder class but use different layouts; any other value,
        // including 0, gets a data row.
        if(1 == viewType){
            return new DevicesRemoteCommunicationTitleHolder(mInflater.inflate(R.layout.adapter_devices_detail_remote_communication_title, parent, false), mContext);
        }else if(2 == viewType){
            return new DevicesRemoteCommunicationTitleHolder(mInflater.inflate(R.layout.adapter_devices_detail_remote_communication_title_empty, parent, false), mContext);
        }
        return new DevicesRealTimeRemoteCommunicationListHolder(mInflater.inflate(R.layout.adapter_remote_communication_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final ResultItem item = getItem(position);
        // Data rows get a fresh click listener on each bind so taps report the current item and
        // position; title rows are only bound and ignore taps.
        if (holder instanceof DevicesRealTimeRemoteCommunicationListHolder) {
            ((DevicesRealTimeRemoteCommunicationListHolder) holder).bindData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemClick(v, item, position);
                }
            });
        }else if(holder instanceof DevicesRemoteCommunicationTitleHolder){
            ((DevicesRemoteCommunicationTitleHolder) holder).bindData(item);
        }
    }

    /**
     * Example: an item with titleType 2 becomes view type 2 and so uses the empty-title layout;
     * titleType 5 or 0 falls through to 0 and is shown as a data row.
     */
    @Override
    public int getItemViewType(int position) {
         if( 1 == getItem(position).getTitleType()){
             return 1;
         }else if(2 == getItem(position).getTitleType()){
            return 2;
        }
        return 0;
    }
}
