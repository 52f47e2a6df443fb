/*
 * Binds one OrderPlanItem to a schedule row. A label is put in front of the order id, the customer
 * and the work description, and -- is shown wherever a value is missing.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.OrderPlanItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * 工作日程列表
 */
public class OrderPlanListHolder extends BaseAdapter.WrapperHolder<OrderPlanItem> {

    private Context mContext;
    private TextView tv_work_type, tv_work_status, tv_order_id, tv_company_name, tv_work_desc, tv_plan_time;

    public OrderPlanListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView(view);
    }

    private void initView(View view) {
        tv_work_type = (TextView) view.findViewById(R.id.tv_work_type);
        tv_work_status = (TextView) view.findViewById(R.id.tv_work_status);
        tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
        tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
        tv_work_desc = (TextView) view.findViewById(R.id.tv_work_desc);
        tv_plan_time = (TextView) view.findViewById(R.id.tv_plan_time);
    }

    @Override
    public void bindData(OrderPlanItem item) {
        super.bindData(item);
        tv_work_type.setText(isEmptyValue(item.getWorkTypeName()));
        tv_work_status.setText(isEmptyValue(item.getWorkStatusName()));
        tv_order_id.setText("工单编号：" + isEmptyValue(item.getOrderId()));
        tv_company_name.setText("客户名称：" + isEmptyValue(item.getCompanyName()));
        tv_work_desc.setText("工作内容：" + isEmptyValue(item.getWorkDesc()));
        // The plan time has its own null check because it is formatted to the minute rather than
        // passed through isEmptyValue.
        tv_plan_time.setText(item.getPlanTime() == null ? "--" : DateUtils.formatDateByYYMMDDHHmm(item.getPlanTime()));
    }

    /**
     * Turns null or empty text into --. For example, an empty work description is shown as
     * 工作内容：--.
     */
    private String isEmptyValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
