/*
 * Base adapter for one group of filter options. Subclasses supply each item's label, its selected
 * flag and the tap action, while this class inflates the shared row layout and paints the
 * selection. Each row's tag is set to its position at bind time, and the click listener, created
 * once per inflated view, reads that tag. A tap therefore reports the position that was bound
 * last, even after the view is recycled.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;

import java.util.List;

/**
 * 设备筛选弹框中的一组选项，选中项高亮，type 标明是哪一组
 */
public abstract class DeviceFilterItemAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    /**
     * Group identifier kept for subclasses; only the status adapter passes it on with clicks.
     */
    protected int type;
    protected List<T> items;

    public DeviceFilterItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Stores the given list reference without copying it and redraws every row. Later changes to
     * that list need another call or a notify to appear.
     */
    public void setTypeItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelect(T item);

    protected abstract void onItemClick(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_filter_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position set in onBindViewHolder, so recycled views report
                // their current row.
                onItemClick((int) v.getTag());
            }
        });
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        TextView tv_name = ((ItemViewHolder) holder).tv_name;
        tv_name.setText(getName(item));
        // isSelect drives both the view's selected state and its text colour, so the two always
        // agree for a row.
        tv_name.setSelected(isSelect(item));
        tv_name.setTextColor(context.getResources().getColor(isSelect(item) ? R.color.color_00FFB0 : R.color.color_9BA1B5));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // items is null until setTypeItems is called, and a null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public ItemViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
