/*
 * Status options for the device filter. The label and selection come from each TypeItem, and taps
 * report the position, the item and this adapter's group type, so one listener can serve several
 * groups.
 */
package com.common.module.ui.dialog.adapter;

import android.content.Context;

import com.common.module.bean.TypeItem;

/**
 * 设备筛选弹框中的一组状态选项（运行、故障、在线、生命状态），type 标明是哪一组
 */
public class DeviceFilterTypeAdapter extends DeviceFilterItemAdapter<TypeItem> {

    public DeviceFilterTypeAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    protected String getName(TypeItem item) {
        return item.getName();
    }

    @Override
    protected boolean isSelect(TypeItem item) {
        return item.isSelect();
    }

    @Override
    protected void onItemClick(int position) {
        if (onItemClickListener != null) {
            // Passing type lets a single listener tell which group the tap came from.
            onItemClickListener.onItemClick(position, items.get(position), type);
        }
    }

    /**
     * Callback for a tapped option, with its position, the item and the group type.
     */
    public interface onItemClickListener {
        void onItemClick(int position, TypeItem item, int type);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
