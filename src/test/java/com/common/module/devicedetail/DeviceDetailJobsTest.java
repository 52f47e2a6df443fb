/*
 * Drives the device detail screen under Robolectric and checks what it shows and where it leads.
 * Each test reaches the screen in one of two ways: by tapping a row in the main screen's devices
 * tab, or through DeviceSteps.detail, which opens a device id with the Bundle the list builds. The
 * checks read views by id, wait on conditions through Jobs.waitUntil, and compare toast text or
 * the "bundle" extra of the next started screen. The w360dp-h1600dp qualifier gives every test a
 * narrow, very tall screen.
 */
package com.common.module.devicedetail;

import static com.common.module.devicedetail.DeviceSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.devices.activity.DeviceDetailParamInfoActivity;
import com.common.module.ui.devices.activity.DeviceDetailUnitDataActivity;
import com.common.module.ui.devices.activity.DeviceEvaluationActivity;
import com.common.module.ui.devices.activity.DeviceFaultAlarmStatisticalActivity;
import com.common.module.ui.devices.activity.DeviceHistoryDataPortActivity;
import com.common.module.ui.devices.activity.DeviceRunLogActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.DevicesLinkOrderActivity;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.utils.UiSkipUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Device detail: header, the three tabs, collect, the more-button popup and the device permission check. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeviceDetailJobsTest {

    @Test
    public void deviceFromTheListShowsItsDetailAndTabs() {
        Jobs.login("zhangsan", "123456");
        // MainActivity is only taken after the user store reports a login, so the main screen is
        // fetched once it has been started for a logged-in user.
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        MainActivity main = Jobs.next(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
        View root = main.getWindow().getDecorView();
        // The row label carries the prefix before the unit number, so the wait matches with
        // contains; tapRow then climbs from that TextView to its RecyclerView row and fails if no
        // shown view has exactly this text.
        waitTexts(root, R.id.tv_unitSn, t -> t.contains("机组编号：ZV5000001"));
        tapRow(root, "机组编号：ZV5000001");
        DevicesDetailActivity detail = Jobs.next(DevicesDetailActivity.class);
        // On the detail screen tv_unitSn holds the bare number without the list's prefix, and it
        // leaves "--" only once the detail has loaded, so the header fields below are read after
        // that point.
        Jobs.waitUntil(() -> "ZV5000001".equals(text(detail, R.id.tv_unitSn)));
        assertEquals("1#变频机组", text(detail, R.id.tv_device_name));
        assertEquals("HT-2023-0101", text(detail, R.id.tv_contractSn));
        assertEquals("运行", text(detail, R.id.tv_runStatusName));

        // telemetry: engine values two to a row, generator values, today's power curve
        LinearLayout engine = detail.findViewById(R.id.ll_engine_realtime_data);
        LineChart chart = detail.findViewById(R.id.device_detail_energy_chart);
        // Engine and chart data can arrive separately, so both are part of one condition; three
        // rows at two values a row hold five or six engine values.
        Jobs.waitUntil(() -> engine.getChildCount() == 3 && chart.getData() != null);
        // texts collects only shown TextViews, and tv_name1 is the left cell of each engine row.
        assertTrue(texts(engine, R.id.tv_name1).contains("转速"));
        assertEquals(7, ((LinearLayout) detail.findViewById(R.id.ll_alternator_realtime_data)).getChildCount());
        // Data set 0 is the day's power line; a size above zero means at least one point was
        // plotted.
        assertTrue(((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size() > 0);

        Jobs.click(detail, R.id.ll_real_time_remote_communication);
        // The remote-signal tab is confirmed loaded by its title state text before its rows are
        // counted.
        waitTexts(detail.getWindow().getDecorView(), R.id.tv_title, t -> t.contains("通信正常"));
        // Device 1001 from the list shows eight remote-signal rows in all, counted over the whole
        // window.
        assertEquals(8, texts(detail.getWindow().getDecorView(), R.id.tv_fault_alarm_type_des).size());

        Jobs.click(detail, R.id.ll_fault_alarm);
        // tv_fault_alarm_options only exists once the fault tab's view has been inflated, so the
        // wait is on it being non-null rather than on its visibility.
        Jobs.waitUntil(() -> detail.findViewById(R.id.tv_fault_alarm_options) != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.line_fault_alarm).getVisibility());
        // The tab underlines show the switch: the fault underline is visible and the telemetry
        // underline is gone.
        assertEquals(View.GONE, detail.findViewById(R.id.line_real_time_telemetry).getVisibility());
    }

    @Test
    public void collectToggles() {
        // The collect state of device 1003 at the start is not fixed by this test, so both toast
        // outcomes are accepted.
        DevicesDetailActivity detail = detail("1003");
        Jobs.click(detail, R.id.iv_right_option);
        // contains("收藏成功") matches both "收藏成功" and "取消收藏成功", so this wait passes whichever way the
        // first tap turns the state.
        Jobs.waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("收藏成功"));
        String first = ShadowToast.getTextOfLatestToast();
        Jobs.click(detail, R.id.iv_right_option);
        // The second toast is awaited by change from the first, because its expected text depends
        // on the first.
        Jobs.waitUntil(() -> !first.equals(ShadowToast.getTextOfLatestToast()));
        // Worked case: if the first tap gave "收藏成功" the second must give "取消收藏成功", and otherwise
        // the reverse.
        assertEquals(first.equals("收藏成功") ? "取消收藏成功" : "收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectStateStaysWithItsDevice() {
        DevicesDetailActivity collected = detail("1001");
        Bundle bundle = new Bundle();
        bundle.putString("DATA", "1002");
        // A second detail screen for 1002 is opened over the screen for 1001, and the older screen
        // is then used again below.
        UiSkipUtil.gotoDevicesDetail(collected, bundle);
        Jobs.next(DevicesDetailActivity.class);
        Jobs.settle();
        // The tap goes to the first screen, so its toast shows whether that screen still acts on
        // device 1001 and not on the later 1002.
        Jobs.click(collected, R.id.iv_right_option);
        Jobs.waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("收藏成功"));
        // "取消收藏成功" here means device 1001 starts out collected, and the tap on the older screen
        // uncollected it.
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        Jobs.click(collected, R.id.iv_right_option);
        // The second tap collects 1001 again, which leaves the device as it was before the test.
        Jobs.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceOfAnotherAreaIsRefused() {
        // DeviceSteps.detail also stops waiting when the screen is finishing, so a refused device
        // returns here without its unit number ever loading.
        DevicesDetailActivity detail = detail("1004");
        assertEquals("该账号无权限查看该设备!", ShadowToast.getTextOfLatestToast());
        // The unit number keeps its "--" placeholder, which shows that none of the device data was
        // bound.
        assertEquals("--", text(detail, R.id.tv_unitSn));
    }

    @Test
    public void remoteSignalsCountFaultsAndFaultTabFiltersByDateRange() {
        DevicesDetailActivity detail = detail("1002");
        View root = detail.getWindow().getDecorView();
        Jobs.click(detail, R.id.ll_real_time_remote_communication);
        waitTexts(root, R.id.tv_title, t -> t.contains("通信异常"));
        // The regex allows a single digit from 1 to 9 inside the parentheses, so "(3个异常)" passes
        // while "(0个异常)" and "(12个异常)" fail.
        assertTrue(texts(root, R.id.tv_error_num).get(0).matches("\\([1-9]个异常\\)"));

        Jobs.click(detail, R.id.ll_fault_alarm);
        // Before any date range is chosen, device 1002's fault tab lists two faults, newest first.
        waitTexts(root, R.id.tv_fault_alarm_type_des, t -> t.size() == 2);
        assertEquals("低油压停机", texts(root, R.id.tv_fault_alarm_type_des).get(0));

        Jobs.click(detail, R.id.ll_date_time);
        DateTimeSelectDialogActivity range = Jobs.next(DateTimeSelectDialogActivity.class);
        // The range runs from ten days ago to four days ago: the start day is passed with false
        // and the end day with true.
        range.onCalendarRangeSelect(daysAgo(10), false);
        range.onCalendarRangeSelect(daysAgo(4), true);
        Jobs.click(range, R.id.tv_ok);
        // Within that range only one fault is left, and the list must equal it exactly, not just
        // contain it.
        waitTexts(root, R.id.tv_fault_alarm_type_des, t -> t.equals(List.of("启动失败")));
    }

    @Test
    public void bottomButtonsAndMorePopupOpenTheDeviceScreens() {
        DevicesDetailActivity detail = detail("1001");
        Jobs.click(detail, R.id.tv_devices_evaluation_operate);
        // The evaluation button passes the unit model as DATA2, while the other buttons pass the
        // device id as DATA.
        assertEquals("ZV-500", Jobs.nextIntent(DeviceEvaluationActivity.class).getBundleExtra("bundle").getString("DATA2"));
        Jobs.click(detail, R.id.tv_devices_link_order_operate);
        assertEquals("1001", Jobs.nextIntent(DevicesLinkOrderActivity.class).getBundleExtra("bundle").getString("DATA"));
        // items and screens are parallel: the entry at index i of the popup opens screens.get(i).
        int[] items = {R.id.tv_history_operate, R.id.tv_device_running_log, R.id.tv_fault_alarm_statistical,
                R.id.tv_param_info, R.id.tv_unit_data};
        List<Class<? extends Activity>> screens = List.of(DeviceHistoryDataPortActivity.class, DeviceRunLogActivity.class,
                DeviceFaultAlarmStatisticalActivity.class, DeviceDetailParamInfoActivity.class, DeviceDetailUnitDataActivity.class);
        for (int i = 0; i < items.length; i++) {
            // The more button is tapped on every pass, and popup() reads the popup shown last, so
            // each item is clicked in a newly opened menu.
            Jobs.click(detail, R.id.tv_more_operate);
            click(popup(), items[i]);
            assertEquals("1001", Jobs.nextIntent(screens.get(i)).getBundleExtra("bundle").getString("DATA"));
        }
    }
}
