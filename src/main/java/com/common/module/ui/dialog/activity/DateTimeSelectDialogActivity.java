/*
 * Shows a dialog-style screen where the user picks a date range on a calendar and, if the time row
 * is shown, a start and end time of day, then posts the result as an event and closes. The
 * launcher packs a range bean and three flags into a nested bundle. initBundleData splits the
 * incoming start and end strings into year, month, day and time parts, and initView and initData
 * use them to preselect the calendar range and fill the labels. Calendar callbacks rewrite
 * START_DAY and END_DAY as days are tapped, while a popup of hour, minute and second wheels edits
 * START_HOUR or END_HOUR live and restores a snapshot if it closes without confirm. Pressing OK
 * joins day and time, applies the optional span limit and posts a new bean.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.module.R;
import com.common.module.bean.dialog.DialogHistoryDayBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.TimeUtil;
import com.common.module.utils.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.haibin.calendarview.CalendarView;
import com.pl.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own calendar listener for several callback types; initView registers it for range
 * selection, month change and intercept callbacks.
 */
public class DateTimeSelectDialogActivity extends BaseDialogActivity implements View.OnClickListener, CalendarView.OnCalendarInterceptListener,
        CalendarView.OnCalendarRangeSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {

    private TextView tv_cancel, tv_ok;
    private ImageView iv_year_back, iv_month_back, iv_year_next, iv_month_next;
    private TextView tv_current_yearmonth;
    private TextView tvStartDate, tvEndDate;
    private TextView tv_hour_from, tv_hour_last;
    CalendarView mCalendarView;
    DialogHistoryDayBean bean;
    /**
     * Year and 1-based month that the four arrow buttons scroll from; onMonthChange and
     * onCalendarRangeSelect overwrite them so the arrows start from the month on screen.
     */
    private int selectYear;
    private int selectMonth;

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Date part of the range start; it is first the text before the space in the incoming start
     * time, and later year-month-day built from the tapped calendar day without zero padding.
     */
    private String START_DAY;//开始的天
    private String END_DAY;

    private String start_year, start_month, start_day;
    private String end_year, end_month, end_day;

    /**
     * The defaults span a whole day when the incoming bean gives no time; the _TEMP values hold a
     * snapshot taken when the popup opens so an unconfirmed edit can be rolled back.
     */
    private String START_HOUR = "00:00:00", START_HOUR_TEMP = "00:00:00";//开始时间的时
    private String END_HOUR = "23:59:59", END_HOUR_TEMP = "23:59:59";//结束时间的时

    //popupwindow相关的view声明
    private TextView cancel, confirm;
    private WheelView mWheelHour, mWheelMinute, mWheelSecend;
    /**
     * Records which label opened the popup; the popup's cancel button reads this field to know
     * which time to roll back.
     */
    private boolean isClickStartHour = true;//标识为点击了开始时间

    /**
     * Used only for the span check on OK, where it parses the joined day and time strings into
     * milliseconds.
     */
    SimpleDateFormat ymd_hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These three values come from the DATA2, DATA3 and DATA4 bundle entries and stay at these
     * defaults when no bundle arrives.
     */
    private boolean isLimitHourSelect = false;
    private int limitHours = 0;
    private boolean isVisableHour = false;


    /**
     * Convenience overload that passes false for the last flag, so the time-of-day row stays
     * hidden.
     */
    public static void start(Context mContext, DialogHistoryDayBean bean,
                             boolean isLimitHourSelect,
                             int limitHourSelect) {
        start(mContext, bean, isLimitHourSelect, limitHourSelect, false);
    }

    public static void start(Context mContext, DialogHistoryDayBean bean,
                             boolean isLimitHourSelect,
                             int limitHourSelect, boolean isVisableHour) {
        Intent intent = new Intent(mContext, DateTimeSelectDialogActivity.class);
        // An Activity started from a Context that is not itself an Activity needs this flag, which
        // lets callers pass any context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", bean);
        bundle.putBoolean("DATA2", isLimitHourSelect);
        bundle.putInt("DATA3", limitHourSelect);
        bundle.putBoolean("DATA4", isVisableHour);
        // The keys DATA to DATA4 and the outer key must match what initBundleData reads back.
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slide-out replaces the default transition; 0 means
        // no animation for the screen being revealed.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_date_time_select;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            bean = (DialogHistoryDayBean) bundle.getSerializable("DATA");
            isLimitHourSelect = bundle.getBoolean("DATA2");
            limitHours = bundle.getInt("DATA3");
            isVisableHour = bundle.getBoolean("DATA4");
            // If the bean is null or its start time is empty, the start_ and end_ fields stay
            // null, and initData's Integer.parseInt calls then throw, so callers must supply a
            // bean with both times set.
            if (bean != null) {
                String START_TIME = bean.getStartTime();
                String END_TIME = bean.getEndTime();
                if (!TextUtils.isEmpty(START_TIME)) {
                    start_year = DateUtils.formatDateByyyyy(DateUtils.strToDateLong(START_TIME).getTime());
                    start_month = DateUtils.formatDateByMM(DateUtils.strToDateLong(START_TIME).getTime());
                    start_day = DateUtils.formatDateBydd(DateUtils.strToDateLong(START_TIME).getTime());

                    // The end time is parsed under the start time's emptiness check, so it must be
                    // present whenever the start time is.
                    end_year = DateUtils.formatDateByyyyy(DateUtils.strToDateLong(END_TIME).getTime());
                    end_month = DateUtils.formatDateByMM(DateUtils.strToDateLong(END_TIME).getTime());
                    end_day = DateUtils.formatDateBydd(DateUtils.strToDateLong(END_TIME).getTime());
                    // The header arrows begin from the start month of the incoming range.
                    selectYear = Integer.parseInt(start_year);
                    selectMonth = Integer.parseInt(start_month);
                    String[] strings = START_TIME.split(" ");// 它的作用是把字符串根据某个条件分割，分割后的结果会放在一个数组里。
                    // Both times must contain a space between date and time, because index 1 of
                    // the split result is read without a length check and throws otherwise.
                    if (!TextUtils.isEmpty(strings[0])) {
                        START_DAY = START_TIME.split(" ")[0];
                    }
                    if (!TextUtils.isEmpty(strings[1])) {
                        START_HOUR = START_TIME.split(" ")[1];
                    }
                    String[] strings1 = END_TIME.split(" ");
                    if (!TextUtils.isEmpty(strings1[0])) {
                        END_DAY = END_TIME.split(" ")[0];
                    }
                    if (!TextUtils.isEmpty(strings1[1])) {
                        END_HOUR = END_TIME.split(" ")[1];
                    }
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        iv_year_back = findViewById(R.id.iv_year_back);
        iv_month_back = findViewById(R.id.iv_month_back);
        iv_year_next = findViewById(R.id.iv_year_next);
        iv_month_next = findViewById(R.id.iv_month_next);
        iv_year_back.setOnClickListener(this);
        iv_month_back.setOnClickListener(this);
        iv_year_next.setOnClickListener(this);
        iv_month_next.setOnClickListener(this);
        tv_current_yearmonth = findViewById(R.id.tv_current_yearmonth);
        tvStartDate = findViewById(R.id.tv_day_from);
        tv_hour_from = findViewById(R.id.tv_hour_from);
        tvEndDate = findViewById(R.id.tv_day_last);
        tv_hour_last = findViewById(R.id.tv_hour_last);
        tv_hour_from.setOnClickListener(this);
        tv_hour_last.setOnClickListener(this);
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);

        //设置可滚动的最大日期和最小日期的范围
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        int curDay = mCalendarView.getCurDay();
        mCalendarView.setRange(2000, 1, 1, curYear, curMonth, curDay);

        // Posting defers the scroll until the calendar has been laid out, so it runs after
        // initData has already marked the preselected range.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.scrollToCurrent();
            }
        });
        // Needs the views found above and the start_ and end_ fields filled by initBundleData.
        initData();

        if (isVisableHour) {//是否显示时间选择控件
            this.findViewById(R.id.rl_date_time).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.rl_date_time).setVisibility(View.GONE);
        }
    }

    protected void initData() {
        // Marks the incoming range on the calendar from the year, month and day strings parsed in
        // initBundleData.
        mCalendarView.setSelectCalendarRange(Integer.parseInt(start_year), Integer.parseInt(start_month), Integer.parseInt(start_day),
                Integer.parseInt(end_year), Integer.parseInt(end_month), Integer.parseInt(end_day));
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        int curDay = mCalendarView.getCurDay();
        // The header shows today's year and month, matching the scroll to the current month posted
        // in initView, not the preselected range.
        tv_current_yearmonth.setText(curYear + "年" + curMonth + "月");
        tvStartDate.setText(START_DAY);
        tv_hour_from.setText(START_HOUR);
        tvEndDate.setText(END_DAY);
        tv_hour_last.setText(END_HOUR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                DialogHistoryDayBean bean = new DialogHistoryDayBean();
                // The result always gets a fresh bean; days picked on the calendar are not
                // zero-padded, so the joined string keeps whatever digits the calendar produced.
                bean.setStartTime(START_DAY + " " + START_HOUR);
                bean.setEndTime(END_DAY + " " + END_HOUR);
                if (isLimitHourSelect) {
                    long start = 0;
                    long end = 0;
                    try {
                        // If either string fails to parse, start and end stay 0, the span is 0 and
                        // the limit check passes.
                        start = ymd_hms.parse(bean.getStartTime()).getTime();
                        end = ymd_hms.parse(bean.getEndTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long currentTime = end - start;

                    // The span is truncated to whole hours; with limitHours 24, a span of 30 hours
                    // gives 30 > 24 and takes the hour message, while with limitHours 96 the first
                    // test fails because 96 exceeds 72 and the second shows 96 / 24 = 4 days.
                    if (currentTime / (60 * 60 * 1000) > limitHours && limitHours <= 24 * 3) {
                        ToastUtils.show(mContext, "选择时间跨度目前不能超过" + limitHours + "小时，请重新选择");
                        return;
                    } else if (currentTime / (60 * 60 * 1000) > limitHours && limitHours > 24 * 2) {
                        ToastUtils.show(mContext, "选择时间跨度目前不能超过" + limitHours / 24 + "天，请重新选择");
                        return;
                    }
                }
                // Only reached when the limit is off or the span fits; the new bean is handed to
                // postEvent under the date-time select code before the screen closes.
                postEvent(bean, EventCode.CALEMDAR_DATE_TIME_SELECT);
                finish();

                break;
            case R.id.iv_year_back:
                selectYear--;
                mCalendarView.scrollToCalendar(selectYear, selectMonth, 1);
                break;
            case R.id.iv_month_back:
                // Wraps across the year boundary: from month 1, back moves to month 12 of the
                // previous year, and month 12 forward moves to month 1 of the next year.
                if (selectMonth > 1) {
                    selectMonth--;
                    mCalendarView.scrollToCalendar(selectYear, selectMonth, 1);
                } else {
                    selectYear--;
                    selectMonth = 12;
                    mCalendarView.scrollToCalendar(selectYear, 12, 1);
                }
                break;
            case R.id.iv_year_next:
                selectYear++;
                mCalendarView.scrollToCalendar(selectYear, selectMonth, 1);
                break;
            case R.id.iv_month_next:
                if (selectMonth < 12) {
                    selectMonth++;
                    mCalendarView.scrollToCalendar(selectYear, selectMonth, 1);
                } else {
                    selectYear++;
                    selectMonth = 1;
                    mCalendarView.scrollToCalendar(selectYear, 1, 1);
                }
                break;
            case R.id.tv_hour_from:
                // The flag is set before the popup is built because the popup's cancel handler
                // reads this field rather than the argument.
                isClickStartHour = true;
                showPopWindow(v, isClickStartHour, START_HOUR);
                break;
            case R.id.tv_hour_last:
                isClickStartHour = false;
                showPopWindow(v, isClickStartHour, END_HOUR);
                break;
        }
    }

    private static int dipToPx(Context context, float f) {
        // Rounds to the nearest pixel by adding 0.5 before truncation, for example 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private long getCurrentDayMill() {
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        // 将小时至0
        calendar.set(Calendar.HOUR, 0);
        // 将分钟至0
        calendar.set(Calendar.MINUTE, 0);
        // 将毫秒至0
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        Toast.makeText(this,
                calendar.toString() + (isClick ? "拦截不可点击" : "拦截设定为无效日期"),
                Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onMonthChange(int year, int month) {
        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
        // Keeps the arrow buttons' starting point in step with swipes on the calendar itself.
        selectYear = year;
        selectMonth = month;
        tv_current_yearmonth.setText(year + "年" + month + "月");
    }

    @Override
    public void onYearChange(int year) {
        Log.e("onMonthChange", "  -- " + year + "  --  ");
        tv_current_yearmonth.setText(year + "年" + "月");
    }

    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
        Toast.makeText(this,
                calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
        selectYear = calendar.getYear();
        selectMonth = calendar.getMonth();
        // The first tap of a range sets both start and end to the same day, so confirming after
        // one tap yields a single-day range from START_HOUR to END_HOUR; the second tap moves only
        // the end.
        if (!isEnd) {
            Log.e("isNotEnd=", calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
            START_DAY = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            tvStartDate.setText(START_DAY);
            END_DAY = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            tvEndDate.setText(END_DAY);
        } else {
            Log.e("isEnd=", calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
            END_DAY = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            tvEndDate.setText(END_DAY);
        }
    }

    CustomPopWindow mCustomPopWindow;

    /**
     * 显示选择时间的popwindow
     */
    private void showPopWindow(View view, boolean isClickStartHour, String time) {
        // Snapshots both times before the wheels start overwriting START_HOUR or END_HOUR live, so
        // dismissal can roll back.
        START_HOUR_TEMP = START_HOUR;
        END_HOUR_TEMP = END_HOUR;
        LayoutInflater inflater = LayoutInflater.from(this);
        View show_dialog_layout = inflater.inflate(R.layout.dialog_chart_day_hour_select, null);
        handleLogic(show_dialog_layout, isClickStartHour);
        // 创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(show_dialog_layout)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Runs on every dismissal; confirm updates the _TEMP values first, so a
                        // confirmed time survives, while a tap outside restores the snapshot.
                        START_HOUR = START_HOUR_TEMP;
                        END_HOUR = END_HOUR_TEMP;
                    }
                })
                .create()
                .showAsDropDown(view, -180, -10);
        // Must follow handleLogic, which assigns the wheel fields these calls use; setCurrentDate
        // also seeds all three parts so a change to one wheel still yields a complete time string.
        setDate();
        setCurrentDate(time, isClickStartHour);//设置当前的时间是哪个
    }

    /**
     * 控件逻辑
     * */
    private void handleLogic(View view, boolean isClickStartHour) {
        // The listeners below capture the isClickStartHour argument, so each popup's wheels write
        // only to the time whose label opened it.
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        mWheelHour = view.findViewById(R.id.wv_hour);
        mWheelMinute = view.findViewById(R.id.wv_minute);
        mWheelSecend = view.findViewById(R.id.wv_secend);

        mWheelHour.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                boolean isStartHour = isClickStartHour;
                if (isStartHour) {
                    // The wheel text is the plain number from getHourData, so 7 becomes "07" to
                    // keep two digits per part.
                    if (Integer.parseInt(text) < 10) {
                        mStartHour = "0" + text;
                    } else {
                        mStartHour = text;
                    }
                    // Rebuilds the whole time from the three stored parts, for example hour "07",
                    // minute "30" and second "00" give "07:30:00".
                    setStarthourDataCallback();
                } else {
                    if (Integer.parseInt(text) < 10) {
                        mEndHour = "0" + text;
                    } else {
                        mEndHour = text;
                    }
                    setEndhourDataCallback();
                }
            }
        });
        mWheelMinute.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                boolean isStartHour = isClickStartHour;
                if (isStartHour) {
                    if (Integer.parseInt(text) < 10) {
                        mStartMinute = "0" + text;
                    } else {
                        mStartMinute = text;
                    }
                    setStarthourDataCallback();
                } else {
                    if (Integer.parseInt(text) < 10) {
                        mEndMinute = "0" + text;
                    } else {
                        mEndMinute = text;
                    }
                    setEndhourDataCallback();
                }
            }
        });
        mWheelSecend.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                boolean isStartHour = isClickStartHour;
                if (isStartHour) {
                    if (Integer.parseInt(text) < 10) {
                        mStartSecend = "0" + text;
                    } else {
                        mStartSecend = text;
                    }
                    setStarthourDataCallback();
                } else {
                    if (Integer.parseInt(text) < 10) {
                        mEndSecend = "0" + text;
                    } else {
                        mEndSecend = text;
                    }
                    setEndhourDataCallback();
                }
            }
        });
        //按钮监听
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves the popup open and rewinds both the wheels and the live value to
                // the snapshot taken when it opened.
                if (DateTimeSelectDialogActivity.this.isClickStartHour) {
                    setCurrentDate(START_HOUR_TEMP, true);
                    START_HOUR = START_HOUR_TEMP;
                } else {
                    setCurrentDate(END_HOUR_TEMP, false);
                    END_HOUR = END_HOUR_TEMP;
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START_HOUR and END_HOUR are already updated live by the wheel callbacks, so
                // confirm copies them into the labels and the _TEMP values, then closes.
                tv_hour_from.setText(START_HOUR);
                tv_hour_last.setText(END_HOUR);
                START_HOUR_TEMP = START_HOUR;
                END_HOUR_TEMP = END_HOUR;
                mCustomPopWindow.dissmiss();
            }
        });

    }


    private String mStartHour, mStartMinute, mStartSecend;
    private String mEndHour, mEndMinute, mEndSecend;

    /**
     * The parts must have been seeded by setCurrentDate first, or string concatenation would
     * insert "null" for any untouched part.
     */
    private void setStarthourDataCallback() {
        START_HOUR = mStartHour + ":" + mStartMinute + ":" + mStartSecend;
    }

    private void setEndhourDataCallback() {
        END_HOUR = mEndHour + ":" + mEndMinute + ":" + mEndSecend;
    }

    /**
     * 将数据设置给picker
     */
    private void setDate() {
        // The lists hold 24 hours and 60 minutes and seconds, each starting at 0.
        mWheelHour.setData(getHourData());
        mWheelMinute.setData(getMinuteData(59));
        mWheelSecend.setData(getSecendData(59));
    }

    /**
     * 设置现在时间
     */
    public void setCurrentDate(String mDate, boolean isClickStartHour) {
        // The parsed hour, minute and second are used directly as wheel positions, which works
        // because each wheel list starts at 0 in steps of 1, so position equals value.
        int mHourValue = TimeUtil.getHourFromTime(mDate);//从传入的时间中取出时、分、秒
        int mMinValue = TimeUtil.getMinuteFromTime(mDate);
        int mSecendValue = TimeUtil.getSecondFromTime(mDate);

        mWheelHour.setDefault(mHourValue);
        mWheelMinute.setDefault(mMinValue);
        mWheelSecend.setDefault(mSecendValue);
        if (isClickStartHour) {
            // Pads to two digits, for example 5 becomes "05", the same form the wheel callbacks
            // produce.
            mStartHour = mHourValue < 10 ? "0" + "" + mHourValue : mHourValue + "";
            mStartMinute = mMinValue < 10 ? "0" + "" + mMinValue : mMinValue + "";
            mStartSecend = mSecendValue < 10 ? "0" + "" + mSecendValue : mSecendValue + "";
        } else {
            mEndHour = mHourValue < 10 ? "0" + "" + mHourValue : mHourValue + "";
            mEndMinute = mMinValue < 10 ? "0" + "" + mMinValue : mMinValue + "";
            mEndSecend = mSecendValue < 10 ? "0" + "" + mSecendValue : mSecendValue + "";
        }
    }

    /**
     * 获取时间的数组
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> mList = new ArrayList<>();
        // Values are unpadded, from 0 to 23; padding happens when a selection ends.
        for (int i = 0; i < 24; i++) {
            mList.add(i + "");
        }
        return mList;
    }

    private ArrayList<String> getMinuteData(int mMax) {
        ArrayList<String> mList = new ArrayList<>();
        // The upper bound is inclusive, so a maximum of 59 gives 60 entries from 0 to 59.
        for (int i = 0; i <= mMax; i++) {
            mList.add(i + "");
        }
        return mList;
    }

    private ArrayList<String> getSecendData(int mMax) {
        ArrayList<String> mList = new ArrayList<>();
        for (int i = 0; i <= mMax; i++) {
            mList.add(i + "");
        }
        return mList;
    }

}
