/*
 * Builds rows for the work schedule list, drawn by OrderPlanListHolder from
 * adapter_order_plan_list_item. A tap on a row passes its OrderPlanItem and position to the
 * listener set through BaseAdapter, which OrderPlanActivity uses to open the order detail.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.order.OrderPlanItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.OrderPlanListHolder;

/***
 * <p>
 * 工作日程列表适配器
 *
 */

public class OrderPlanListAdapter extends BaseAdapter<OrderPlanItem> {

    public OrderPlanListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderPlanListHolder(
                mInflater.inflate(R.layout.adapter_order_plan_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final OrderPlanItem item = getItem(position);
        // The guard matches the only holder type onCreateViewHolder creates.
        if (holder instanceof OrderPlanListHolder) {
            ((OrderPlanListHolder) holder).bindData(item);
        }
        // Item and position are fixed when the row is bound; the listener is read only when the
        // row is tapped.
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
