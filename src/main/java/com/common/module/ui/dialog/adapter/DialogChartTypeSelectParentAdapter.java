/*
 * Lists the measurement categories and highlights the one whose isSeclect flag is set, using white
 * text on a filled background. Each row's position is stored as its tag at bind time, and the
 * click listener attached at inflation reads it to report the position and the category item. The
 * adapter changes no flags. The owner must set isSeclect on the chosen category, clear it on the
 * others, and refresh, or the highlight will not move. setChartTypeVOS replaces the list reference
 * and redraws.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.HisDataTypesItem;

import java.util.List;

/**
 * 测量项弹窗左侧的分类列表，选中的分类高亮
 */
public class DialogChartTypeSelectParentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Caller-owned list. Each item's isSeclect decides the highlight on every bind.
     */
    private List<HisDataTypesItem> chartTypeVOS;
    private onItemClickListener onItemClickListener;

    public DialogChartTypeSelectParentAdapter(Context context) {
        this.context = context;
    }

    public void setChartTypeVOS(List<HisDataTypesItem> chartTypeVOS) {
        this.chartTypeVOS = chartTypeVOS;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chart_type_item_parent, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position comes from the tag at click time and is looked up in the
                    // current list, so it matches the row as it is now bound.
                    onItemClickListener.onItemClick((Integer) v.getTag(), chartTypeVOS.get((Integer) v.getTag()));
                }
            }
        });
        return new ParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
        HisDataTypesItem item = chartTypeVOS.get(position);
        parentViewHolder.tv_name.setText(item.getName());
        // Selected rows get white text and a filled background.
        if (item.isSeclect()) {
            parentViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            parentViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_343952));
        } else {
            // Unselected rows reset both the text colour and the background, so a recycled view
            // never keeps an earlier highlight.
            parentViewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.color_9BA1B5));
            parentViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.color_00000000));
        }
        // Stores the position for the click listener created in onCreateViewHolder.
        parentViewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Before a list is set, no rows are shown.
        return chartTypeVOS != null ? chartTypeVOS.size() : 0;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Caches the label view; the whole row view carries the background colour.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ParentViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callback for a tapped category, with its position and the item.
     */
    public interface onItemClickListener {
        void onItemClick(int position, HisDataTypesItem itemBean);
    }
}
