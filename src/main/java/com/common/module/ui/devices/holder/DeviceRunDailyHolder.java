/*
 * Table row holder for daily run statistics. Position 0 writes the five column titles, and every
 * other position fills date, start count, run time, fuel and generation from a DeviceRunDailyItem,
 * showing "--" for each empty field.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRunDailyItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

public class DeviceRunDailyHolder extends BaseAdapter.WrapperHolder<DeviceRunDailyItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_date;//日期
    private TextView tv_start_time;// 开机次数
    /**
     * tv_run_time and tv_use_oil are public, unlike the other views, so code outside the holder
     * can reach them.
     */
    public TextView tv_run_time;// 运行时间h
    private TextView tv_make_eli_value;// 发电量kWh
    public TextView tv_use_oil;// 耗油量L

    public DeviceRunDailyHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_start_time = itemView.findViewById(R.id.tv_start_time);
        tv_run_time = itemView.findViewById(R.id.tv_run_time);
        tv_make_eli_value = itemView.findViewById(R.id.tv_make_eli_value);
        tv_use_oil = itemView.findViewById(R.id.tv_use_oil);
    }

    /**
     * The header branch never touches bean, so the caller may pass null at position 0; data rows
     * need a non-null bean.
     */
    public void bindData(DeviceRunDailyItem bean,int position) {
        if(position==0){
            tv_date.setText("日期");
            tv_start_time.setText("开机次数");
            tv_run_time.setText("运行时间h");
            tv_make_eli_value.setText("发电量kWh");
            tv_use_oil.setText("耗油量L");
        }else{
            // createDate is parsed by DateUtils.formatYYMMDDHHmmssToDate and then reformatted by
            // formatDateByYYMMDD; the empty check keeps a missing date away from the parser.
            tv_date.setText(TextUtils.isEmpty(bean.getCreateDate())?"--":DateUtils.formatDateByYYMMDD(DateUtils.formatYYMMDDHHmmssToDate(bean.getCreateDate())));
            tv_start_time.setText(TextUtils.isEmpty(bean.getStartTimes())?"--":bean.getStartTimes());
            tv_run_time.setText(TextUtils.isEmpty(bean.getRunTime())?"--":bean.getRunTime());
            tv_use_oil.setText(TextUtils.isEmpty(bean.getFuelConsump())?"--":bean.getFuelConsump());
            tv_make_eli_value.setText(TextUtils.isEmpty(bean.getPowerGener())?"--":bean.getPowerGener());
        }
    }
}
