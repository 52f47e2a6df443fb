/*
 * Runs the dispatch form as a dialog-style activity. start packs the candidate staff list into a
 * bundle, initBundleData reads it back, and initView routes every clickable view to the single
 * onClick switch. Choices from the staff picker and the date dialog are held in leadStaff,
 * secondStaff and predictTime until confirm. Confirm checks for a lead and a date, wraps both
 * staff choices into StaffVo objects, and posts them with the trimmed contact fields as one
 * ORDER_DISPATCH event before closing. Helper choices are compared by id against the lead, so one
 * person never fills both roles.
 */
package com.common.module.ui.dialog.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.order.RegionalManagers;
import com.common.module.bean.order.StaffVo;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 派单：选择负责人（必选）、协助人（可选）、预计完成日期，填写客户联系人、电话、地址，
 * 确定后以事件8返回（负责人、协助人、预计完成时间、联系人、电话、地址）
 */
public class OrderSentDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Candidate staff shared by both pickers. The index the picker returns is used directly as an
     * index into this list, so the list must keep its order while a picker is open.
     */
    private ArrayList<RegionalManagers> staffs;
    private TextView tv_lead_staff, tv_second_staff, tv_second_clear, tv_predict_time;
    private EditText ed_customer_name, ed_customer_phone, ed_customer_address;
    private RegionalManagers leadStaff;
    private RegionalManagers secondStaff;
    /**
     * Chosen completion date in epoch millis, at local midnight of the picked day. It stays 0
     * until a date is set, and confirm rejects 0.
     */
    private long predictTime;

    /**
     * @param staff 可派的运维人员
     */
    public static void start(Context context, ArrayList<RegionalManagers> staff, String workId) {
        Intent intent = new Intent(context, OrderSentDialogActivity.class);
        // NEW_TASK is required so that callers holding a non-activity context can start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The list is stored as a parcelable list under DATA, the key initBundleData reads, so its
        // elements must be parcelable.
        bundle.putParcelableArrayList("DATA", staff);
        bundle.putString("DATA2", workId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            staffs = bundle.getParcelableArrayList("DATA");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_sent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing bundle or list leaves staffs null. Replacing it with an empty list means the
        // pickers show the no-staff toast instead of failing on a null list.
        if (staffs == null) {
            staffs = new ArrayList<>();
        }
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("派单");
        tv_lead_staff = getView(R.id.tv_lead_staff);
        tv_second_staff = getView(R.id.tv_second_staff);
        tv_second_clear = getView(R.id.tv_second_clear);
        tv_predict_time = getView(R.id.tv_predict_time);
        ed_customer_name = getView(R.id.ed_customer_name);
        ed_customer_phone = getView(R.id.ed_customer_phone);
        ed_customer_address = getView(R.id.ed_customer_address);
        tv_lead_staff.setOnClickListener(this);
        tv_second_staff.setOnClickListener(this);
        tv_second_clear.setOnClickListener(this);
        tv_predict_time.setOnClickListener(this);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lead_staff:
                showStaffPicker(true);
                break;
            case R.id.tv_second_staff:
                showStaffPicker(false);
                break;
            case R.id.tv_second_clear:
                clearSecondStaff();
                break;
            case R.id.tv_predict_time:
                showDatePicker();
                break;
            case R.id.dialog_confirm_btn:
                // Validation stops at the first missing field, so only one toast appears at a
                // time. The lead is checked before the date.
                if (leadStaff == null) {
                    showToastDialog("请选择负责人");
                    return;
                }
                // predictTime is 0 until the date dialog sets it, so a value of 0 or less means no
                // date was picked.
                if (predictTime <= 0) {
                    showToastDialog("请选择预计完成时间");
                    return;
                }
                // The last StaffVo argument is 1 for the lead and 0 for the helper, which is the
                // only thing that tells the two apart in the event.
                StaffVo lead = new StaffVo(leadStaff.getId(), leadStaff.getName(), leadStaff.getPhone(), 1);
                // The helper is optional, so the event carries null in this slot when none was
                // chosen, and receivers must accept null.
                StaffVo second = secondStaff == null ? null
                        : new StaffVo(secondStaff.getId(), secondStaff.getName(), secondStaff.getPhone(), 0);
                // The argument order is lead, helper, date millis, contact name, phone, address.
                // The three text fields are not validated, so each may be an empty string.
                postEvent(EventCode.ORDER_DISPATCH, lead, second, Long.valueOf(predictTime),
                        ed_customer_name.getText().toString().trim(),
                        ed_customer_phone.getText().toString().trim(),
                        ed_customer_address.getText().toString().trim());
                // The dialog closes only after the event is posted, so a failed check above keeps
                // the form open for correction.
                finish();
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }

    /**
     * Opens one options picker over staffs for either role. isLead decides whether the chosen
     * entry becomes the lead or the helper.
     */
    private void showStaffPicker(final boolean isLead) {
        if (ListUtils.isEmpty(staffs)) {
            showToastDialog("暂无可派的运维人员");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first picker column is used, so options1 is the position in staffs.
                RegionalManagers picked = staffs.get(options1);
                if (isLead) {
                    leadStaff = picked;
                    tv_lead_staff.setText(picked.getPickerViewText());
                    // If the new lead is the current helper, the helper is dropped. For example,
                    // with helper id 7, picking id 7 as lead sets the lead and clears the helper.
                    if (secondStaff != null && TextUtils.equals(secondStaff.getId(), picked.getId())) {
                        clearSecondStaff();
                    }
                } else if (leadStaff != null && TextUtils.equals(leadStaff.getId(), picked.getId())) {
                    showToastDialog("协助人不能与负责人相同");
                } else {
                    secondStaff = picked;
                    tv_second_staff.setText(picked.getPickerViewText());
                    // The clear button is visible only while a helper is set, and clearSecondStaff
                    // hides it again.
                    tv_second_clear.setVisibility(View.VISIBLE);
                }
            }
        }).setOutSideCancelable(true).build();
        pvOptions.setPicker(staffs);
        pvOptions.show();
    }

    /**
     * Resets the helper and hides its clear button. It is called both by the clear button and when
     * the new lead matches the helper.
     */
    private void clearSecondStaff() {
        secondStaff = null;
        tv_second_staff.setText("");
        tv_second_clear.setVisibility(View.GONE);
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // Reopening the dialog starts from the earlier choice instead of today.
        if (predictTime > 0) {
            calendar.setTimeInMillis(predictTime);
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes every field, so the stored time is midnight of the chosen day
                // rather than that day at the current clock time. month is 0-based both in the
                // callback and in Calendar.set, so it passes straight through.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                predictTime = picked.getTimeInMillis();
                tv_predict_time.setText(DateUtils.formatDateByYYMMDD(predictTime));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be chosen. The minimum sits one second before the current time.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the popup-out animation plays on exit. The 0 means the screen
        // coming back into view gets no enter animation.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }
}
