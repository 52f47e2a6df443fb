/*
 * Province options for the device filter. The label comes from the item's city name, selection
 * comes from its own flag, and a tap passes the position and the Province to the registered
 * listener.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;

import com.common.module.bean.Province;

/**
 * 设备筛选弹框中的省份选项
 */
public class DeviceFilterProvinceAdapter extends DeviceFilterItemAdapter<Province> {

    public DeviceFilterProvinceAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    protected String getName(Province item) {
        return item.getCityName();
    }

    @Override
    protected boolean isSelect(Province item) {
        return item.isSelect();
    }

    @Override
    protected void onItemClick(int position) {
        // Taps are dropped while no listener is set. The group type is not included, unlike in the
        // status adapter's callback.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, items.get(position));
        }
    }

    /**
     * Callback for a tapped province, giving its position and the item itself.
     */
    public interface onItemClickListener {
        void onItemClick(int position, Province item);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
