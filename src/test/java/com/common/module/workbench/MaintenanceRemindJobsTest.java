/*
 * Tests that drive the maintenance reminder screens from the workbench through listing, searching,
 * opening, closing and dealing with reminders. Most tests enter through reminders(), which logs in
 * and follows the workbench's reminder "more" link. Rows are read from whichever
 * MaintenanceRemindListFragment is visible, using the adapter data that WorkbenchSteps.rows copies
 * out. openToDeal reaches a reminder's detail through the to-deal tab, and detail() builds the
 * same screen straight from an intent. Each close or deal is checked twice: on the detail screen,
 * and again in the home activity's lists, which are re-read on every poll so that a refresh is
 * seen.
 */
package com.common.module.workbench;

import static com.common.module.workbench.WorkbenchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.activity.MaintenanceRemindCloseDialogActivity;
import com.common.module.ui.dialog.activity.MaintenanceRemindDealDialogActivity;
import com.common.module.ui.mine.activity.InspectionReportAddSecondStep;
import com.common.module.ui.workbench.MaintenanceRemindListFragment;
import com.common.module.ui.workbench.activity.MaintenanceRemindActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindDetailActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindHomeActivity;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Maintenance reminders: status tabs, search, detail with check items, close and deal, each change seen in the lists. */
@RunWith(AppTestRunner.class)
public class MaintenanceRemindJobsTest {


    /**
     * Role -1 skips the role picker in login. The wait for a non-empty device name ensures the
     * workbench has shown its reminder header before its more link is tapped.
     */
    private static MaintenanceRemindActivity reminders() {
        View bench = workbench(login("zhangsan", -1)).requireView();
        Jobs.waitUntil(() -> text(bench, R.id.tv_device_name).length() > 0);
        bench.findViewById(R.id.rl_device_maintenance_remind_more).performClick();
        return Jobs.next(MaintenanceRemindActivity.class);
    }

    /**
     * When several list fragments are attached, the hidden ones are skipped so that rows come from
     * the list on screen. When none is visible, an AssertionError is thrown rather than null
     * returned, so the test fails at this point.
     */
    private static View shownList(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaintenanceRemindListFragment && !f.isHidden()) {
                return f.requireView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no reminder list shown");
    }

    private static List<DeviceMaintenanceItem> shown(FragmentActivity screen) {
        return rows(shownList(screen));
    }

    /**
     * Each call re-reads the adapter, so lambdas passed to waitUntil see the list as it is at that
     * poll, not a stale snapshot.
     */
    private static List<String> ids(FragmentActivity screen) {
        return shown(screen).stream().map(DeviceMaintenanceItem::getId).collect(Collectors.toList());
    }

    /**
     * The to-deal tab is selected first, so the id is looked up and tapped in that list. The home
     * activity keeps that tab selected, which the close and deal tests rely on later.
     */
    private static MaintenanceRemindDetailActivity openToDeal(MaintenanceRemindActivity home, String id) {
        Jobs.click(home, R.id.tv_for_deal);
        Jobs.waitUntil(() -> ids(home).contains(id));
        tapRow(shownList(home), ids(home).indexOf(id));
        return opened(Jobs.next(MaintenanceRemindDetailActivity.class));
    }

