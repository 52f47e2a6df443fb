/*
 * Binds each Contract through ContractListHolder and reports a row tap to the item click listener
 * with the tapped contract and its position.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.ContractListHolder;

/**
 * 企业合同列表，点击行交给 item click listener
 */
public class ContractListAdapter extends BaseAdapter<Contract> {
    public ContractListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractListHolder(mInflater.inflate(R.layout.adapter_contract_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Contract item = getItem(position);
        // The cast is guarded, so any other holder type is left unbound.
        if (holder instanceof ContractListHolder) {
            ((ContractListHolder) holder).bindData(item);
        }
        // The click listener is attached even when the holder type did not match, and it is set
        // again on each bind so it carries the current item and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, item, position);
            }
        });
    }
}
