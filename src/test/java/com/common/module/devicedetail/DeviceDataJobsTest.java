/*
 * Opens a device's detail screen through the DeviceSteps helpers and follows each data screen
 * reachable from it, by direct link or through the more menu. Each time it waits on the main
 * looper until the backend's answers show up in lists, texts and charts. Charts are checked by
 * point count and lists by the texts in their rows. The history and run-log screens are also
 * driven by a drag across the chart and by paging through the list.
 */
package com.common.module.devicedetail;

import static com.common.module.devicedetail.DeviceSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.ui.devices.activity.DeviceBaseInfoActivity;
import com.common.module.ui.devices.activity.DeviceDetailParamInfoActivity;
import com.common.module.ui.devices.activity.DeviceDetailUnitDataActivity;
import com.common.module.ui.devices.activity.DeviceHistoryDataLandActivity;
import com.common.module.ui.devices.activity.DeviceHistoryDataPortActivity;
import com.common.module.ui.devices.activity.DeviceRealTimeDataLandActivity;
import com.common.module.ui.devices.activity.DeviceRunDailyActivity;
import com.common.module.ui.devices.activity.DeviceRunLogActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.dialog.activity.DeviceHistoryParamsActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The device's data screens reached from its detail: real-time, unit info and data, parameters, history, run log and daily report. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceDataJobsTest {

    /**
     * Returns 0 until the chart has data, else the entry count of its first data set.
     */
    private static int points(LineChart chart) {
        return chart.getData() == null ? 0 : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size();
    }

    /** A finger drag across the chart, rightwards for a positive distance. */
    private static void drag(View view, float dx) {
        // Starts dx/2 left of centre so the drag is centred. For a 700 px chart and dx 600, the
        // finger moves from 50 to 650 in ten 60 px steps 20 ms apart and lifts at 220 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f - dx / 2;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * Opens the detail's more menu, taps the given item in its popup and returns the screen that
     * item started, built from its intent.
     */
    private static <T extends Activity> T more(DevicesDetailActivity detail, int item, Class<T> screen) {
        Jobs.click(detail, R.id.tv_more_operate);
        click(popup(), item);
        return Jobs.next(screen);
    }

    @Test
    public void realTimeDataLandscapeShowsPowerThenAnotherReading() {
        DevicesDetailActivity detail = detail("1001");
        // The power link is opened only once it is in the view tree.
        Jobs.waitUntil(() -> detail.findViewById(R.id.tv_power_more) != null);
        DeviceRealTimeDataLandActivity land = open(detail, R.id.tv_power_more, DeviceRealTimeDataLandActivity.class);
        LineChart chart = land.findViewById(R.id.device_list_chart);
        Jobs.waitUntil(() -> points(chart) > 0);
        assertEquals("功率", text(land, R.id.tv_title_land));

        Jobs.click(land, R.id.iv_his_type_select);
        // Choosing 水温 from the reading popup replaces the chart's data; the first data set's label
        // names the reading shown.
        tapRow(popup(), "水温");
        Jobs.waitUntil(() -> points(chart) > 0);
        assertEquals("水温", ((LineDataSet) chart.getData().getDataSetByIndex(0)).getLabel());
    }

    @Test
    public void unitBaseInfoShowsTheUnitContractAndInstallation() {
        DevicesDetailActivity detail = detail("1001");
        DeviceBaseInfoActivity info = open(detail, R.id.ll_devices_info, DeviceBaseInfoActivity.class);
        // tv_5 ends with "--" until the unit's data arrives.
        Jobs.waitUntil(() -> !text(info, R.id.tv_5).endsWith("--"));
        assertEquals("机组编号：ZV5000001", text(info, R.id.tv_5));
        assertEquals("合同编号：HT-2023-0101", text(info, R.id.tv_contract_1));
        // Matched by pattern, since only the date's format is fixed.
        assertTrue(text(info, R.id.tv_install_1).matches("出厂日期：\\d{4}-\\d{2}-\\d{2}"));
    }

    @Test
    public void unitDataShowsReadingsSignalsAndPower() {
        DevicesDetailActivity detail = detail("1001");
        DeviceDetailUnitDataActivity unit = more(detail, R.id.tv_unit_data, DeviceDetailUnitDataActivity.class);
        LinearLayout readings = unit.findViewById(R.id.ll_realtime_data);
        // Both the ten reading rows and the power chart's points must be present before the rest
        // is checked.
        Jobs.waitUntil(() -> readings.getChildCount() == 10 && points(unit.findViewById(R.id.device_power_chart)) > 0);
        // "--" is what the update time shows before any data arrives.
        assertNotEquals("--", text(unit, R.id.tv_update_time));
        waitTexts(unit.findViewById(R.id.recyclerView), R.id.tv_fault_alarm_type_des, t -> t.contains("低油压"));
    }

    @Test
    public void parametersListControlSearchAndFactory() {
        DevicesDetailActivity detail = detail("1001");
        DeviceDetailParamInfoActivity params = more(detail, R.id.tv_param_info, DeviceDetailParamInfoActivity.class);
        View list = params.findViewById(R.id.recyclerView);
        // A row named 启动延时 shows that the full parameter list has loaded.
        waitTexts(list, R.id.tv_name, t -> t.contains("启动延时"));
        Jobs.type(params, R.id.ed_function_name, "保护");
        Jobs.click(params, R.id.tv_search);
        // Searching 保护 narrows the list to six names, each ending in 保护值.
        waitTexts(list, R.id.tv_name, t -> t.size() == 6 && t.stream().allMatch(name -> name.endsWith("保护值")));
        Jobs.click(params, R.id.tv_fac_param);
        // The factory tab lists values with their units, such as 500.0 kW.
        waitTexts(list, R.id.tv_value, t -> t.contains("500.0 kW"));
    }

    @Test
    public void historyCurvesForChosenParametersThenLandscapeLoadsThePreviousDay() {
        DevicesDetailActivity detail = detail("1001");
        DeviceHistoryDataPortActivity history = more(detail, R.id.tv_history_operate, DeviceHistoryDataPortActivity.class);
        Jobs.waitUntil(() -> "机组编号：ZV5000001".equals(text(history, R.id.tv_unitSn)));
        // the engine row opens the choice once the parameter categories have arrived
        DeviceHistoryParamsActivity pick = Jobs.clickUntilStarted(history, R.id.ll_engine, DeviceHistoryParamsActivity.class);
        tapRow(pick.getWindow().getDecorView(), "转速");
        tapRow(pick.getWindow().getDecorView(), "水温");
        Jobs.click(pick, R.id.tv_ok);
        View curves = history.findViewById(R.id.recyclerView);
        // There is one curve row per chosen parameter, so 转速 and 水温 give two.
        waitTexts(curves, R.id.tv_chart_type_name, t -> t.size() == 2);

        DeviceHistoryDataLandActivity land = open(history, R.id.tv_device_curve_operate, DeviceHistoryDataLandActivity.class);
        LineChart chart = land.findViewById(R.id.device_list_chart);
        Jobs.waitUntil(() -> points(chart) > 0);
        // The landscape chart holds both chosen parameters as separate data sets.
        assertEquals(2, chart.getData().getDataSetCount());
        String day = text(land, R.id.tv_start_time);
        // Kept in a local so the wait below compares against the point count from before the drag.
        int before = points(chart);
        // A 600 px drag to the right must add the previous day's points and change the shown start
        // time.
        drag(chart, 600f);
        Jobs.waitUntil(() -> points(chart) > before);
        assertNotEquals(day, text(land, R.id.tv_start_time));
    }

    @Test
    public void runLogPagesTheDeviceEventsAndOpensThatDaysHistory() {
        DevicesDetailActivity detail = detail("1002");
        DeviceRunLogActivity log = more(detail, R.id.tv_device_running_log, DeviceRunLogActivity.class);
        View list = log.findViewById(R.id.recyclerView);
        List<String> logs = waitTexts(list, R.id.tv_log, t -> t.contains("低油压停机"));
        // The first row's text is 日志, ahead of the events.
        assertEquals("日志", logs.get(0));
        RecyclerView rows = (RecyclerView) list;
        // There are 41 items before paging and 81 after, so one page adds 40 rows.
        Jobs.waitUntil(() -> rows.getAdapter().getItemCount() == 41);
        // Position 42 is past the last item, so the list scrolls to its end; once rows are laid
        // out, the idle scroll state is reported so the screen can load its next page.
        rows.scrollToPosition(42);
        Jobs.waitUntil(() -> rows.getLayoutManager().getChildCount() > 0);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Jobs.waitUntil(() -> rows.getAdapter().getItemCount() == 81);
        rows.scrollToPosition(0);
        // Scrolls back so the 低油压停机 row is laid out again before its history link is tapped.
        waitTexts(list, R.id.tv_log, t -> t.contains("低油压停机"));
        click(row(list, "低油压停机"), R.id.tv_history_data);
        // The history screen receives the device id as DATA and the event's time as DATA2, a
        // 13-digit millisecond timestamp.
        Bundle sent = Jobs.nextIntent(DeviceHistoryDataPortActivity.class).getBundleExtra("bundle");
        assertEquals("1002", sent.getString("DATA"));
        assertTrue(sent.getString("DATA2").matches("\\d{13}"));
    }

    @Test
    public void runDailyReportSumsTheChosenDays() {
        DevicesDetailActivity detail = detail("1001");
        DeviceRunDailyActivity daily = open(detail, R.id.rl_run_time, DeviceRunDailyActivity.class);
        View list = daily.findViewById(R.id.recyclerView);
        // The unfiltered report must list more than 20 rows before a range is chosen.
        waitTexts(list, R.id.tv_date, t -> t.size() > 20);
        Jobs.click(daily, R.id.ll_date_time);
        DateTimeSelectDialogActivity range = Jobs.next(DateTimeSelectDialogActivity.class);
        // false then true: the first call sets the range's start day and the second its end, here
        // four days ago to two days ago.
        range.onCalendarRangeSelect(daysAgo(4), false);
        range.onCalendarRangeSelect(daysAgo(2), true);
        Jobs.click(range, R.id.tv_ok);
        Jobs.click(daily, R.id.tv_search);
        // Fewer than six rows means at most the three days in the range plus the first row, which
        // sum skips.
        List<String> dates = waitTexts(list, R.id.tv_date, t -> t.size() < 6);
        // Three days ago, formatted in the local time zone, is the middle day of the chosen range.
        assertTrue(dates.contains(new SimpleDateFormat("yyyy-MM-dd").format(
                System.currentTimeMillis() - 3 * 86_400_000L)));
        // Each summary value must equal its column's total over the listed days.
        assertEquals(sum(texts(list, R.id.tv_run_time)), text(daily, R.id.tv_run_time_value));
        assertEquals(sum(texts(list, R.id.tv_start_time)), text(daily, R.id.tv_startup_times_value));
    }

    /**
     * Skips the first cell and adds the rest as integers, so [x, 5, 7] gives "12"; a cell that is
     * not an integer throws NumberFormatException.
     */
    private static String sum(List<String> cells) {
        int total = 0;
        for (String cell : cells.subList(1, cells.size())) {
            total += Integer.parseInt(cell);
        }
        return String.valueOf(total);
    }
}
