/*
 * Lists measurement items, each with a checkbox image chosen from the item's isSeclect flag. Each
 * row's tag is set to its position at bind time, and the click listener, attached once at
 * inflation, reads that tag to report the position and item. The adapter never changes isSeclect
 * itself. A tap changes nothing on screen until the owner updates the flag and refreshes the list
 * through setChartTypeVOS or a notify call.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.HisDataTypesItem;

import java.util.List;

/**
 * 测量项弹窗右侧的测量项列表，勾选框反映选中状态
 */
public class DialogChartTypeSelectChildAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * List reference shared with the caller, who keeps it. Selection flags are read straight from
     * these objects on every bind.
     */
    private List<HisDataTypesItem> chartTypeVOS;
    private onItemClickListener onItemClickListener;

    public DialogChartTypeSelectChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference and redraws all rows. The list is not copied.
     */
    public void setChartTypeVOS(List<HisDataTypesItem> chartTypeVOS) {
        this.chartTypeVOS = chartTypeVOS;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chart_type_item_child, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The tag is read at click time and looked up in the current list, so a
                    // recycled row reports the item it now shows.
                    onItemClickListener.onItemClick((Integer) v.getTag(), chartTypeVOS.get((Integer) v.getTag()));
                }
            }
        });
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        HisDataTypesItem item = chartTypeVOS.get(position);
        childViewHolder.tv_name.setText(item.getName());
        // Both checkbox states are set explicitly, so a recycled row never keeps the previous
        // item's image.
        childViewHolder.iv_select.setImageResource(item.isSeclect() ? R.mipmap.curve_select_box_on : R.mipmap.curve_select_box_nomal);
        // Stores the position so the click listener from onCreateViewHolder can find the item.
        childViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list, before setChartTypeVOS is called, shows no rows.
        return chartTypeVOS != null ? chartTypeVOS.size() : 0;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the checkbox and label views so binding only updates them.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;
        private TextView tv_name;

        public ChildViewHolder(View itemView) {
            super(itemView);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callback for a tapped item, with its position and the item object.
     */
    public interface onItemClickListener {
        void onItemClick(int position, HisDataTypesItem hisDataTypesItem);
    }
}
