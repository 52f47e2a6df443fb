/*
 * Collects how a work order is carried out: on site or remote, a required execution note, and an
 * optional site contact name and phone. The address comes from the "DATA" extra and is replaced
 * whenever a LOCATION_ADDRESS_SUCCESS event arrives, which is why the activity opts in to the
 * event bus. Clicking a mode row sets executeType and swaps the two radio images. Confirming posts
 * EventCode.ORDER_EXECUTE with the values in a fixed order and closes.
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
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.dialog.BaseDialogActivity;

/**
 * 执行工单：选择执行方式，填写执行说明与现场联系人，确定后以事件9返回
 * （执行方式、说明、预留项、联系人、联系电话）
 */
public class OrderExecutionDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    private TextView tv_address;
    private ImageView iv_onsite, iv_remote;
    private EditText ed_customer_name, ed_customer_phone, ed_remark;
    /**
     * Null until passed in or delivered by a location event; showAddress shows a placeholder while
     * it is empty.
     */
    private String address;
    /**
     * 1 现场服务，2 远程服务
     */
    private int executeType = 1;

    /**
     * @param address 当前定位地址，可为空（定位成功后由事件15更新）
     */
    public static void start(Context context, String address, String workId) {
        Intent intent = new Intent(context, OrderExecutionDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", address);
        bundle.putString("DATA2", workId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            address = bundle.getString("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_execution;
    }

    @Override
    protected boolean isBindEventBus() {
        // Opts in to event delivery, which onMessageEvent relies on for address updates while the
        // dialog is open.
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("执行工单");
        tv_address = getView(R.id.tv_address);
        // Called as soon as tv_address is bound, so the placeholder or the passed address shows
        // before any location event arrives.
        showAddress();
        iv_onsite = getView(R.id.iv_onsite);
        iv_remote = getView(R.id.iv_remote);
        ed_customer_name = getView(R.id.ed_customer_name);
        ed_customer_phone = getView(R.id.ed_customer_phone);
        ed_remark = getView(R.id.ed_remark);
        // The starting images match the default executeType of 1, on site.
        iv_onsite.setImageResource(R.mipmap.order_radio_select);
        iv_remote.setImageResource(R.mipmap.order_radio_unselect);
        getView(R.id.ll_onsite).setOnClickListener(this);
        getView(R.id.ll_remote).setOnClickListener(this);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
    }

    private void showAddress() {
        tv_address.setText(TextUtils.isEmpty(address) ? "定位中..." : address);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.LOCATION_ADDRESS_SUCCESS == event.eventCode) {
            // Both the field and the label are updated, so the latest address received is the one
            // shown.
            address = (String) event.data;
            showAddress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two rows act as a radio pair: each one sets executeType and flips both images,
            // so exactly one shows as selected.
            case R.id.ll_onsite:
                executeType = 1;
                iv_onsite.setImageResource(R.mipmap.order_radio_select);
                iv_remote.setImageResource(R.mipmap.order_radio_unselect);
                break;
            case R.id.ll_remote:
                executeType = 2;
                iv_onsite.setImageResource(R.mipmap.order_radio_unselect);
                iv_remote.setImageResource(R.mipmap.order_radio_select);
                break;
            case R.id.dialog_confirm_btn:
                // Only the note is required; name and phone are trimmed and sent even when they
                // are empty.
                String remark = ed_remark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    showToastDialog("执行说明不能为空");
                    return;
                }
                // The third slot is reserved (fault/alarm link) and carries nothing.
                postEvent(EventCode.ORDER_EXECUTE, executeType, remark, null,
                        ed_customer_name.getText().toString().trim(),
                        ed_customer_phone.getText().toString().trim());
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
        // The exit animation runs on every close path, whether confirm or cancel.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }
}
