/*
 * Asks the user to confirm closing a maintenance reminder and requires a remark before doing so.
 * Confirming with a non-empty trimmed remark posts it under DEVICE_MAINTENANCE_REMIND_CLOSE and
 * closes the dialog. An empty remark shows a toast and keeps the dialog open, and cancel simply
 * closes it.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;

/**
 * 维保提醒关闭备注dialog
 */

public class MaintenanceRemindCloseDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView tv_title;
    private EditText ed_remark;
    private TextView dialog_confirm_btn;
    private TextView dialog_cancel_btn;


    /**
     * The bundle is empty, since the dialog needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MaintenanceRemindCloseDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_dialog_area_report_close;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        dialog_confirm_btn = (TextView) findViewById(R.id.dialog_confirm_btn);
        dialog_cancel_btn = (TextView) findViewById(R.id.dialog_cancel_btn);

        dialog_confirm_btn.setOnClickListener(this);
        dialog_cancel_btn.setOnClickListener(this);

        // The title is set here instead of in the layout.
        tv_title.setText("是否确认关闭?");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    /**
     * Nothing is read, because start puts no extras in the bundle.
     */
    @Override
    protected void initBundleData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn:

                // Trimming makes whitespace-only input count as empty, so "  " becomes "" and is
                // rejected.
                String remark = ed_remark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    showToastDialog("备注信息不能为空");
                } else {
                    postEvent(remark, EventCode.DEVICE_MAINTENANCE_REMIND_CLOSE);
                    finish();
                }
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }
}
