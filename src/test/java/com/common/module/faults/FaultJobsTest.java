/*
 * Robolectric tests drive the app's fault and alarm screens end to end. Each test logs in through
 * Jobs, then reaches a screen either by tapping through from another screen or by building it from
 * an Intent whose arguments sit in a Bundle under "bundle". Because data loads asynchronously,
 * tests poll with Jobs.waitUntil until the expected text shows, and only then assert on text,
 * enabled state, toasts, dialogs or chart data. Helpers walk view trees recursively, pick
 * fragments by type and position from the support fragment manager, and read the latest popup,
 * dialog or toast from Robolectric shadows. Login must come first, because the later screens load
 * data and operations for the logged-in user.
 */
package com.common.module.faults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.devices.FaultAlarmHistoryFragment;
import com.common.module.ui.devices.FaultAlarmSectionFragment;
import com.common.module.ui.devices.SearchResultFaultAlarmFragment;
import com.common.module.ui.devices.DevicesDetailFaultAlarmFragment;
import com.common.module.ui.devices.DevicesRealTimeTelemetryFragment;
import com.common.module.ui.devices.activity.DeviceFaultAlarmHistoryDataLandActivity;
import com.common.module.ui.dialog.activity.DialogDevicesHistoryMeasureActivity;
import com.common.module.ui.devices.activity.DeviceFaultAlarmStatisticalActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.devices.activity.SearchResultActivity;
import com.common.module.ui.dialog.FaultSolutionDialogFragment;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.FaultAlarmCollectionActivity;
import com.common.module.ui.mine.activity.MessageDetailActivity;
import com.common.module.ui.workbench.WorkBenchFragment;
import com.common.module.ui.workbench.activity.AreaReportAddActivity;
import com.common.module.ui.workbench.activity.WorkCreateActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.haibin.calendarview.Calendar;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Faults and alarms: detail with its tabs and operations, keyword search, device statistics, per-second history. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FaultJobsTest {

    /** Logs in and waits for the main screen's workbench to load the user's operations. */
    private static MainActivity login(String account) {
        // All accounts used here share this password. The steps run in this order because
        // MainActivity is requested only after the login flag is set.
        Jobs.login(account, "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        MainActivity main = Jobs.next(MainActivity.class);
        Jobs.waitUntil(() -> UserStore.getInstances().hasOperation("reportworks"));
        return main;
    }

    /** The screen as UiSkipUtil opens it: the Bundle nested under "bundle". */
    private static <T extends FragmentActivity> T open(Class<T> screen, Bundle bundle) {
        // Nesting the arguments under "bundle" instead of adding them as flat extras lets the
        // screen read them as it would after normal navigation. setup() takes the activity through
        // create, start and resume, so its views exist once this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screens read their main argument under "DATA": for example data("4001") names a device,
     * and data("WorkbenchFragment") names the screen a search comes from.
     */
    private static Bundle data(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        return bundle;
    }

    /** All text shown in a view tree. */
    private static String texts(View view) {
        // A TextView yields its text plus "|", so two neighbouring labels read as "name|1|" and an
        // assert can match adjacent values exactly. Only visible groups are descended into. A
        // TextView is read whatever its own visibility, and any other leaf contributes an empty
        // string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The id must resolve to a TextView in the current layout; otherwise the cast or the getText
     * call throws.
     */
    private static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the children the RecyclerView currently has attached are searched, so an item that is
     * not laid out returns null; the tall screen qualifier on the class gives lists room for more
     * rows. The match is a substring test, so "500" would match the "5001" row, and the first
     * match in child order wins.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list row showing this text and taps it. */
    private static void tapRow(RecyclerView list, String text) {
        // The row is looked up again after the wait rather than kept, since the list may rebind
        // its children meanwhile. Idling the main looper after the click runs the work the click
        // posted before the caller continues.
        Jobs.waitUntil(() -> row(list, text) != null);
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        return fragment(screen, type, 0);
    }

    /** The index-th fragment of this type that the screen holds. */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type, int index) {
        // Fragments are filtered by type and then index matches are skipped, so index 1 is the
        // second fragment of that class, as with the alarms tab on the search result screen. When
        // there are fewer matches the result is null, which callers use inside waitUntil to wait
        // for a fragment to be added. Only fragments of the activity's own manager are searched,
        // not child fragments.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .skip(index).findFirst().orElse(null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The int goes under "DATA2", next to the id under "DATA". Every direct opening of a detail
     * screen in these tests passes 1.
     */
    private static Bundle fault(String id, int type) {
        Bundle bundle = data(id);
        bundle.putInt("DATA2", type);
        return bundle;
    }

    /** The workbench's search (the Bundle its search icon builds) for a keyword. */
    private static SearchResultActivity search(String keyword) {
        // The result screen is whatever the search button starts, so the keyword has to be typed
        // before the tap.
        SearchActivity search = open(SearchActivity.class, data("WorkbenchFragment"));
        Jobs.type(search, R.id.ed_search_content, keyword);
        Jobs.click(search, R.id.tv_search);
        return Jobs.next(SearchResultActivity.class);
    }

    /** Turns the shown picker's wheel to the option and confirms it. */
    private static void pick(int option) {
        // The picker opens asynchronously after the options tap, so this waits for a showing
        // dialog. The wheel is found by walking the dialog's decor view, setting its value
        // directly stands in for scrolling, and the idle runs the confirm callbacks.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(root).setValue(option);
        root.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first NumberPicker, or null when the tree holds none. A
     * leaf that is not a ViewGroup fails the loop condition at once, so it runs no iterations.
     */
    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns whichever popup was shown last, which is why the no-deal test taps the more button
     * again after the reload before it reads the popup.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Workbench latest faults → the fault's detail: header, section values and status grid, history list, base info. */
    @Test
    public void faultDetailFromWorkbench() {
        MainActivity main = login("zhangsan");
        // The latest-faults list lives inside WorkBenchFragment's view, and tapping the "5001" row
        // starts the detail screen.
        tapRow(fragment(main, WorkBenchFragment.class).getView().findViewById(R.id.recyclerView), "5001");

        FaultAlarmDetailActivity detail = Jobs.next(FaultAlarmDetailActivity.class);
        // Waiting on the number first means the detail request has answered before the other
        // header labels are read without waiting.
        Jobs.waitUntil(() -> "5001".equals(text(detail, R.id.tv_fault_alarm_number)));
        assertEquals("低油压停机", text(detail, R.id.tv_fault_alarm_type_des));
        assertEquals("故障编号", text(detail, R.id.tv_fault_alarm_number_title));
        View section = fragment(detail, FaultAlarmSectionFragment.class).getView();
        // The wait covers one value of the block, and a second value is then checked directly, on
        // the basis that both fill in together.
        Jobs.waitUntil(() -> texts(section.findViewById(R.id.ll_engine_realtime_data)).contains("85.0"));
        assertTrue(texts(section.findViewById(R.id.ll_engine_realtime_data)).contains("1496.0"));
        RecyclerView grid = section.findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> grid.getAdapter().getItemCount() > 0);

        // The history fragment's view is read right after the click, so it must exist by the time
        // Jobs.click returns, or getView() would be null.
        Jobs.click(detail, R.id.ll_history);
        RecyclerView history = fragment(detail, FaultAlarmHistoryFragment.class).getView().findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> row(history, "启动失败") != null && row(history, "低油压停机") != null);

        Jobs.click(detail, R.id.ll_base_info);
        Jobs.waitUntil(() -> "上海明华精密制造有限公司".equals(text(detail, R.id.tv_customer_name)));
        assertEquals("ZV5000002", text(detail, R.id.tv_unitSn));
        assertEquals("13912345678", text(detail, R.id.tv_customer_contact_phone));
        assertEquals("13800000001", text(detail, R.id.tv_area_manager_phone));
    }

    /** A message's link → the alarm's detail, and its solution dialog. */
    @Test
    public void alarmDetailFromMessageWithSolution() {
        login("zhangsan");
        // The message body becomes a Spanned only once its link has been applied after loading.
        // Calling the first ClickableSpan's onClick stands in for tapping the link text.
        MessageDetailActivity message = open(MessageDetailActivity.class, data("92"));
        TextView body = message.findViewById(R.id.tv_message);
        Jobs.waitUntil(() -> body.getText() instanceof Spanned);
        Spanned link = (Spanned) body.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(body);

        FaultAlarmDetailActivity detail = Jobs.next(FaultAlarmDetailActivity.class);
        Jobs.waitUntil(() -> "5004".equals(text(detail, R.id.tv_fault_alarm_number)));
        // The same title label shows a different caption for an alarm than the one asserted for a
        // fault in the workbench test.
        assertEquals("报警编号", text(detail, R.id.tv_fault_alarm_number_title));
        assertEquals("报警断面", text(detail, R.id.tv_section));

        Jobs.click(detail, R.id.tv_solution_operate);
        // The dialog fragment is added by a later transaction and its view is created after that,
        // so the wait needs both the fragment and its view to be present.
        Jobs.waitUntil(() -> fragment(detail, FaultSolutionDialogFragment.class) != null
                && fragment(detail, FaultSolutionDialogFragment.class).getView() != null);
        View dialog = fragment(detail, FaultSolutionDialogFragment.class).getView();
        assertTrue(text(dialog, R.id.tv_probable_cause).contains("蓄电池老化"));
        assertTrue(text(dialog, R.id.tv_solution).contains("更换"));
    }

    /** A device's fault tab (alarms) → an alarm's detail → "no deal" from the more popup: the stand-in keeps status 6, the screen reloads without stacking its tabs. */
    @Test
    public void noDealFromDeviceFaultTab() {
        login("zhangsan");
        DevicesDetailActivity device = open(DevicesDetailActivity.class, data("4001"));
        Jobs.waitUntil(() -> fragment(device, DevicesRealTimeTelemetryFragment.class) != null);
        Jobs.click(device, R.id.ll_fault_alarm);
        View tab = fragment(device, DevicesDetailFaultAlarmFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The tab's first (fault) list may answer after the alarm list asked for here: pick alarms again until they show.
        long[] picked = {0};
        Jobs.waitUntil(() -> {
            if (row(list, "5012") == null && System.currentTimeMillis() - picked[0] > 1000) {
                tab.findViewById(R.id.tv_fault_alarm_options).performClick();
                pick(1);
                picked[0] = System.currentTimeMillis();
            }
            return row(list, "5012") != null;
        });
        tapRow(list, "5012");
        FaultAlarmDetailActivity detail = Jobs.next(FaultAlarmDetailActivity.class);
        Jobs.waitUntil(() -> "5012".equals(text(detail, R.id.tv_fault_alarm_number)));
        assertEquals("报警编号", text(detail, R.id.tv_fault_alarm_number_title));

        Jobs.click(detail, R.id.tv_more_operate);
        View noDeal = popup().getContentView().findViewById(R.id.tv_no_deal_operate);
        assertTrue(noDeal.isEnabled());
        noDeal.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping no-deal only opens a confirmation dialog fragment tagged "warn_dialog", and the
        // action runs when its confirm button is tapped.
        detail.getSupportFragmentManager().findFragmentByTag("warn_dialog").getView().findViewById(R.id.dialog_confirm_btn).performClick();
        Jobs.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog showing when the success toast appears is captured first, because later
        // dialogs would change what getLatestDialog returns. Waiting for it to close lets the
        // checks below see the reloaded screen.
        Dialog reloading = ShadowDialog.getLatestDialog();
        Jobs.waitUntil(() -> !reloading.isShowing());

        Jobs.click(detail, R.id.tv_more_operate);
        assertFalse(popup().getContentView().findViewById(R.id.tv_no_deal_operate).isEnabled());
        // A count of exactly one section fragment shows that the reload replaced the tabs rather
        // than adding a second set.
        assertEquals(1, detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FaultAlarmSectionFragment).count());
    }

    /** New work order (more popup) and new area report from a fault open with the fault's data. */
    @Test
    public void newWorkOrderAndAreaReportFromFault() {
        login("zhangsan");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("5002", 1));
        Jobs.waitUntil(() -> "5002".equals(text(detail, R.id.tv_fault_alarm_number)));

        Jobs.click(detail, R.id.tv_more_operate);
        View addWork = popup().getContentView().findViewById(R.id.tv_add_new_work);
        // This account has both entry points enabled: the popup item and the screen's own button.
        assertTrue(addWork.isEnabled() && detail.findViewById(R.id.tv_create_order_operate).isEnabled());
        addWork.performClick();
        WorkCreateActivity work = Jobs.next(WorkCreateActivity.class);
        Jobs.waitUntil(() -> "5002".equals(text(work, R.id.tv_fault_no)));
        assertEquals("故障编号", text(work, R.id.tv_fault_no_title));
        // The title combines the name shown first with the fault type in brackets, and that same
        // type is asserted on the area report below.
        Jobs.waitUntil(() -> "北京京北医院(高水温停机)".equals(text(work, R.id.ed_report_title)));

        // The detail screen instance is still usable after WorkCreateActivity has started, so its
        // second entry point can be tapped from here.
        Jobs.click(detail, R.id.tv_create_order_operate);
        AreaReportAddActivity report = Jobs.next(AreaReportAddActivity.class);
        Jobs.waitUntil(() -> "5002".equals(text(report, R.id.tv_fault_no)));
        assertEquals("高水温停机", text(report, R.id.tv_fault_type));
    }

    /** Collecting a fault puts it in the fault collection, which opens it again, collected. */
    @Test
    public void collectFaultAndOpenFromCollection() {
        login("zhangsan");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("5007", 1));
        Jobs.waitUntil(() -> "5007".equals(text(detail, R.id.tv_fault_alarm_number)));
        // The same icon toggles the collected state, and the toast text tells adding apart from
        // removing.
        Jobs.click(detail, R.id.iv_right_option);
        Jobs.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The collection screen takes no arguments, so it is built without an Intent.
        FaultAlarmCollectionActivity collection = Robolectric.buildActivity(FaultAlarmCollectionActivity.class).setup().get();
        tapRow(collection.findViewById(R.id.recyclerView), "5007");
        FaultAlarmDetailActivity again = Jobs.next(FaultAlarmDetailActivity.class);
        Jobs.waitUntil(() -> "5007".equals(text(again, R.id.tv_fault_alarm_number)));
        // Settling lets the reopened screen's pending loads finish first. A toast reporting
        // removal on the next tap then shows that the screen knew the fault was collected.
        Jobs.settle();
        Jobs.click(again, R.id.iv_right_option);
        Jobs.waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Keyword search from the workbench: the faults and alarms tabs list their matches, a row opens its detail. */
    @Test
    public void searchFaultsAndAlarms() {
        login("zhangsan");
        SearchResultActivity result = search("低");
        // The keyword "低" matches 5011 and 5001 on the faults tab. The alarm whose name also
        // contains it must not appear there, which shows the tabs split their results by kind.
        Jobs.waitUntil(() -> texts(result.findViewById(R.id.rl_content)).contains("5011"));
        assertTrue(texts(result.findViewById(R.id.rl_content)).contains("5001"));
        assertFalse(texts(result.findViewById(R.id.rl_content)).contains("电池电压低"));

        Jobs.click(result, R.id.tv_alarm);
        // Index 1 selects the second SearchResultFaultAlarmFragment, the alarms tab, since both
        // tabs use the same class.
        RecyclerView alarms = fragment(result, SearchResultFaultAlarmFragment.class, 1).getView().findViewById(R.id.recyclerView);
        tapRow(alarms, "5012");
        FaultAlarmDetailActivity detail = Jobs.next(FaultAlarmDetailActivity.class);
        Jobs.waitUntil(() -> "5012".equals(text(detail, R.id.tv_fault_alarm_number)));
        assertEquals("报警编号", text(detail, R.id.tv_fault_alarm_number_title));
    }

    /** A device's more popup → its fault/alarm statistics: device header, faults, then alarms. */
    @Test
    public void deviceFaultAlarmStatistics() {
        login("zhangsan");
        DevicesDetailActivity device = open(DevicesDetailActivity.class, data("4001"));
        Jobs.click(device, R.id.tv_more_operate);
        popup().getContentView().findViewById(R.id.tv_fault_alarm_statistical).performClick();
        DeviceFaultAlarmStatisticalActivity stats = Jobs.next(DeviceFaultAlarmStatisticalActivity.class);
        Jobs.waitUntil(() -> "苏州恒通数据科技有限公司".equals(text(stats, R.id.tv_company_name)));
        assertEquals("HT-2024-0012", text(stats, R.id.tv_contact_no));
        assertEquals("MP0500001", text(stats, R.id.tv_factory_number));
        RecyclerView list = stats.findViewById(R.id.recyclerView);
        // The end-of-list footer shows that loading has finished. Without this wait, the absence
        // check below could pass simply because the list was still empty.
        Jobs.waitUntil(() -> texts(list).contains("没有更多了"));
        assertNull(row(list, "电池电压低"));

        Jobs.click(stats, R.id.tv_devices_alarm);
        Jobs.waitUntil(() -> row(list, "电池电压低") != null);
        // With texts' separators, "电池电压低|1|" means the alarm's name label is directly followed by
        // a label reading 1.
        assertTrue(texts(row(list, "电池电压低")).contains("电池电压低|1|"));
    }

    /** The fault's more popup → per-second history around it, drawn as curves over the fault's ten minutes. */
    @Test
    public void perSecondHistoryAroundFault() throws Exception {
        login("zhangsan");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("5001", 1));
        Jobs.waitUntil(() -> "5001".equals(text(detail, R.id.tv_fault_alarm_number)));
        Jobs.click(detail, R.id.tv_more_operate);
        popup().getContentView().findViewById(R.id.tv_his_second_data).performClick();
        DeviceFaultAlarmHistoryDataLandActivity land = Jobs.next(DeviceFaultAlarmHistoryDataLandActivity.class);
        LineChart chart = land.findViewById(R.id.device_list_chart);
        Jobs.waitUntil(() -> chart.getData() != null);
        assertTrue(chart.getData().getDataSetCount() > 0);
        // The window (shown in GMT+8, as the app's data screens do) spans five minutes either side of the fault.
        SimpleDateFormat window = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        window.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // The window label starts with a 19-character "yyyy-MM-dd HH:mm:ss" time. The fault time
        // is shown only to the minute, so ":00" is appended before parsing. The one-minute
        // tolerance absorbs the dropped seconds: a fault shown as 10:20 parses as 10:20:00, and a
        // start of 10:15:30 plus five minutes gives 10:20:30, 30 seconds away, which passes.
        long start = window.parse(text(land, R.id.tv_time).substring(0, 19)).getTime();
        long fault = window.parse(text(detail, R.id.tv_fault_alarm_create_time) + ":00").getTime();
        assertTrue(Math.abs(start + 5 * 60 * 1000 - fault) < 60 * 1000);

        // Measure selection: toggling one measure in the dialog redraws the curves with it added or removed.
        int curves = chart.getData().getDataSetCount();
        Jobs.click(land, R.id.iv_his_type_select);
        DialogDevicesHistoryMeasureActivity measure = Jobs.next(DialogDevicesHistoryMeasureActivity.class);
        RecyclerView measures = measure.findViewById(R.id.recyclerview_chart_child);
        // Waiting for more than one child guarantees that index 1 exists. The check below accepts
        // a difference of exactly one in either direction, so it holds whether that measure was
        // selected at first or not.
        Jobs.waitUntil(() -> measures.getChildCount() > 1);
        measures.getChildAt(1).performClick();
        Jobs.click(measure, R.id.tv_ok);
        Jobs.waitUntil(() -> chart.getData() != null && Math.abs(chart.getData().getDataSetCount() - curves) == 1);
    }

    /** The more popup offers "new work order" only with the addWork operation and "no deal" only while the fault waits (status 2). */
    @Test
    public void moreOptionsFollowOperationAndStatus() {
        login("wangwu");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("5007", 1));
        Jobs.waitUntil(() -> "5007".equals(text(detail, R.id.tv_fault_alarm_number)));
        // For this account the area report button stays enabled while both popup items are off, so
        // the popup's checks do not depend on the screen's own button.
        assertTrue(detail.findViewById(R.id.tv_create_order_operate).isEnabled());
        Jobs.click(detail, R.id.tv_more_operate);
        assertFalse(popup().getContentView().findViewById(R.id.tv_add_new_work).isEnabled());
        assertFalse(popup().getContentView().findViewById(R.id.tv_no_deal_operate).isEnabled());
    }

    /** The history tab lists only what falls in the range chosen in the date dialog. */
    @Test
    public void historyTabFollowsChosenRange() {
        login("zhangsan");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("5001", 1));
        // Waiting for the section fragment ensures the detail has loaded and its tabs exist before
        // the history tab is tapped.
        Jobs.waitUntil(() -> fragment(detail, FaultAlarmSectionFragment.class) != null);
        Jobs.click(detail, R.id.ll_history);
        View history = fragment(detail, FaultAlarmHistoryFragment.class).getView();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> row(list, "启动失败") != null);

        history.findViewById(R.id.tv_starttime).performClick();
        DateTimeSelectDialogActivity range = Jobs.next(DateTimeSelectDialogActivity.class);
        // The days are built in GMT+8. java.util.Calendar months start at zero, so adding 1 gives
        // the calendar library's month; for example MONTH 2 becomes 3. Subtracting three days goes
        // through add, which rolls over month and year boundaries.
        java.util.Calendar day = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Calendar today = new Calendar();
        today.setYear(day.get(java.util.Calendar.YEAR));
        today.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        today.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        day.add(java.util.Calendar.DAY_OF_MONTH, -3);
        Calendar start = new Calendar();
        start.setYear(day.get(java.util.Calendar.YEAR));
        start.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        start.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        // The range is chosen as the picker would choose it: the start day first with false, then
        // the end day with true.
        range.onCalendarRangeSelect(start, false);
        range.onCalendarRangeSelect(today, true);
        Jobs.click(range, R.id.tv_ok);

        Jobs.waitUntil(() -> row(list, "启动失败") == null && row(list, "低油压停机") != null);
        // The expected prefix joins the numbers without zero padding, so the label must show
        // unpadded parts such as "-3-5".
        assertTrue(text(history, R.id.tv_starttime).startsWith(start.getYear() + "-" + start.getMonth() + "-" + start.getDay()));
    }

    /** A keyword that matches nothing leaves the faults tab on its no-content view. */
    @Test
    public void searchWithoutMatchShowsNoContent() {
        login("zhangsan");
        SearchResultActivity result = search("无此关键字");
        // The expected text comes from the app's own string resource, so the check follows
        // whatever that resource holds.
        String none = result.getString(R.string.error_no_content);
        Jobs.waitUntil(() -> texts(result.findViewById(R.id.rl_content)).contains(none));
    }

    /** A link to a fault that no longer exists shows the server's message and adds no tabs. */
    @Test
    public void unknownFaultShowsTheMessage() {
        login("zhangsan");
        FaultAlarmDetailActivity detail = open(FaultAlarmDetailActivity.class, fault("9999", 1));
        // String.valueOf turns a missing toast into "null" rather than throwing, so polling can
        // start before any toast has been shown.
        Jobs.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不存在"));
        // No section fragment is present, which shows that a failed load adds no tabs.
        assertNull(fragment(detail, FaultAlarmSectionFragment.class));
    }
}
