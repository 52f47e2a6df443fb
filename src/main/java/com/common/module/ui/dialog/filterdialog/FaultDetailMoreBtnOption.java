/*
 * Popup menu for the fault or alarm detail "more" button. setFaultAlarmItem enables the
 * second-level history entry and links it to that record, greying it out while no record has
 * loaded. showPopupWindow measures the content so that, when auto-locate is on, the popup can open
 * above the anchor if it would not fit below.
 */
package com.common.module.ui.dialog.filterdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.utils.UiSkipUtil;

/**
 * 故障/报警详情“更多”按钮的弹窗：新增工单、不予处理、秒级历史数据
 */
public class FaultDetailMoreBtnOption extends PopupWindow {

    private final Context mContext;
    private boolean mAutoLocate;

    public FaultDetailMoreBtnOption(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_fault_detail_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Typed lookup in the popup content; the cast is unchecked.
        return (T) getContentView().findViewById(id);
    }

    /**
     * “历史数据”打开故障发生前后的秒级数据曲线；详情未加载时不可点
     *
     * @param type 1 故障，2 报警
     */
    public void setFaultAlarmItem(final FaultAlarmItem item, final int type) {
        TextView tvHisData = findViewById(R.id.tv_his_second_data);
        // A null item disables the entry, so the listener below only runs when item is non-null.
        tvHisData.setEnabled(item != null);
        // The colour mirrors the enabled state: white when usable, grey when not.
        tvHisData.setTextColor(mContext.getResources().getColor(item != null ? R.color.color_ffffff : R.color.color_575a71));
        tvHisData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The history page receives the record id, the type (1 fault, 2 alarm), the device
                // id and the occurrence time under DATA to DATA4.
                bundle.putString("DATA", item.getId());
                bundle.putInt("DATA2", type);
                bundle.putString("DATA3", item.getDeviceId());
                bundle.putLong("DATA4", item.getOccurrenceTime());
                UiSkipUtil.gotoDeviceFaultAlarmHistoryDataLandActivity(mContext, bundle);
                // The popup closes once the history page is launched.
                dismiss();
            }
        });
    }

    /**
     * 为 true 时，锚点下方放不下就显示在锚点上方
     */
    public void setAutoLocatePopup(boolean autoLocate) {
        // Read by showPopupWindow to decide whether the popup may flip above the anchor.
        mAutoLocate = autoLocate;
    }

    public void showPopupWindow(View anchor) {
        View content = getContentView();
        // Measuring first gives the height needed for the fit check.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // The same check as in the device menu: if the anchor's top, the anchor's height and the
        // popup's height add up to more than the screen height, the popup is shifted up by the
        // anchor and popup heights so it ends at the anchor's top.
        if (mAutoLocate && location[1] + anchor.getHeight() + content.getMeasuredHeight() > screenHeight) {
            showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor);
        }
    }
}
