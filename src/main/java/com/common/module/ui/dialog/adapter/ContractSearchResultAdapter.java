/*
 * Binds each Contract to a row showing its number and name, and passes row taps to the listener
 * held by the base adapter, along with the item and its position.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseAdapter;

/**
 * Contracts found by a contract number search, one row each (number and name).
 */
public class ContractSearchResultAdapter extends BaseAdapter<Contract> {

    public ContractSearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractSearchResultHolder(mInflater.inflate(R.layout.adapter_contract_search_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        // The item and position are captured for this bind, so the click listener is set again
        // each time a recycled row is bound and always reports what the row currently shows.
        final Contract item = getItem(position);
        holder.bindData(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing while no listener is registered.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    /**
     * Looks up both text views once per inflated row, so bindData only sets text.
     */
    static class ContractSearchResultHolder extends WrapperHolder<Contract> {

        private TextView tv_contract_sn;
        private TextView tv_contract_name;

        ContractSearchResultHolder(View view) {
            super(view);
            tv_contract_sn = (TextView) view.findViewById(R.id.tv_contract_sn);
            tv_contract_name = (TextView) view.findViewById(R.id.tv_contract_name);
        }

        @Override
        public void bindData(Contract item) {
            tv_contract_sn.setText(item.getContractSn());
            tv_contract_name.setText(item.getContractName());
        }
    }
}
