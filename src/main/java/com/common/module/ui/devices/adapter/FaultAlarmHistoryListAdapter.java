/*
 * Lists historical fault and alarm records through FaultAlarmHistoryListHolder and sends a row tap
 * to the item click listener with the record and its position.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.FaultAlarmHistoryListHolder;

/**
 * 故障报警历史记录列表
 */
public class FaultAlarmHistoryListAdapter extends BaseAdapter<FaultAlarmItem> {

    public FaultAlarmHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaultAlarmHistoryListHolder(mInflater.inflate(R.layout.adapter_fault_alarm_history_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final FaultAlarmItem item = getItem(position);
        // Both binding and the click listener depend on the holder type, so a row of another
        // holder type stays unbound and untappable.
        if (holder instanceof FaultAlarmHistoryListHolder) {
            ((FaultAlarmHistoryListHolder) holder).bindData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onItemClick(v, item, position);
                }
            });
        }
    }
}
