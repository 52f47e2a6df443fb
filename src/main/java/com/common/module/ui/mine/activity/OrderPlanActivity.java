/*
 * Shows a calendar with a paged list, below it, of the work planned for the selected day, and a
 * one-line summary of which days in the displayed month have work. Picking a day goes through
 * selectDate, which sets selectedDate, resets mPage to 1 and requests the first page. Refresh and
 * load-more reuse requestData with the same date. getMyWorkScheculeView stores the page number the
 * server returned and then advances it. A month change only records mYear and mMonth and requests
 * that month's full date range; getMyWorkScheduleListView turns the reply into the summary line,
 * and presenter errors close the dialog and pull states.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.order.OrderPlanBean;
import com.common.module.bean.order.OrderPlanItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.mine.adapter.OrderPlanListAdapter;
import com.common.module.ui.mine.contact.OrderPlanContact;
import com.common.module.ui.mine.presenter.OrderPlanPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 工作日程：日历选择日期，下方列出当天的工作；切换月份时列出本月有工作的日期
 */
public class OrderPlanActivity extends LoadingActivity implements OrderPlanContact.View, XRecyclerView.LoadingListener,
        BaseAdapter.OnItemClickListener<OrderPlanItem>, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {

    private OrderPlanPresenter orderPlanPresenter;
    private CalendarView mCalendarView;
    private TextView tv_current_date;
    private TextView tv_month_schedule;
    private XRecyclerView recyclerView;
    private OrderPlanListAdapter orderPlanListAdapter;
    private List<OrderPlanItem> mList;
    /**
     * Page to request next: 1 means rebuild the list from the start, and after each reply it holds
     * the server's pageNo, plus one if more pages remain.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    /**
     * Zero-padded date string sent to the server and compared in onCalendarSelect, so re-picking
     * the same day sends nothing.
     */
    private String selectedDate;
    /**
     * Month shown in the calendar, with months counted from 1 as CalendarView reports them; the
     * month-schedule reply is filtered against these two fields.
     */
    private int mYear;
    private int mMonth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderPlanPresenter = new OrderPlanPresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.mine_order_plan_title);
        setBackArrowVisable(View.VISIBLE);
        tv_current_date = getView(R.id.tv_current_date);
        tv_month_schedule = getView(R.id.tv_month_schedule);
        mCalendarView = getView(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderPlanListAdapter = new OrderPlanListAdapter(this);
        recyclerView.setAdapter(orderPlanListAdapter);
        orderPlanListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        // 默认今天
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        // Today's day list and today's month summary are requested as two independent calls, so
        // either reply may arrive first.
        selectDate(mYear, mMonth, mCalendarView.getCurDay());
        requestMonthSchedule(mYear, mMonth);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_order_plan;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    private void selectDate(int year, int month, int day) {
        // %02d pads month and day, so month 3 day 5 gives "-03-05"; onCalendarSelect builds the
        // same pattern, and the equality check there depends on both matching exactly.
        selectedDate = String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
        tv_current_date.setText(selectedDate);
        // Resetting to page 1 makes the reply clear the previous day's items instead of appending
        // to them.
        mPage = 1;
        showWaitLoadingDialog("");
        requestData();
    }

    private void requestData() {
        orderPlanPresenter.getMyWorkSchecule(mPage, mPageSize, selectedDate);
    }

    private void requestMonthSchedule(int year, int month) {
        // java.util.Calendar counts months from 0, hence month - 1; setting day 1 gives a valid
        // date whose month length getActualMaximum then reports, e.g. month 2 in a non-leap year
        // gives the range "-02-01" to "-02-28".
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        int lastDay = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        orderPlanPresenter.getMyWorkScheduleList(String.format(Locale.CHINA, "%d-%02d-01", year, month),
                String.format(Locale.CHINA, "%d-%02d-%02d", year, month, lastDay));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String date = String.format(Locale.CHINA, "%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
        // Selecting the already selected day again keeps the current list and page and sends no
        // request.
        if (date.equals(selectedDate)) {
            return;
        }
        selectDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The same month again is ignored; a new month changes only the summary request and leaves
        // selectedDate and the day list as they were.
        if (year == mYear && month == mMonth) {
            return;
        }
        mYear = year;
        mMonth = month;
        requestMonthSchedule(year, month);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, while load-more sends mPage as advanced by the last reply.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    @Override
    public void onItemClick(View view, OrderPlanItem item, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the item's id, under the key "DATA".
        bundle.putString("DATA", item.getId());
        UiSkipUtil.gotoOrderDetail(mContext, bundle);
    }

    @Override
    public void getMyWorkScheculeView(OrderPlanBean bean) {
        // Closes the wait dialog opened by selectDate; a null reply stops here and leaves the list
        // unchanged.
        dismissDialog();
        if (bean == null) {
            return;
        }
        // The list state follows the page number in the reply, not the one requested: page 1
        // clears mList and ends refresh, and any other page ends load-more and appends.
        mPage = bean.getPageNo();
        int total = bean.getTotalCount();
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(bean.getData())) {
            mList.addAll(bean.getData());
        }
        orderPlanListAdapter.setDataList(mList);
        // Ceiling division: a total of 45 with 20 per page gives (45 + 19) / 20 = 3 pages, so
        // replies for pages 1 and 2 advance mPage and page 3 sets no-more; a total of 0 gives 0
        // pages and sets no-more at once.
        int totalPage = (total + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void getMyWorkScheduleListView(List<OrderPlanItem> orderPlanItems) {
        // TreeSet sorts and removes duplicate days, so items on days 12, 3 and 12 print as "3、12".
        TreeSet<Integer> days = new TreeSet<>();
        int otherMonthCount = 0;
        if (!ListUtils.isEmpty(orderPlanItems)) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            for (OrderPlanItem item : orderPlanItems) {
                if (item.getPlanTime() == null) {
                    continue;
                }
                c.setTimeInMillis(item.getPlanTime());
                // MONTH is counted from 0, so 1 is added before comparing with mMonth; items from
                // other months are only counted.
                if (c.get(java.util.Calendar.YEAR) == mYear && c.get(java.util.Calendar.MONTH) + 1 == mMonth) {
                    days.add(c.get(java.util.Calendar.DAY_OF_MONTH));
                } else {
                    otherMonthCount++;
                }
            }
        }
        if (days.isEmpty() && otherMonthCount > 0) {
            // 返回的是其他月份的日程（已切换月份），不更新当前月份的提示
            return;
        }
        // Reached with no matching days only when the reply is empty or every item lacks planTime.
        if (days.isEmpty()) {
            tv_month_schedule.setText(mMonth + "月暂无工作日程");
        } else {
            tv_month_schedule.setText(mMonth + "月有工作的日期：" + TextUtils.join("、", days) + "日");
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        // One error handler serves both presenter calls, so it ends every pending state and keeps
        // whatever is already listed.
        dismissDialog();
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
