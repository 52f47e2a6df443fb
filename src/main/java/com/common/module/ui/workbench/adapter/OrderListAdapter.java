/*
 * Binds Order rows through a nested holder over adapter_order_list_item, showing the title, status
 * name, order id, customer and creation time. A click sends the bound Order and its position to
 * the item listener when one is set. WorkListHomeActivity uses that to open the order detail by
 * id.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.Order;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * Work order rows, shared by the order list, the order search results and a device's linked
 * orders.
 */
public class OrderListAdapter extends BaseAdapter<Order> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderListHolder(mInflater.inflate(R.layout.adapter_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Order item = getItem(position);
        holder.bindData(item);
        // The listener field is read at click time, so a screen may set it after attaching the
        // adapter, as WorkListHomeActivity does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    /**
     * The holder is static and depends only on the inflated view.
     */
    static class OrderListHolder extends WrapperHolder<Order> {

        private TextView tv_order_title;        //工单标题
        private TextView tv_order_status;       //工单状态
        private TextView tv_order_id;           //工单编号
        private TextView tv_customer_name;      //客户名称
        private TextView tv_order_create_time;  //创建时间

        OrderListHolder(View view) {
            super(view);
            tv_order_title = (TextView) view.findViewById(R.id.tv_order_title);
            tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_order_create_time = (TextView) view.findViewById(R.id.tv_order_create_time);
        }

        @Override
        public void bindData(Order item) {
            tv_order_title.setText(item.getTitle());
            tv_order_status.setText(item.getWorkStatusName());
            tv_order_id.setText(item.getOrderId());
            tv_customer_name.setText(item.getCompanyName());
            // Formatted to the minute, like the schedule list's plan time, rather than to the
            // second as log and message times are.
            tv_order_create_time.setText(DateUtils.formatDateByYYMMDDHHmm(item.getCreateTime()));
        }
    }
}
