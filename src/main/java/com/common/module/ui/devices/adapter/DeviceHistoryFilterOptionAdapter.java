/*
 * Lists DevicePidItem filter options, each shown as a name with a checkbox image chosen from the
 * item's isSelect flag. The list is set through setChartTypeVOS, and getDataList hands back that
 * same list object. Clicks reach the listener through a position stored in each row's view tag.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;

import java.util.List;

public class DeviceHistoryFilterOptionAdapter  extends RecyclerView.Adapter {
    private Context context;
    private List<DevicePidItem> chartTypeVOS;
    private onItemClickListener onItemClickListener;

    public DeviceHistoryFilterOptionAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; passing null leaves
     * the adapter empty because getItemCount returns 0.
     */
    public void setChartTypeVOS(List<DevicePidItem> chartTypeVOS) {
        this.chartTypeVOS = chartTypeVOS;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it show once the rows are rebound.
     */
    public List<DevicePidItem> getDataList() {
        return chartTypeVOS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chart_type_item_child, parent, false);
        // One listener per row view, made at creation; it reads the position from the view tag at
        // click time and looks the item up in the current list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((Integer) v.getTag(), chartTypeVOS.get((Integer) v.getTag()));
                }
            }
        });
        return new ChartTypeListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChartTypeListViewHolder childViewHolder = (ChartTypeListViewHolder) holder;
        childViewHolder.tv_name.setText(chartTypeVOS.get(position).getName());
        if (chartTypeVOS.get(position).isSelect()) {
            childViewHolder.iv_select.setImageResource(R.mipmap.curve_select_box_on);
        } else {
            childViewHolder.iv_select.setImageResource(R.mipmap.curve_select_box_nomal);
        }
        // Refreshed on every bind, so a recycled view's click reports the position it was last
        // bound to rather than the one it was created for.
        childViewHolder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return chartTypeVOS != null ? chartTypeVOS.size() : 0;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


     class ChartTypeListViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;
        private TextView tv_name;

        public ChartTypeListViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Receives the tapped position and the DevicePidItem at that position.
     */
    public interface onItemClickListener {

        void onItemClick(int position, DevicePidItem chartTypeVO);
    }
}
