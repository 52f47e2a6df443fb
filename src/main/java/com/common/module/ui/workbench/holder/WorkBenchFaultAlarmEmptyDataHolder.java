/*
 * Holder for the empty-state row of the fault/alarm list. It looks up only the go-to-device-list
 * button, which FaultAlarmListAdapter reaches directly to attach its click handler at bind time.
 * bindData sets nothing.
 */
package com.common.module.ui.workbench.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.base.BaseAdapter;

public class WorkBenchFaultAlarmEmptyDataHolder extends BaseAdapter.WrapperHolder<FaultAlarmItem> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public WorkBenchFaultAlarmEmptyDataHolder(View itemView,Context context) {
        super(itemView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initView(itemView);
    }

    private LinearLayout ll_empty_fault;
    /**
     * Public so the adapter can set its click listener directly rather than through bindData.
     */
    public TextView tv_goto_device_list_btn;

    private void initView(View view) {
        tv_goto_device_list_btn = view.findViewById(R.id.tv_goto_device_list_btn);

    }

    /**
     * The empty-state row shows no item fields, so there is nothing to bind.
     */
    public void bindData(FaultAlarmItem item, int faultOrAlarmType) {
    }
}
