/*
 * Binds one fault or alarm record to a list row. The constructor finds the icon and text views
 * once and hides the status text image. bindData then picks the type icon and fills the text
 * fields from the record, with the occurrence time formatted for display.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultCollectItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * Desc:故障报警列表
 */
public class FaultCollectListHolder extends BaseAdapter.WrapperHolder<FaultCollectItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TextView tv_faultalarm_desc, tv_faultalarm_number, tv_factory_number, tv_client_name, tv_faultalarm_time;
    private ImageView iv_order_status_logo, iv_order_status_text;

    public FaultCollectListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        initView(view);
    }

    private void initView(View convertView) {
        iv_order_status_logo = (ImageView) convertView.findViewById(R.id.iv_order_status_logo);
        iv_order_status_text = (ImageView) convertView.findViewById(R.id.iv_order_status_text);

        tv_faultalarm_desc = (TextView) convertView.findViewById(R.id.tv_faultalarm_desc);
        tv_faultalarm_number = (TextView) convertView.findViewById(R.id.tv_faultalarm_number);
        tv_factory_number = (TextView) convertView.findViewById(R.id.tv_factory_number);
        tv_client_name = (TextView) convertView.findViewById(R.id.tv_client_name);
        tv_faultalarm_time = (TextView) convertView.findViewById(R.id.tv_faultalarm_time);
        // Hidden once here, and bindData never shows it again, so no row of this list displays
        // that image.
        iv_order_status_text.setVisibility(View.GONE);
    }

    @Override
    public void bindData(FaultCollectItem item) {
        // A fault type of 1 selects the fault icon; any other value, such as 0 or 2, falls back to
        // the alarm icon.
        if (1 == item.getFaType()) {
            iv_order_status_logo.setImageResource(R.mipmap.workbench_adapter_fault_type);
        } else {
            iv_order_status_logo.setImageResource(R.mipmap.workbench_adapter_alarm_type);
        }

        tv_faultalarm_desc.setText(item.getFaDesc());
        tv_faultalarm_number.setText(item.getId());
        tv_factory_number.setText(item.getDeviceFactorySn());
        tv_client_name.setText(item.getCustomerName());
        // The occurrence time passes through DateUtils.formatDateByYYMMDDHHmm before display, so
        // the row shows the formatted string rather than the raw value.
        tv_faultalarm_time.setText(DateUtils.formatDateByYYMMDDHHmm(item.getOccurrenceTime()));

    }
}
