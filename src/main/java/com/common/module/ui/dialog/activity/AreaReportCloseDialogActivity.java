/*
 * Asks for confirmation before an area report is closed, and requires a remark. start passes the
 * report title in a nested bundle under "DATA", and initBundleData reads it back. initView builds
 * the question from the title. Confirming posts the trimmed remark with
 * EventCode.AREA_REPORT_CLOSE and then closes.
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
 * 区域上报关闭备注dialog，确定后以事件39返回备注
 */
public class AreaReportCloseDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Title from the launching bundle. It is null when the bundle or key is missing, and initView
     * then shows the generic question.
     */
    private String title;
    private EditText ed_remark;

    /**
     * @param title 要关闭的上报的标题
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, AreaReportCloseDialogActivity.class);
        // NEW_TASK is needed because start may be called with a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", title);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_dialog_area_report_close;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        findViewById(R.id.dialog_confirm_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
        // An empty or null title gives the plain question; otherwise the title is quoted inside
        // it, e.g. title A shows 是否确认关闭“A”?
        tv_title.setText(TextUtils.isEmpty(title) ? "是否确认关闭?" : "是否确认关闭“" + title + "”?");
    }

    @Override
    public void finish() {
        super.finish();
        // The enter animation is 0 and popup_out_anim_bottom is the exit animation, so it plays on
        // every close, by confirm or by cancel.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn:
                String remark = ed_remark.getText().toString().trim();
                // The remark is trimmed first, so input of only spaces counts as empty: the dialog
                // stays open with a prompt and nothing is posted.
                if (TextUtils.isEmpty(remark)) {
                    showToastDialog("备注信息不能为空");
                } else {
                    postEvent(remark, EventCode.AREA_REPORT_CLOSE);
                    finish();
                }
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }
}
