/*
 * Shows fault and alarm items in a list, where an item with an empty id is drawn as an empty-state
 * row instead of a normal entry. getItemViewType sorts each position into type 1 (empty id) or
 * type 0, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * the holder and wires its clicks. Normal rows report taps through the inherited item-click
 * listener, and the empty-state row's button calls OnOperationListener. The value set through
 * setFaultOrAlarmType is handed to each normal row when it is bound.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.workbench.holder.FaultAlarmListHolder;
import com.common.module.ui.workbench.holder.WorkBenchFaultAlarmEmptyDataHolder;

public class FaultAlarmListAdapter extends BaseAdapter<FaultAlarmItem> {

    public FaultAlarmListAdapter(Context context) {
        super(context);
    }

    /**
     * Passed to FaultAlarmListHolder.bindData on each bind, and stays 1 until setFaultOrAlarmType
     * is called.
     */
    private int faultOrAlarmType = 1;

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType when the item id is empty, for example a placeholder
        // item added to show the empty state.
        if (viewType == 1) {
            return new WorkBenchFaultAlarmEmptyDataHolder(mInflater.inflate(R.layout.adapter_workbench_fault_empty_data,parent,false),mContext);
        }else {
            return new FaultAlarmListHolder(mInflater.inflate(R.layout.adapter_workbench_faultalarm_item,parent,false),mContext);
        }
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final FaultAlarmItem item = getItem(position);
        // Branches on the holder class, which onCreateViewHolder chose from the same
        // getItemViewType result, so each row type gets its own wiring.
        if (holder instanceof FaultAlarmListHolder) {
            ((FaultAlarmListHolder) holder).bindData(item,faultOrAlarmType);
            // The listener is set again on every bind so that a recycled view reports the item and
            // position it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
        } else if (holder instanceof WorkBenchFaultAlarmEmptyDataHolder) {
            ((WorkBenchFaultAlarmEmptyDataHolder)holder).tv_goto_device_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onOperationListener != null) {
                        onOperationListener.onGotoDeviceListClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        FaultAlarmItem item = getItem(position);
        // TextUtils.isEmpty is true for both null and "", so an item without an id becomes the
        // empty-state row.
        if (TextUtils.isEmpty(item.getId())){
            return  1;
        } else {
            return  0;
        }
    }

    /**
     * The value is only read at bind time, so rows already on screen keep the old value until they
     * are bound again.
     */
    public void setFaultOrAlarmType(int type){
        this.faultOrAlarmType = type;
    }

    /**
     * Callback for the empty-state row's button. If none is set, taps on the button do nothing.
     */
    public interface OnOperationListener {

        void onGotoDeviceListClick();
    }

    OnOperationListener onOperationListener;

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }
}
