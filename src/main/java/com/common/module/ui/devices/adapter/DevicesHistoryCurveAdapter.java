/*
 * Shows one history curve per DevicePidItem through DevicesHistoryCurveHolder. A start time, end
 * time and time interval held here are shared by every row and pushed into each holder on bind.
 * Taps on a row's chart_more view go to an OnOperationListener.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.devices.holder.DevicesHistoryCurveHolder;

public class DevicesHistoryCurveAdapter extends BaseAdapter<DevicePidItem> {

    /**
     * Start and end of the shown range, both 0 until setTime is called; every row is bound with
     * the same values.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Passed to each holder's bindData; 3 until setTimeInterval changes it.
     */
    int timeInterval = 3;
    OnOperationListener onOperationListener;

    /**
     * Does not redraw the list, so rows already bound keep the old interval until they are bound
     * again.
     */
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * Like setTimeInterval, this only stores the values; visible rows change only when they are
     * rebound.
     */
    public void setTime(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public DevicesHistoryCurveAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DevicesHistoryCurveHolder(mInflater.inflate(R.layout.adapter_devices_history_curve_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final DevicePidItem item = getItem(position);
        if (holder instanceof DevicesHistoryCurveHolder) {
            ((DevicesHistoryCurveHolder) holder).setTime(startTime, endTime);
            ((DevicesHistoryCurveHolder) holder).bindData(item, timeInterval);
            ((DevicesHistoryCurveHolder) holder).chart_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(null!=onOperationListener){
                       onOperationListener.onItemMoreClick(item,position);
                   }
                }
            });
        }

    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Receives the item and position whose chart_more view was tapped; with no listener set the
     * tap is ignored.
     */
    public interface OnOperationListener {
        void onItemMoreClick(DevicePidItem item, int position);
    }
}
