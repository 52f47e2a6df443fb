/*
 * Binds one row of the real-time remote status list, showing an alarm icon chosen from the item's
 * value next to the item's name.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseAdapter;

/**
 * 实时远传
 *
 */
public class DevicesRealTimeRemoteCommunicationListHolder extends BaseAdapter.WrapperHolder<ResultItem> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private TextView tv_fault_alarm_type_des;
    private ImageView iv_error_icon;


    public DevicesRealTimeRemoteCommunicationListHolder(View view, Context Context) {
        super(view);
        this.mContext = Context;
        mLayoutInflater = LayoutInflater.from(Context);
        initView(view);
    }

    private void initView(View view) {
        iv_error_icon = view.findViewById(R.id.iv_error_icon);
        tv_fault_alarm_type_des = view.findViewById(R.id.tv_fault_alarm_type_des);
    }


    @Override
    public void bindData(ResultItem errorAlarmItem) {
        super.bindData(errorAlarmItem);
        // "1" shows the red icon and "0" the green one; any other value, including null, shows
        // gray. Calling equals on the literal keeps a null value from throwing.
        if ("1".equals(errorAlarmItem.getValue())) {
            iv_error_icon.setImageResource(R.mipmap.fault_alarm_red);
        } else if ("0".equals(errorAlarmItem.getValue())) {
            iv_error_icon.setImageResource(R.mipmap.fault_alarm_green);
        } else {
            iv_error_icon.setImageResource(R.mipmap.fault_alarm_gray);
        }

        tv_fault_alarm_type_des.setText(errorAlarmItem.getName());
    }
}
