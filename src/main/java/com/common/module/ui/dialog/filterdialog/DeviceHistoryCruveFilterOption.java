/*
 * Popup for picking curves on the landscape curve screen. Callers fill its list through
 * findViewById, and it opens below the anchor; outside touches dismiss it.
 */
package com.common.module.ui.dialog.filterdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.module.R;

/**
 * 横屏曲线页的曲线选择弹窗，列表（recyclerView）由调用方设置
 */
public class DeviceHistoryCruveFilterOption extends PopupWindow {

    public DeviceHistoryCruveFilterOption(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_device_history_curve_filter, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Unchecked cast, so a mismatched view type fails where the result is used.
        return (T) getContentView().findViewById(id);
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
