/*
 * Shows InspectionReportItem entries as inspection-report list rows. InspectionReportListHolder
 * fills each row. Taps go to BaseAdapter's item click listener, and long presses go to a separate
 * listener that this class adds with its own setter. Both listeners are looked up at event time,
 * so either may be set after the list is shown.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.InspectionReportListHolder;

/***
 * <p>
 * 巡检报告列表适配器
 *
 */

public class InspectionReportListAdapter extends BaseAdapter<InspectionReportItem> {

    /**
     * The field is declared with the raw interface type, but the setter accepts only a listener
     * typed for InspectionReportItem.
     */
    private OnLongItemClickListener mOnLongItemClickListener;

    /**
     * Same signature as the regular item click callback, so callers can handle both events the
     * same way.
     */
    public interface OnLongItemClickListener<T> {
        void onLongItemClick(View view, T item, int position);
    }

    public InspectionReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InspectionReportListHolder(
                mInflater.inflate(R.layout.adapter_inspection_report_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final InspectionReportItem item = getItem(position);
        if (holder instanceof InspectionReportListHolder) {
            InspectionReportListHolder wh = (InspectionReportListHolder) holder;
            wh.bindData(item);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
            // Long-press handling is attached only to holders of the expected type, next to the
            // tap listener.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(mOnLongItemClickListener != null){
                        mOnLongItemClickListener.onLongItemClick(v, item, position);
                    }
                    // Returning false leaves the long press unconsumed, so the platform still
                    // treats it as not handled and the view's normal press handling carries on.
                    return false;
                }
            });
        }
    }

    public void setOnLongItemClickListener(OnLongItemClickListener<InspectionReportItem> onLongItemClickListener) {
        mOnLongItemClickListener = onLongItemClickListener;
    }
}
