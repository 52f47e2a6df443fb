/*
 * Row holder for a single fault or alarm entry. The constructor looks up the icon and text views
 * once. bindData then picks the status logo from the item's fault/alarm type and fills in the
 * description, id, factory serial, customer name and occurrence time. FaultAlarmListAdapter calls
 * bindData for each row whose item id is not empty.
 */
package com.common.module.ui.workbench.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

public class FaultAlarmListHolder extends BaseAdapter.WrapperHolder<FaultAlarmItem> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public FaultAlarmListHolder(View itemView,Context context) {
        super(itemView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // Views are looked up once here, so each later bind only sets values on them.
        initView(itemView);
    }

    private ImageView iv_order_status_logo;                 //故障预警状态logo
    private ImageView iv_order_status_text;                 //故障预警状态文字

    private TextView tv_faultalarm_desc;                    //故障预警描述
    private TextView tv_faultalarm_number;                  //故障预警编号
    private TextView tv_factory_number;                     //出厂编号
    private TextView tv_client_name;                        //客户名称
    private TextView tv_faultalarm_time;                    //故障预警时间

    private void initView(View view) {
        iv_order_status_logo = (ImageView) view.findViewById(R.id.iv_order_status_logo);
        iv_order_status_text = (ImageView) view.findViewById(R.id.iv_order_status_text);

        tv_faultalarm_desc = (TextView) view.findViewById(R.id.tv_faultalarm_desc);
        tv_faultalarm_number = (TextView) view.findViewById(R.id.tv_faultalarm_number);
        tv_factory_number = (TextView) view.findViewById(R.id.tv_factory_number);
        tv_client_name = (TextView) view.findViewById(R.id.tv_client_name);
        tv_faultalarm_time = (TextView) view.findViewById(R.id.tv_faultalarm_time);
    }

    public void bindData(FaultAlarmItem item ,int faultOrAlarmType) {
        // A type of 1 selects the fault logo, and any other value, such as 2, selects the alarm
        // logo. Both branches set an image, so a recycled row never keeps its previous logo.
        if (1 == item.getFaType()) {
            iv_order_status_logo.setImageResource(R.mipmap.workbench_adapter_fault_type);
        } else {
            iv_order_status_logo.setImageResource(R.mipmap.workbench_adapter_alarm_type);
        }

        tv_faultalarm_desc.setText(item.getFaDesc());
        // The item id is what appears as the entry number.
        tv_faultalarm_number.setText(item.getId());
        tv_factory_number.setText(item.getDeviceFactorySn());
        tv_client_name.setText(item.getCustomerName());
        // The occurrence time goes through DateUtils to become text, while the other fields are
        // set as received.
        tv_faultalarm_time.setText(DateUtils.formatDateByYYMMDDHHmm(item.getOccurrenceTime()));
    }
}
