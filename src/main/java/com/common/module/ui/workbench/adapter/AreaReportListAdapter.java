/*
 * Lists area reports, one AreaReportItem per row, through a nested holder over
 * adapter_area_report_list_item that copies six text fields into views. Clicks are forwarded, with
 * the item and its bind-time position, to the adapter's item listener, which is read when the
 * click happens.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.BaseAdapter;

/**
 * Rows of the area report list.
 */
public class AreaReportListAdapter extends BaseAdapter<AreaReportItem> {

    public AreaReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaReportListHolder(mInflater.inflate(R.layout.adapter_area_report_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final AreaReportItem item = getItem(position);
        holder.bindData(item);
        // Set again on each bind so that the captured item and position match the row's current
        // contents.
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
     * The holder is static, so it keeps no reference to the adapter and needs only the inflated
     * view, with no Context.
     */
    static class AreaReportListHolder extends WrapperHolder<AreaReportItem> {

        private TextView tv_report_title;       //标题
        private TextView tv_report_status;      //状态
        private TextView tv_device_type;        //设备类型
        private TextView tv_work_type;          //工单类型
        private TextView tv_customer_name;      //客户名称
        private TextView tv_report_level;       //紧急程度

        AreaReportListHolder(View view) {
            super(view);
            tv_report_title = (TextView) view.findViewById(R.id.tv_report_title);
            tv_report_status = (TextView) view.findViewById(R.id.tv_report_status);
            tv_device_type = (TextView) view.findViewById(R.id.tv_device_type);
            tv_work_type = (TextView) view.findViewById(R.id.tv_work_type);
            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_report_level = (TextView) view.findViewById(R.id.tv_report_level);
        }

        @Override
        public void bindData(AreaReportItem item) {
            // Text is shown exactly as the item gives it, with no mapping here. A null value
            // leaves its TextView empty, because TextView treats null text as empty.
            tv_report_title.setText(item.getTitle());
            tv_report_status.setText(item.getStatusDesc());
            tv_device_type.setText(item.getProductTypeDesc());
            tv_work_type.setText(item.getWorkTypeDesc());
            tv_customer_name.setText(item.getCompanyName());
            tv_report_level.setText(item.getPriorityLevelDesc());
        }
    }
}
