/*
 * Lists Devices in a RecyclerView, one row each with a check image, the production serial and the
 * unit model. onBindViewHolder stores each row's position in its itemView tag. The one click
 * listener made in onCreateViewHolder reads that tag and passes the position and item to the
 * registered onItemClickListener. setItems swaps the list and redraws every row. The adapter never
 * changes isSelect itself, so a caller that toggles it has to refresh the rows to see the new
 * image.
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
import com.common.module.bean.devices.Devices;

import java.util.List;

public class DeviceListSelectAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; getItemCount treats null as an empty list, so no row is bound
     * before then.
     */
    private List<Devices> items;
    private Context context;

    public List<Devices> getItems() {
        return items;
    }

    public void setItems(List<Devices> items) {
        // Only the reference is stored, so later edits the caller makes to the same list show up
        // only after another notify call.
        this.items = items;
        // Rebinds every visible row, because no per-item change is computed.
        notifyDataSetChanged();
    }

    public DeviceListSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_list_select_item, parent, false);

        // Made once per created view, not per bind, so it looks up its row through the tag at
        // click time; recycled views serve many positions.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null){
                    // The tag is the Integer set in onBindViewHolder; a row bound at position 3
                    // calls onItemClick(3, items.get(3)).
                    onItemClickListener.onItemClick((int)v.getTag(),
                            items.get((int)v.getTag()));
                }
            }
        });
        RecyclerView.ViewHolder viewHolder = new DeviceListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Devices item = items.get(position);
        // Both branches set an image because a recycled view would otherwise keep the check state
        // of the item it showed before.
        if(item.isSelect()){
            ((DeviceListViewHolder) holder).iv_select.setImageResource(R.mipmap.curve_select_box_on);
        }else{
            ((DeviceListViewHolder) holder).iv_select.setImageResource(R.mipmap.curve_select_box_nomal);
        }

        ((DeviceListViewHolder) holder).tv_factory_number.setText(item.getProductionSn());
        ((DeviceListViewHolder) holder).tv_device_model.setText(item.getUnitModel());
        // Must run on every bind so the click listener from onCreateViewHolder reads the current
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_select;
        private TextView tv_factory_number;
        private TextView tv_device_model;

        public DeviceListViewHolder(View view) {
            super(view);
            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            tv_factory_number = (TextView) view.findViewById(R.id.tv_factory_number);
            tv_device_model = (TextView)view.findViewById(R.id.tv_device_model);
        }
    }

    /**
     * Callback for row taps, registered with setOnItemClickListener.
     */
    public interface onItemClickListener{
        void onItemClick(int pos, Devices device);
    }

    private onItemClickListener onItemClickListener;

    /**
     * Passing null turns click delivery off; taps are ignored while no listener is set.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
