/*
 * Shows FaultCollectItem entries as rows inflated from the workbench fault/alarm item layout.
 * FaultCollectListHolder fills each row's views, and row taps go to the item click listener
 * inherited from BaseAdapter. The fault-or-alarm type is stored through a setter, but binding does
 * not read it.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultCollectItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.FaultCollectListHolder;

/***
 * <p>
 * 报修列表适配器
 *
 */

public class FaultCollectListAdapter extends BaseAdapter<FaultCollectItem> {

    private int faultOrAlarmType = 1;

    public FaultCollectListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout, so viewType is ignored; the layout is
        // inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new FaultCollectListHolder(
                mInflater.inflate(R.layout.adapter_workbench_faultalarm_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final FaultCollectItem item = getItem(position);
        if (holder instanceof FaultCollectListHolder) {
            FaultCollectListHolder faultCollectListHolder = (FaultCollectListHolder) holder;
            faultCollectListHolder.bindData(item);
        }
        // The click listener is set outside the holder type check, so every row reports taps. The
        // listener is checked for null at tap time, so it may be set after rows are bound; the
        // item and position are the values captured when this row was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    public void setFaultOrAlarmType(int faultOrAlarmType) {
        this.faultOrAlarmType = faultOrAlarmType;
    }
}
