/*
 * Shows a work order's log entries read-only. Each row holds the operation, the operator, the time
 * to the second and an optional remark. Unlike the other workbench adapters here, it attaches no
 * click listener.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.OrderLog;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * Log entries of a work order,, in the order the server gives them.
 */
public class OrderLogListAdapter extends BaseAdapter<OrderLog> {

    public OrderLogListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderLogHolder(mInflater.inflate(R.layout.adapter_order_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    static class OrderLogHolder extends WrapperHolder<OrderLog> {

        private TextView tv_log_operation;  //操作
        private TextView tv_log_operator;   //操作人
        private TextView tv_log_time;       //操作时间
        private TextView tv_log_remark;     //备注

        OrderLogHolder(View view) {
            super(view);
            tv_log_operation = (TextView) view.findViewById(R.id.tv_log_operation);
            tv_log_operator = (TextView) view.findViewById(R.id.tv_log_operator);
            tv_log_time = (TextView) view.findViewById(R.id.tv_log_time);
            tv_log_remark = (TextView) view.findViewById(R.id.tv_log_remark);
        }

        @Override
        public void bindData(OrderLog item) {
            tv_log_operation.setText(item.getOperation());
            tv_log_operator.setText(item.getOperatorName());
            // Formatted to the second, like message times, whereas order rows show only minutes.
            tv_log_time.setText(DateUtils.formatDateByYYMMDDHHmmss(item.getOperateTime()));
            tv_log_remark.setText(item.getRemark());
            // Visibility is set both ways on every bind. A recycled row that once had a remark
            // hides it when the new entry has none, and an empty or null remark takes no space.
            tv_log_remark.setVisibility(TextUtils.isEmpty(item.getRemark()) ? View.GONE : View.VISIBLE);
        }
    }
}