    /**
     * Visible bottom options mark a loaded detail that can still be acted on. After a close, the
     * close test waits for the same view to become GONE.
     */
    private static MaintenanceRemindDetailActivity opened(MaintenanceRemindDetailActivity detail) {
        Jobs.waitUntil(() -> detail.findViewById(R.id.rl_bottom_options).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Opens the detail without the list. The reminder id goes in DATA and the device id in DATA2,
     * inside a bundle under the key "bundle". setup() runs the activity through its start-up
     * callbacks before the load is awaited.
     */
    private static MaintenanceRemindDetailActivity detail(String id, String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", id);
        bundle.putString("DATA2", deviceId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceRemindDetailActivity.class).putExtra("bundle", bundle);
        return opened(Robolectric.buildActivity(MaintenanceRemindDetailActivity.class, intent).setup().get());
    }

    /**
     * option is the view id of one handling choice in the deal dialog, and it is clicked before
     * confirm. For example, R.id.ll_inspection leads to the inspection report screen.
     */
    private static void deal(MaintenanceRemindDetailActivity detail, int option) {
        Jobs.click(detail, R.id.tv_deal);
        MaintenanceRemindDealDialogActivity dialog = Jobs.next(MaintenanceRemindDealDialogActivity.class);
        Jobs.click(dialog, option);
        Jobs.click(dialog, R.id.dialog_confirm_btn);
    }

    @Test
    public void tabsListTheRemindersOfTheirStatus() {
        MaintenanceRemindActivity home = reminders();
        Jobs.waitUntil(() -> !shown(home).isEmpty());
        // The first list the home screen shows holds all three statuses together, before any tab
        // is chosen.
        assertEquals(Set.of(1, 2, 3), shown(home).stream().map(DeviceMaintenanceItem::getStatus).collect(Collectors.toSet()));
        int[] tabs = {R.id.tv_for_deal, R.id.tv_finish, R.id.tv_close};
        // The tab order gives the status as index + 1. For example, i = 2 picks tv_close, whose
        // rows must all have status 3. status is a fresh local so the lambda can capture it.
        for (int i = 0; i < tabs.length; i++) {
            int status = i + 1;
            Jobs.click(home, tabs[i]);
            Jobs.waitUntil(() -> !shown(home).isEmpty() && shown(home).stream().allMatch(r -> r.getStatus() == status));
        }
    }

    @Test
    public void searchListsTheRemindersOfMatchingDevices() {
        MaintenanceRemindActivity home = reminders();
        Jobs.click(home, R.id.iv_right_option);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "移动");
        Jobs.click(search, R.id.tv_search);
        // Results open in a new MaintenanceRemindHomeActivity, not in the reminder list the search
        // started from.
        MaintenanceRemindHomeActivity result = Jobs.next(MaintenanceRemindHomeActivity.class);
        Jobs.waitUntil(() -> !ids(result).isEmpty());
        // The comparison is made as sets, so only which reminders match counts, not their order.
        assertEquals(Set.of("55", "57"), Set.copyOf(ids(result)));
    }

    @Test
    public void detailShowsTheDeviceAndItsCheckItems() {
        MaintenanceRemindDetailActivity detail = openToDeal(reminders(), "51");
        Jobs.waitUntil(() -> "1#变频机组".equals(text(detail, R.id.tv_device_name)));
        assertEquals("ZV5000001", text(detail, R.id.tv_unitSn));
        assertEquals("检查项目（4项）", text(detail, R.id.tv_check_item_title));
        View items = detail.findViewById(R.id.recyclerView);
        // The adapter holds five entries while the title counts four check items. That is why the
        // fourth check item, numbered 4, sits at position 4.
        assertEquals(5, ((RecyclerView) items).getAdapter().getItemCount());
        // Bound with a fresh holder by row(), so the test does not depend on which rows the
        // RecyclerView has laid out.
        View battery = row(items, 4);
        assertEquals("4 检查蓄电池", text(battery, R.id.tv_no) + " " + text(battery, R.id.tv_project_name));
        assertEquals(2, ((ViewGroup) battery.findViewById(R.id.ll_check_items)).getChildCount());
        assertEquals("当前运行时间：3560小时", text(detail, R.id.tv_runningHours));
    }

    @Test
    public void closeWithARemarkMovesTheReminderToTheClosedTab() {
        MaintenanceRemindActivity home = reminders();
        MaintenanceRemindDetailActivity detail = openToDeal(home, "55");
        Jobs.click(detail, R.id.tv_close_operate);
        MaintenanceRemindCloseDialogActivity close = Jobs.next(MaintenanceRemindCloseDialogActivity.class);
        // The first confirm, with no remark, must only show the error toast and leave the dialog
        // open.
        Jobs.click(close, R.id.dialog_confirm_btn);
        assertEquals("备注信息不能为空", text(dialog(close, ToastDialogFragment.class).requireView(), R.id.dialog_content_tv));
        assertFalse(close.isFinishing());
        Jobs.type(close, R.id.ed_remark, "客户已自行保养");
        Jobs.click(close, R.id.dialog_confirm_btn);
        Jobs.waitUntil(() -> detail.findViewById(R.id.rl_bottom_options).getVisibility() == View.GONE);
        assertEquals("操作人：张三", text(detail, R.id.tv_processName));
        // The home screen is still on the to-deal tab from openToDeal, so the reminder dropping
        // out shows the list was refreshed. It then reappears under the closed tab.
        Jobs.waitUntil(() -> !ids(home).contains("55"));
        Jobs.click(home, R.id.tv_close);
        Jobs.waitUntil(() -> ids(home).contains("55"));
    }

    @Test
    public void dealByMiniProgramPushMovesTheReminderToTheDoneTab() {
        MaintenanceRemindActivity home = reminders();
        MaintenanceRemindDetailActivity detail = openToDeal(home, "52");
        deal(detail, R.id.ll_mini_push);
        Jobs.waitUntil(() -> "处理方式：小程序推送".equals(text(detail, R.id.tv_processType)));
        assertEquals("操作人：张三", text(detail, R.id.tv_processName));
        // As with closing, the reminder leaves the to-deal list and is then found under the
        // finished tab.
        Jobs.waitUntil(() -> !ids(home).contains("52"));
        Jobs.click(home, R.id.tv_finish);
        Jobs.waitUntil(() -> ids(home).contains("52"));
    }

    @Test
    public void dealBySmsCopiesTheTemplateAndByInspectionOpensANewReport() {
        // detail() opens screens directly, so the login has to happen here.
        login("zhangsan", -1);
        MaintenanceRemindDetailActivity sms = detail("56", "3002");
        deal(sms, R.id.ll_send_message);
        ToastDialogFragment copied = dialog(sms, ToastDialogFragment.class);
        assertTrue(text(copied.requireView(), R.id.dialog_content_tv).contains("已运行12小时，需要进行2项常规项目保养"));
        ClipboardManager clipboard = sms.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("已运行12小时"));
        // While the copy toast is showing, the reminder stays open for action. The handling type
        // is shown only after the toast is confirmed.
        assertEquals(View.VISIBLE, sms.findViewById(R.id.rl_bottom_options).getVisibility());
        confirm(copied);
        Jobs.waitUntil(() -> "处理方式：短信提醒".equals(text(sms, R.id.tv_processType)));

        MaintenanceRemindDetailActivity inspection = detail("57", "4002");
        deal(inspection, R.id.ll_inspection);
        // The inspection report screen receives the reminder's device id under DATA2, the same key
        // the detail screen was opened with.
        assertEquals("4002", Jobs.nextIntent(InspectionReportAddSecondStep.class).getBundleExtra("bundle").getString("DATA2"));
        Jobs.waitUntil(() -> "处理方式：生成巡检报告".equals(text(inspection, R.id.tv_processType)));
    }
}
