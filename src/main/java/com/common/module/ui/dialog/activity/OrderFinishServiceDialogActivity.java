/*
 * Finishes service on a work order. The user marks the problem solved or unsolved, writes a
 * required description and may attach photos through the inherited grid. start passes the address
 * for OrderPhotoDialogActivity to read. initView binds the radio rows and calls initPhotoView.
 * Confirming posts the problem value, the trimmed text and a copy of the uploaded urls under
 * EventCode.ORDER_FINISH_SERVICE.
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

import java.util.ArrayList;

/**
 * 完成服务：选择问题是否解决，填写描述并拍照，确定后以事件12返回（问题类型、描述、图片）
 */
public class OrderFinishServiceDialogActivity extends OrderPhotoDialogActivity implements View.OnClickListener {

    private EditText ed_remark;
    private ImageView iv_solved, iv_unsolved;
    /**
     * 1 问题已解决，2 问题未解决
     */
    private int problem = 1;

    /**
     * @param address 当前定位地址，可为空（定位成功后由事件15更新）
     */
    public static void start(Context context, String address) {
        Intent intent = new Intent(context, OrderFinishServiceDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", address);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_finish_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("完成服务");
        ed_remark = getView(R.id.ed_remark);
        iv_solved = getView(R.id.iv_solved);
        iv_unsolved = getView(R.id.iv_unsolved);
        // The starting images match the default problem value of 1, solved.
        iv_solved.setImageResource(R.mipmap.order_radio_select);
        iv_unsolved.setImageResource(R.mipmap.order_radio_unselect);
        getView(R.id.ll_solved).setOnClickListener(this);
        getView(R.id.ll_unsolved).setOnClickListener(this);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
        initPhotoView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row sets problem to 1 or 2 and flips both images, so the shown choice matches
            // the value that is posted.
            case R.id.ll_solved:
                problem = 1;
                iv_solved.setImageResource(R.mipmap.order_radio_select);
                iv_unsolved.setImageResource(R.mipmap.order_radio_unselect);
                break;
            case R.id.ll_unsolved:
                problem = 2;
                iv_solved.setImageResource(R.mipmap.order_radio_unselect);
                iv_unsolved.setImageResource(R.mipmap.order_radio_select);
                break;
            case R.id.dialog_confirm_btn:
                String desc = ed_remark.getText().toString().trim();
                // A description of only spaces counts as empty and keeps the dialog open. Photos
                // are optional, so an empty url list can be posted.
                if (TextUtils.isEmpty(desc)) {
                    showToastDialog("服务描述不能为空");
                    return;
                }
                // The url list is copied, so uploads that finish later do not change the posted
                // list. Photos whose upload has not returned are not included.
                postEvent(EventCode.ORDER_FINISH_SERVICE, problem, desc, new ArrayList<>(mImageUrls));
                finish();
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }
}
