/*
 * Shows ResultItem names as selectable chips. A selected item gets the check background with green
 * text, the others the normal background with grey text. Each row also has a delete icon, shown or
 * hidden for all rows at once by isVisDelete. Row taps and delete-icon taps both read the row
 * position from the itemView tag set in onBindViewHolder, then call onItemClick or deleteItemClick
 * with that position and item. setVisDelete only stores the flag, so rows already on screen change
 * only when they are bound again.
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
import com.common.module.bean.devices.ResultItem;

import java.util.List;

public class DevicePidSelectAdapter extends RecyclerView.Adapter {

    /**
     * Read only in onBindViewHolder, so a change takes effect after setItems or another notify
     * call rebinds the rows.
     */
    private boolean isVisDelete =  false;

    public void setVisDelete(boolean isVisDelete) {
        this.isVisDelete = isVisDelete;
    }

    /**
     * May be null before setItems; getItemCount then reports 0 rows.
     */
    private List<ResultItem> items;
    private Context context;

    public List<ResultItem> getItems() {
        return items;
    }

    public void setItems(List<ResultItem> items) {
        this.items = items;
        // Rebinds every row, which also applies a changed isVisDelete flag.
        notifyDataSetChanged();
    }

    public DevicePidSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_pids_select_item, parent, false);

        // One listener per created view; the tag tells it which position the recycled row
        // currently holds.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick((int)v.getTag(),
                            items.get((int)v.getTag()));
                }
            }
        });
        // Reads the tag from the captured row view, not from the clicked icon v, because only
        // itemView gets a tag in onBindViewHolder.
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null){
                    // For a row bound at position 2 this calls deleteItemClick(2, items.get(2));
                    // removing the item and refreshing is left to the listener.
                    onItemClickListener.deleteItemClick((int)view.getTag(),
                            items.get((int)view.getTag()));
                }
            }
        });
        RecyclerView.ViewHolder viewHolder = new DeviceListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ResultItem item = items.get(position);
        // Background and text colour are both set in each branch, so a recycled chip never keeps
        // the look of its previous item.
        if(item.isSelect()){
            ((DeviceListViewHolder) holder).tv_item.setBackgroundResource(R.drawable.report_result_item_check_bg);
            ((DeviceListViewHolder) holder).tv_item.setTextColor(context.getResources().getColor(R.color.color_2FB76C));
        }else{
            ((DeviceListViewHolder) holder).tv_item.setBackgroundResource(R.drawable.report_result_item_nomal_bg);
            ((DeviceListViewHolder) holder).tv_item.setTextColor(context.getResources().getColor(R.color.color_9BA1B5));
        }
        ((DeviceListViewHolder) holder).tv_item.setText(item.getName());

        // Visibility is set on every bind for the same recycling reason; GONE also frees the
        // icon's space in the layout.
        if(isVisDelete){
            ((DeviceListViewHolder) holder).iv_delete.setVisibility(View.VISIBLE);
        }else {
            ((DeviceListViewHolder) holder).iv_delete.setVisibility(View.GONE);
        }
        // Both click listeners above depend on this tag being the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Looks each child view up once per created row, not on every bind.
     */
    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item;
        private ImageView iv_delete;

        public DeviceListViewHolder(View view) {
            super(view);
            tv_item = (TextView) view.findViewById(R.id.tv_item);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Implementers handle both plain taps and delete-icon taps; each one receives the position and
     * the item at that position.
     */
    public interface onItemClickListener{
        void onItemClick(int pos, ResultItem device);
        void deleteItemClick(int pos, ResultItem device);
    }

    private onItemClickListener onItemClickListener;

    /**
     * While this is null, taps on rows and delete icons do nothing.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
