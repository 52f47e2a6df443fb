/*
 * Filter popup for choosing fault or alarm. Callers wire its entries through findViewById, and it
 * opens below the anchor; outside touches dismiss it.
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
 * 故障/报警类型筛选弹窗（tv_fault、tv_alarm）
 */
public class FilterFaultAlarmOption extends PopupWindow {

    public FilterFaultAlarmOption(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_filter_fault_alarm, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Unchecked cast, so the caller's expected view type must match the layout.
        return (T) getContentView().findViewById(id);
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
