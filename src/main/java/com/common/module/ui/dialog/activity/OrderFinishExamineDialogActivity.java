/*
 * Records the result of reviewing a finished work order: pass or reject, plus an opinion. The two
 * rows toggle pass between 1 and 0 and swap the matching radio images. Confirming posts the pass
 * flag and the trimmed opinion under EventCode.ORDER_FINISH_EXAMINE. The opinion is required only
 * when rejecting.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;

/**
 * 审核工单：通过或驳回，并填写审核意见，确定后以事件13返回（审核结果、意见）
 */
public class OrderFinishExamineDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private ImageView iv_pass, iv_reject;
    private EditText ed_remark;
    /**
     * 1 通过，0 驳回
     */
    private int pass = 1;

    public static void start(Context context, String address) {
        Intent intent = new Intent(context, OrderFinishExamineDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", address);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_examine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("审核工单");
        iv_pass = getView(R.id.iv_pass);
        iv_reject = getView(R.id.iv_reject);
        ed_remark = getView(R.id.ed_remark);
        // The starting images match the default pass value of 1.
        iv_pass.setImageResource(R.mipmap.order_radio_select);
        iv_reject.setImageResource(R.mipmap.order_radio_unselect);
        getView(R.id.ll_pass).setOnClickListener(this);
        getView(R.id.ll_reject).setOnClickListener(this);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row sets pass and flips both images, keeping the shown choice in step with the
            // value that is posted.
            case R.id.ll_pass:
                pass = 1;
                iv_pass.setImageResource(R.mipmap.order_radio_select);
                iv_reject.setImageResource(R.mipmap.order_radio_unselect);
                break;
            case R.id.ll_reject:
                pass = 0;
                iv_pass.setImageResource(R.mipmap.order_radio_unselect);
                iv_reject.setImageResource(R.mipmap.order_radio_select);
                break;
            case R.id.dialog_confirm_btn:
                String remark = ed_remark.getText().toString().trim();
                // A pass may be sent with an empty opinion. A reject with blank or space-only text
                // is blocked with a prompt: e.g. pass 0 with "  " keeps the dialog open.
                if (pass == 0 && TextUtils.isEmpty(remark)) {
                    showToastDialog("驳回时审核意见不能为空");
                    return;
                }
                // The flag is boxed to Integer, so the event carries 1 or 0 as an object, followed
                // by the opinion, which may be empty.
                postEvent(Integer.valueOf(pass), remark, EventCode.ORDER_FINISH_EXAMINE);
                finish();
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation plays on every close, whether confirm or cancel.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }
}
