/*
 * Table row holder for location points. Position 0 is the header row with fixed column titles, and
 * every other position shows one DeviceLocationBean as a time, coordinates and ground speed.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.DecimalFormatUtil;

public class DeviceLocationListHolder extends BaseAdapter.WrapperHolder<DeviceLocationBean> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_time;//时间
    private TextView tv_long_lat_value;// 经纬度
    private TextView tv_speed;//速度

    public DeviceLocationListHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_long_lat_value = itemView.findViewById(R.id.tv_long_lat_value);
        tv_speed = itemView.findViewById(R.id.tv_speed);
    }

    /**
     * Takes the position instead of overriding bindData(T); at position 0 the bean is never read,
     * so it may be null there.
     */
    public void bindData(DeviceLocationBean bean,int position) {
        if(position==0){
            tv_time.setText("时间");
            tv_long_lat_value.setText("经纬度");
            tv_speed.setText("对地速度");
        }else{
            // eventTime must be a numeric string, because it is parsed with Long.parseLong before
            // formatting; an empty or non-numeric value throws NumberFormatException.
            tv_time.setText(DateUtils.formatDateByHHmm(Long.parseLong(bean.getEventTime())));
            // Latitude is shown first and longitude second, separated by 、.
            tv_long_lat_value.setText(DecimalFormatUtil.formatDouble2(bean.getGaoDeLatitude())+"、"+DecimalFormatUtil.formatDouble2(bean.getGaoDeLongitude()));
            tv_speed.setText(bean.getGndSpeed()+"");
        }
    }
}
