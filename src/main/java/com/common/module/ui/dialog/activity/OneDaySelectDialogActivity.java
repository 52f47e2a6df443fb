/*
 * Lets the user pick a single day on a calendar and posts that day as a timestamp when OK is
 * pressed. start puts an optional initial timestamp in the bundle, and initBundleData splits it
 * into year, month and day strings plus a Calendar. initView scrolls to that day, or uses the
 * calendar's current day when no date is given. It then limits the selectable range to run from
 * 2000/1/1 up to that day. Each calendar selection updates the label and selectedDate, which OK
 * sends with CALEMDAR_ONE_DAY_SELECT.
 */
package com.common.module.ui.dialog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.utils.DateUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class OneDaySelectDialogActivity extends BaseDialogActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    private Activity mContext;
    private CalendarView mCalendarView;
    private TextView tv_cancel, tv_ok, tv_current_month;
    /**
     * The initial day, which is also the last selectable day of the range.
     */
    private int mYear, mCurMonth, mCurDay;
    /**
     * Holds the incoming value first, is reset in initView to the initial day, and is then
     * replaced on every selection. A value of 0 or less means no date was given.
     */
    private long selectedDate;
    /**
     * Filled only when a positive date arrives; initView then passes it to setSelectStartCalendar.
     */
    Calendar calendar = new Calendar();

    private String start_year, start_month, start_day;

    public static void start(Context context, long date) {
        Intent intent = new Intent(context, OneDaySelectDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putLong("DATA", date);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        //关闭窗体动画显示
        this.overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    @Override
    protected void initBundleData(@Nullable Bundle bundle) {
        if (null != bundle) {
            selectedDate = bundle.getLong("DATA");
            // Only positive dates are parsed; otherwise the strings and the Calendar stay unset
            // and initView takes the current day instead.
            if (selectedDate > 0){
                start_year = DateUtils.formatDateByyyyy(selectedDate);
                start_month = DateUtils.formatDateByMM(selectedDate);
                start_day = DateUtils.formatDateBydd(selectedDate);
                // parseInt drops leading zeros, so a formatted month "03" becomes 3.
                calendar.setYear(Integer.parseInt(start_year));
                calendar.setMonth(Integer.parseInt(start_month));
                calendar.setDay(Integer.parseInt(start_day));
            }
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_one_day_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        tv_current_month = findViewById(R.id.tv_current_month);
        tv_current_month.setOnClickListener(this);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // This branch reads start_year, start_month and start_day, which are set only for a
        // positive date, so the same condition must guard both places.
        if (selectedDate > 0) {
            mYear = Integer.parseInt(start_year);
            mCurMonth = Integer.parseInt(start_month);
            mCurDay = Integer.parseInt(start_day);
            mCalendarView.setSelectStartCalendar(calendar);
            mCalendarView.scrollToCalendar(mYear, mCurMonth, mCurDay, true);
        } else {
            mYear = mCalendarView.getCurYear();
            mCurMonth = mCalendarView.getCurMonth();
            mCurDay = mCalendarView.getCurDay();
            tv_current_month.setText(mYear + "/" + mCurMonth + "/" + mCurDay);
        }

        // The range ends on the initial day, so no later day can be selected. For example, year Y,
        // month 3, day 7 allows 2000/1/1 through Y/3/7.
        mCalendarView.setRange(2000, 1, 1, mYear, mCurMonth, mCurDay);
        mCalendarView.setSelectCalendarRange(2000, 1, 1, mYear, mCurMonth, mCurDay);
        // The string is built without zero padding (month 3, day 7 give "Y-3-7") and parsed with
        // the pattern "yyyy-MM-dd". Pressing OK without tapping a day therefore posts the initial
        // day.
        selectedDate = DateUtils.Date2TimeStamp(mYear + "-" + mCurMonth + "-" + mCurDay, "yyyy-MM-dd");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                // Sends the most recent selectedDate, whether it came from initView or from the
                // last selection.
                postEvent(selectedDate, EventCode.CALEMDAR_ONE_DAY_SELECT);
                finish();
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * isClick is ignored, so a selection the calendar makes itself also updates the label and
     * selectedDate. The label shows "Y/M/D" without padding.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tv_current_month.setText(calendar.getYear() + "/" + calendar.getMonth() + "/" + calendar.getDay());
        selectedDate = DateUtils.Date2TimeStamp(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), "yyyy-MM-dd");
    }

    @Override
    public void onYearChange(int year) {

    }
}
