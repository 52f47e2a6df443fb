/*
 * Lists a device's parts with used, design and remaining life, one row per DevicesLife item. Each
 * value is shown as "--" when it is null or empty. Rows are only displayed, with no click
 * handling.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DevicesLife;
import com.common.module.ui.base.BaseAdapter;

/**
 * 设备部件寿命列表
 */
public class DeviceLifeAdapter extends BaseAdapter<DevicesLife> {

    public DeviceLifeAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LifeHolder(mInflater.inflate(R.layout.adapter_device_life_item, parent, false));
    }

    /**
     * No click listener is set, so the item click listener never fires for this list.
     */
    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        // The cast is guarded; an unexpected holder type is left unbound.
        if (holder instanceof LifeHolder) {
            ((LifeHolder) holder).bindData(getItem(position));
        }
    }

    static class LifeHolder extends WrapperHolder<DevicesLife> {
        private TextView tv_part_name, tv_used_life, tv_design_life, tv_remain_life;

        LifeHolder(View itemView) {
            super(itemView);
            tv_part_name = itemView.findViewById(R.id.tv_part_name);
            tv_used_life = itemView.findViewById(R.id.tv_used_life);
            tv_design_life = itemView.findViewById(R.id.tv_design_life);
            tv_remain_life = itemView.findViewById(R.id.tv_remain_life);
        }

        @Override
        public void bindData(DevicesLife item) {
            super.bindData(item);
            // All four fields are passed through the same fallback, so a part with no
            // remaining-life value shows "--" in that column.
            tv_part_name.setText(valueOf(item.getPartName()));
            tv_used_life.setText(valueOf(item.getUsedLife()));
            tv_design_life.setText(valueOf(item.getDesignLife()));
            tv_remain_life.setText(valueOf(item.getRemainLife()));
        }

        /**
         * Returns the value unchanged, or "--" for null or empty text; for example "" gives "--"
         * and "1200" stays "1200".
         */
        private String valueOf(String value) {
            return TextUtils.isEmpty(value) ? "--" : value;
        }
    }
}
