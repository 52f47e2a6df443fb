/*
 * Popup menu for the device detail "more" button. setDeviceId links three entries to pages for
 * that device, and each entry closes the popup after opening its page. showPopupWindow measures
 * the content first so that, when auto-locate is on, it can place the popup above the anchor if it
 * would run past the bottom of the screen.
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

import com.common.module.R;
import com.common.module.utils.UiSkipUtil;

/**
 * 设备详情“更多”按钮的弹窗：历史数据、运行日志、故障报警统计、参数信息、机组数据
 */
public class DeviceDetailMoreBtnOption extends PopupWindow {

    private final Context mContext;
    /**
     * Set through setAutoLocatePopup. When false, the popup always opens below the anchor.
     */
    private boolean mAutoLocate;

    public DeviceDetailMoreBtnOption(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_device_detail_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mContext = context;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) getContentView().findViewById(id);
    }

    /**
     * 故障报警统计、参数信息、机组数据三项直接打开对应设备的页面
     */
    public void setDeviceId(final String deviceId) {
        // Must be called before the popup is shown, or these three entries have no click handlers.
        bind(R.id.tv_fault_alarm_statistical, deviceId);
        bind(R.id.tv_param_info, deviceId);
        bind(R.id.tv_unit_data, deviceId);
    }

    /**
     * One listener body serves all three entries. The id picks the target page, and any id other
     * than the first two opens the unit data page.
     */
    private void bind(final int id, final String deviceId) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The target page receives the device id under DATA.
                bundle.putString("DATA", deviceId);
                if (id == R.id.tv_fault_alarm_statistical) {
                    UiSkipUtil.gotoDeviceFaultAlarmStatisticalActivity(mContext, bundle);
                } else if (id == R.id.tv_param_info) {
                    UiSkipUtil.gotoDeviceDetailParamInfoActivity(mContext, bundle);
                } else {
                    UiSkipUtil.gotoDeviceDetailUnitDataActivity(mContext, bundle);
                }
                // The popup closes once the page is launched.
                dismiss();
            }
        });
    }

    /**
     * 为 true 时，锚点下方放不下就显示在锚点上方
     */
    public void setAutoLocatePopup(boolean autoLocate) {
        mAutoLocate = autoLocate;
    }

    public void showPopupWindow(View anchor) {
        View content = getContentView();
        // The content has not been laid out before showing, so it is measured first to learn its
        // height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        // Example: anchor top y=1700, anchor height 100, popup height 300, screen height 1920.
        // 1700+100+300=2100 is more than 1920, so the offset is -400 and the popup spans y=1400 to
        // y=1700, ending at the anchor's top.
        if (mAutoLocate && location[1] + anchor.getHeight() + content.getMeasuredHeight() > screenHeight) {
            showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor);
        }
    }
}
