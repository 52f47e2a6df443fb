// Stand-in for CalendarView, written for this project: a month grid for picking one day or a range of days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one month at a time (weeks start on Sunday). A tap selects a day; a horizontal fling
 * shows the previous or next month. With a range listener set, taps pick a start and then an end
 * day; otherwise a tap picks a single day.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mToday;
    private Calendar mMin = new Calendar(1971, 1, 1);
    private Calendar mMax = new Calendar(2055, 12, 31);
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarRangeSelectListener mRangeListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mWeekHeight;
    private final float mRowHeight;
    private final GestureDetector mGestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mShowYear = mToday.getYear();
        mShowMonth = mToday.getMonth();
        mWeekHeight = dp(32);
        mRowHeight = dp(44);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mSelectPaint.setColor(Color.rgb(60, 192, 255));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    onDayClick(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    int index = mShowYear * 12 + mShowMonth - 1 + (velocityX < 0 ? 1 : -1);
                    showMonth(index / 12, index % 12 + 1);
                    return true;
                }
                return false;
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** The first and last days that can be shown and picked. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMin = new Calendar(minYear, minMonth, minDay);
        mMax = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    /** Marks a range as picked (range mode), without calling the listeners. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mRangeStart = new Calendar(startYear, startMonth, startDay);
        mRangeEnd = new Calendar(endYear, endMonth, endDay);
        if (mRangeEnd.key() < mRangeStart.key()) {
            mRangeEnd = null;
        }
        invalidate();
    }

    /** Marks a day as picked (the range start in range mode), without calling the listeners. */
    public void setSelectStartCalendar(Calendar calendar) {
        if (mRangeListener != null) {
            mRangeStart = calendar;
            mRangeEnd = null;
        } else {
            mSelected = calendar;
        }
        invalidate();
    }

    public void scrollToCurrent() {
        scrollToCalendar(mToday.getYear(), mToday.getMonth(), mToday.getDay());
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the day's month; in single mode the day also becomes the picked one. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        Calendar target = new Calendar(year, month, day);
        // smoothScroll is ignored and the month changes at once, whereas CalendarView animates the
        // scroll to the month when it is true.
        showMonth(year, month);
        if (mRangeListener == null && inRange(target) && !intercepted(target)) {
            mSelected = target;
            invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(target, false);
            }
        }
    }

    private void showMonth(int year, int month) {
        if (year * 12 + month < mMin.getYear() * 12 + mMin.getMonth()
                || year * 12 + month > mMax.getYear() * 12 + mMax.getMonth()
                || (year == mShowYear && month == mShowMonth)) {
            return;
        }
        boolean yearChanged = year != mShowYear;
        mShowYear = year;
        mShowMonth = month;
        invalidate();
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
    }

    private boolean inRange(Calendar day) {
        return day.key() >= mMin.key() && day.key() <= mMax.key();
    }

    private boolean intercepted(Calendar day) {
        return mInterceptListener != null && mInterceptListener.onCalendarIntercept(day);
    }

    private void onDayClick(Calendar day) {
        if (!inRange(day)) {
            if (mRangeListener != null) {
                mRangeListener.onCalendarSelectOutOfRange(day);
                // Here onSelectOutOfRange reports a day outside the min/max dates, true when it
                // falls before the minimum; CalendarView instead calls it when a picked range is
                // shorter or longer than the range-size limits set for it.
                mRangeListener.onSelectOutOfRange(day, day.key() < mMin.key());
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        if (intercepted(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        if (mRangeListener != null) {
            boolean isEnd = mRangeStart != null && mRangeEnd == null && day.key() >= mRangeStart.key();
            if (isEnd) {
                mRangeEnd = day;
            } else {
                mRangeStart = day;
                mRangeEnd = null;
            }
            invalidate();
            mRangeListener.onCalendarRangeSelect(day, isEnd);
        } else {
            mSelected = day;
            invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(day, true);
            }
        }
    }

    /**
     * Columns always count from Sunday here, while CalendarView can also be set to start its weeks
     * on Monday or Saturday.
     */
    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar dayAt(float x, float y) {
        if (y < mWeekHeight || getWidth() == 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - mWeekHeight) / mRowHeight);
        int day = row * 7 + column - firstWeekday() + 1;
        return column < 7 && day >= 1 && day <= daysInMonth() ? new Calendar(mShowYear, mShowMonth, day) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (mWeekHeight + 6 * mRowHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2f, mWeekHeight / 2f + textOffset, mTextPaint);
        }
        // Only the shown month's days are drawn and can be tapped, so leading and trailing cells
        // stay blank, whereas CalendarView by default also fills them with days from the
        // neighbouring months.
        int first = firstWeekday();
        int days = daysInMonth();
        float radius = Math.min(cellWidth, mRowHeight) / 2f - dp(3);
        for (int d = 1; d <= days; d++) {
            int index = first + d - 1;
            float cx = cellWidth * (index % 7) + cellWidth / 2f;
            float cy = mWeekHeight + mRowHeight * (index / 7) + mRowHeight / 2f;
            Calendar day = new Calendar(mShowYear, mShowMonth, d);
            boolean picked;
            if (mRangeListener != null) {
                picked = mRangeStart != null && (day.equals(mRangeStart)
                        || (mRangeEnd != null && day.key() > mRangeStart.key() && day.key() <= mRangeEnd.key()));
                if (picked && mRangeEnd != null && !day.equals(mRangeStart) && !day.equals(mRangeEnd)) {
                    mSelectPaint.setAlpha(90);
                } else {
                    mSelectPaint.setAlpha(255);
                }
            } else {
                picked = day.equals(mSelected);
                mSelectPaint.setAlpha(255);
            }
            if (picked) {
                canvas.drawCircle(cx, cy, radius, mSelectPaint);
            }
            if (!inRange(day)) {
                mTextPaint.setColor(Color.argb(100, 155, 161, 181));
            } else if (picked) {
                mTextPaint.setColor(Color.WHITE);
            } else if (day.equals(mToday)) {
                mTextPaint.setColor(Color.rgb(60, 192, 255));
            } else {
                mTextPaint.setColor(Color.rgb(155, 161, 181));
            }
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
