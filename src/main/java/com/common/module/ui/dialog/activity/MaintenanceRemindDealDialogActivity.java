/*
 * Shows three handling options for a maintenance reminder as tappable rows and posts the chosen
 * option as an event when the user confirms. initView looks up every view and registers this
 * activity as the click listener for the two buttons and the three rows. Tapping a row calls
 * clear() to grey out all rows, highlights the tapped one and stores its number in selectType.
 * Confirm posts selectType with DEVICE_MAINTENANCE_REMIND_DEAL_TYPE and closes the dialog; cancel
 * only closes it.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;

public class MaintenanceRemindDealDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView tv_title, dialog_confirm_btn, dialog_cancel_btn,
            tv_mini_push_title, tv_mini_push_content,
            tv_send_message_title, tv_send_message_content,
            tv_inspection_title, tv_inspection_content;
    private LinearLayout ll_mini_push, ll_send_message, ll_inspection;

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so callers holding a non-Activity Context can launch it. The
     * bundle is empty, and initBundleData reads nothing from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MaintenanceRemindDealDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Replaces the default exit transition: the incoming screen gets no animation (0) and this
     * dialog leaves with the bottom slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        //关闭窗体动画显示
        this.overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    @Override
    protected void initBundleData(@Nullable Bundle bundle) {
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_dialog_maintenance_remind_deal;
    }

    /**
     * Every view field is assigned here, so onClick and clear() depend on this having run first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        dialog_confirm_btn = findViewById(R.id.dialog_confirm_btn);
        dialog_cancel_btn = findViewById(R.id.dialog_cancel_btn);
        dialog_confirm_btn.setOnClickListener(this);
        dialog_cancel_btn.setOnClickListener(this);
        ll_mini_push = findViewById(R.id.ll_mini_push);
        ll_send_message = findViewById(R.id.ll_send_message);
        ll_inspection = findViewById(R.id.ll_inspection);
        ll_mini_push.setOnClickListener(this);
        ll_send_message.setOnClickListener(this);
        ll_inspection.setOnClickListener(this);
        tv_mini_push_title = findViewById(R.id.tv_mini_push_title);
        tv_mini_push_content = findViewById(R.id.tv_mini_push_content);
        tv_send_message_title = findViewById(R.id.tv_send_message_title);
        tv_send_message_content = findViewById(R.id.tv_send_message_content);
        tv_inspection_title = findViewById(R.id.tv_inspection_title);
        tv_inspection_content = findViewById(R.id.tv_inspection_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                finish();
                break;
            case R.id.dialog_confirm_btn:
                // Posts whatever selectType holds at this moment; if no row was tapped, that is
                // the initial value 1.
                postEvent(selectType, EventCode.DEVICE_MAINTENANCE_REMIND_DEAL_TYPE);
                finish();
                break;
            case R.id.ll_mini_push:
                // Resetting all rows first keeps exactly one row highlighted; without it, earlier
                // choices would stay green.
                clear();
                ll_mini_push.setBackgroundResource(R.drawable.device_maintenance_remind_deal_check_bg);
                tv_mini_push_title.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                tv_mini_push_content.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                selectType = 1;
                break;
            case R.id.ll_send_message:
                clear();
                ll_send_message.setBackgroundResource(R.drawable.device_maintenance_remind_deal_check_bg);
                tv_send_message_title.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                tv_send_message_content.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                selectType = 2;
                break;
            case R.id.ll_inspection:
                clear();
                ll_inspection.setBackgroundResource(R.drawable.device_maintenance_remind_deal_check_bg);
                tv_inspection_title.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                tv_inspection_content.setTextColor(mContext.getResources().getColor(R.color.color_47CE7B));
                selectType = 3;
                break;
        }
    }

    /**
     * The chosen option: 1 for the mini push row, 2 for send message, 3 for inspection. It starts
     * at 1 and only the row clicks change it.
     */
    private int selectType = 1;

    /**
     * Restores all three rows to the normal background and the grey text colour, undoing whichever
     * highlight was set before.
     */
    private void clear() {
        ll_mini_push.setBackgroundResource(R.drawable.device_maintenance_remind_deal_nomal_bg);
        ll_send_message.setBackgroundResource(R.drawable.device_maintenance_remind_deal_nomal_bg);
        ll_inspection.setBackgroundResource(R.drawable.device_maintenance_remind_deal_nomal_bg);
        tv_mini_push_title.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_mini_push_content.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_send_message_title.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_send_message_content.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_inspection_title.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_inspection_content.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }
}
