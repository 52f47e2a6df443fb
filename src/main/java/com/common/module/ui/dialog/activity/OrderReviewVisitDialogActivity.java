/*
 * Records a follow-up visit on a work order: the visit mode, satisfaction, visit date and a
 * remark. initBundleData reads only the hasOrder flag. initView binds the views, shows the current
 * date, selects the phone visit and asks SatisfactionTypePresenter for the options, which arrive
 * in satisfactionTypesView. Choosing mode 0 hides the satisfaction row and drops its requirement.
 * Confirming posts EventCode.ORDER_VISIT and closes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.TypeItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.ui.workbench.contact.SatisfactionTypeContact;
import com.common.module.ui.workbench.presenter.SatisfactionTypePresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 工单回访：回访方式（电话、现场、无法回访）、满意度、回访时间、备注，确定后以事件40返回
 * （回访时间、回访方式、满意度、备注、是否有工单）
 */
public class OrderReviewVisitDialogActivity extends BaseDialogActivity implements View.OnClickListener, SatisfactionTypeContact.View {

    private ImageView iv_visit_phone, iv_visit_onsite, iv_visit_none;
    private LinearLayout ll_satisfaction;
    private TextView tv_satisfaction, tv_visit_time;
    private EditText ed_remark;
    private SatisfactionTypePresenter satisfactionTypePresenter;
    /**
     * Options from the presenter. The list stays empty until a non-empty reply arrives, and while
     * it is empty the picker refetches instead of opening.
     */
    private List<TypeItem> satisfactionTypes = new ArrayList<>();
    /**
     * The picked option. It is null until the user chooses one, which blocks confirm for phone and
     * on-site visits.
     */
    private TypeItem satisfaction;
    /**
     * 1 电话回访，2 现场回访，0 无法回访（不提交满意度和回访时间）
     */
    private int visitType = 1;
    /**
     * Starts at creation time; the date picker replaces only the year, month and day, so the time
     * of day is kept.
     */
    private long visitTime = System.currentTimeMillis();
    /**
     * Read from "DATA3"; it is false when the bundle or key is missing, and it is passed through
     * unchanged in the event.
     */
    private boolean hasOrder;

    public static void start(Context context, String address, String workId, boolean hasOrder) {
        Intent intent = new Intent(context, OrderReviewVisitDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", address);
        bundle.putString("DATA2", workId);
        bundle.putBoolean("DATA3", hasOrder);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            hasOrder = bundle.getBoolean("DATA3");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_order_review_visit;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tv_title = getView(R.id.tv_title);
        tv_title.setText("工单回访");
        iv_visit_phone = getView(R.id.iv_visit_phone);
        iv_visit_onsite = getView(R.id.iv_visit_onsite);
        iv_visit_none = getView(R.id.iv_visit_none);
        ll_satisfaction = getView(R.id.ll_satisfaction);
        tv_satisfaction = getView(R.id.tv_satisfaction);
        tv_visit_time = getView(R.id.tv_visit_time);
        ed_remark = getView(R.id.ed_remark);
        getView(R.id.ll_visit_phone).setOnClickListener(this);
        getView(R.id.ll_visit_onsite).setOnClickListener(this);
        getView(R.id.ll_visit_none).setOnClickListener(this);
        tv_satisfaction.setOnClickListener(this);
        tv_visit_time.setOnClickListener(this);
        getView(R.id.dialog_confirm_btn).setOnClickListener(this);
        getView(R.id.dialog_cancel_btn).setOnClickListener(this);
        tv_visit_time.setText(DateUtils.formatDateByYYMMDD(visitTime));
        // Sets the field and the images together, so the default of 1 is also what is shown.
        selectVisitType(1);

        satisfactionTypePresenter = new SatisfactionTypePresenter(this);
        satisfactionTypePresenter.satisfactionTypes();
    }

    @Override
    public void satisfactionTypesView(List<TypeItem> items) {
        // An empty or null reply leaves the earlier options in place.
        if (!ListUtils.isEmpty(items)) {
            satisfactionTypes.clear();
            satisfactionTypes.addAll(items);
        }
    }

    private void selectVisitType(int type) {
        visitType = type;
        // Each image is chosen by comparing with type, so for 0, 1 or 2 exactly one of the three
        // shows as selected.
        iv_visit_phone.setImageResource(type == 1 ? R.mipmap.order_radio_select : R.mipmap.order_radio_unselect);
        iv_visit_onsite.setImageResource(type == 2 ? R.mipmap.order_radio_select : R.mipmap.order_radio_unselect);
        iv_visit_none.setImageResource(type == 0 ? R.mipmap.order_radio_select : R.mipmap.order_radio_unselect);
        ll_satisfaction.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_visit_phone:
                selectVisitType(1);
                break;
            case R.id.ll_visit_onsite:
                selectVisitType(2);
                break;
            case R.id.ll_visit_none:
                selectVisitType(0);
                break;
            case R.id.tv_satisfaction:
                showSatisfactionPicker();
                break;
            case R.id.tv_visit_time:
                showDatePicker();
                break;
            case R.id.dialog_confirm_btn:
                // Satisfaction is required unless visitType is 0; the date always has a value, so
                // it is not checked.
                if (visitType != 0 && satisfaction == null) {
                    showToastDialog("请选择满意度");
                    return;
                }
                // With visitType 0 the code is 0 and satisfaction is never read, so a null choice
                // is fine. Otherwise the chosen item's code string is parsed, e.g. "3" gives 3.
                Integer satisfactionCode = visitType == 0 ? 0 : Integer.valueOf(Integer.parseInt(satisfaction.getCode()));
                // The values are boxed, so the event carries them as objects in the order time,
                // mode, satisfaction code, remark, hasOrder.
                postEvent(EventCode.ORDER_VISIT, Long.valueOf(visitTime), Integer.valueOf(visitType), satisfactionCode,
                        ed_remark.getText().toString().trim(), Boolean.valueOf(hasOrder));
                finish();
                break;
            case R.id.dialog_cancel_btn:
                finish();
                break;
        }
    }

    private void showSatisfactionPicker() {
        // A tap before the options load triggers another fetch and shows nothing; the picker opens
        // on a later tap, once the options have arrived.
        if (ListUtils.isEmpty(satisfactionTypes)) {
            satisfactionTypePresenter.satisfactionTypes();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes satisfactionTypes, the same list given to setPicker, so the
                // picked row maps directly to an item.
                satisfaction = satisfactionTypes.get(options1);
                tv_satisfaction.setText(satisfaction.getPickerViewText());
            }
        }).setOutSideCancelable(true).build();
        pvOptions.setPicker(satisfactionTypes);
        pvOptions.show();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the date currently chosen.
        calendar.setTimeInMillis(visitTime);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Starting from visitTime rather than now keeps its hour and minute. Month is
                // zero-based in both DatePicker and Calendar, so it passes through unchanged.
                picked.setTimeInMillis(visitTime);
                picked.set(year, month, dayOfMonth);
                visitTime = picked.getTimeInMillis();
                tv_visit_time.setText(DateUtils.formatDateByYYMMDD(visitTime));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void errorView(String msg, int code, String url) {
        // Errors from the satisfaction request only show a toast; the options stay as they were.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }
}
