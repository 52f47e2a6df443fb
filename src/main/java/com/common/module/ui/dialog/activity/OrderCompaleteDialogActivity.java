/*
 * Completes a work order: the user enters required construction info and may attach photos through
 * the grid inherited from OrderPhotoDialogActivity. start puts the current address under "DATA"
 * for the base class to read. initView binds the fields and then calls initPhotoView. Confirming
 * posts the trimmed text and a copy of the uploaded image urls under EventCode.ORDER_COMPLETE.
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

import java.util.ArrayList;

/**
 * 工单完成（结单）：填写施工信息并拍照，确定后以事件11返回
 */
public class OrderCompaleteDialogActivity extends OrderPhotoDialogActivity implements View.OnClickListener {

    private EditText ed_remark;

    /**
     * @param address 当前定位地址，可为空（定位成功后由事件15更新）
     */
    public static void start(Context context, String address) {
        Intent intent = new Intent(context, OrderCompaleteDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", address);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_complete;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("完成工单");
        ed_remark = getView(R.id.ed_remark);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
        // Sets up the inherited address line and photo grid, so the layout from getViewLayout must
        // contain tv_address and rv_pic.
        initPhotoView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn:
                String desc = ed_remark.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    showToastDialog("施工信息不能为空");
                    return;
                }
                // The url list is copied, so uploads that finish later and append to mImageUrls do
                // not change what was posted. Photos whose upload has not yet returned are not in
                // it.
                postEvent(desc, new ArrayList<>(mImageUrls), EventCode.ORDER_COMPLETE);
                finish();
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }
}
