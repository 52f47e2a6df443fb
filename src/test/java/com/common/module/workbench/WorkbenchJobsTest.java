/*
 * Tests the workbench tab of the main screen. They check the latest reminder header, and the
 * fault/alarm list with its type switch and the tap into a detail. They also cover the reminder
 * and area report links, and the empty state shown when a page holds no faults or alarms.
 */
package com.common.module.workbench;

import static com.common.module.workbench.WorkbenchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.workbench.WorkBenchFragment;
import com.common.module.ui.workbench.activity.AreaReportAddActivity;
import com.common.module.ui.workbench.activity.MaintenanceRemindActivity;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The workbench tab: latest reminder header, latest faults or alarms by type, area report button, empty list. */
@RunWith(AppTestRunner.class)
public class WorkbenchJobsTest {


    @Test
    public void workbenchShowsTheLatestReminderAndFaultsThenAlarms() {
        View bench = workbench(login("zhangsan", -1)).requireView();
        Jobs.waitUntil(() -> "1#变频机组".equals(text(bench, R.id.tv_device_name)));
        // Only the fixed start of the title is checked, so the pending count that follows it may
        // vary.
        assertTrue(text(bench, R.id.tv_device_maintenance_remind_title).startsWith("工作事项 (待处理提醒"));
        assertEquals("维保项目 4项", text(bench, R.id.tv_remindNum));

        View list = bench.findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> !rows(list).isEmpty());
        List<FaultAlarmItem> faults = rows(list);
        // The header count must equal the number of rows in the list, whatever that number is.
        assertEquals("最新故障/报警（" + faults.size() + "）", text(bench, R.id.tv_faultalarm_totalcount));
        assertTrue(faults.stream().allMatch(f -> f.getFaType() == 1));
        bench.findViewById(R.id.tv_fault_alarm_options).performClick();
        // The list first shows type 1 only. Picking position 1 switches it to type 2, and the
        // label then reads 报警.
        pick(1);
        Jobs.waitUntil(() -> WorkbenchSteps.<FaultAlarmItem>rows(list).stream().allMatch(f -> f.getFaType() == 2));
        assertEquals("报警", text(bench, R.id.tv_fault_alarm_options));
        String alarm = WorkbenchSteps.<FaultAlarmItem>rows(list).get(0).getId();
        tapRow(list, 0);
        // The detail is opened with the row's id in DATA and the fault/alarm type in DATA2.
        Bundle extras = Jobs.nextIntent(FaultAlarmDetailActivity.class).getBundleExtra("bundle");
        assertEquals(alarm, extras.getString("DATA"));
        assertEquals(2, extras.getInt("DATA2"));

        bench.findViewById(R.id.rl_device_maintenance_remind_more).performClick();
        Jobs.nextIntent(MaintenanceRemindActivity.class);
        // The area report button may show only after a later load, so the test waits for it before
        // tapping.
        Jobs.waitUntil(() -> bench.findViewById(R.id.tv_area_report).getVisibility() == View.VISIBLE);
        bench.findViewById(R.id.tv_area_report).performClick();
        Jobs.nextIntent(AreaReportAddActivity.class);
    }

    @Test
    public void anEmptyFirstPageOffersTheDeviceList() {
        MainActivity main = login("zhangsan", -1);
        WorkBenchFragment bench = workbench(main);
        RecyclerView list = bench.requireView().findViewById(R.id.recyclerView);
        // Waiting for the fragment's own first page ensures that page has arrived before the empty
        // one is passed in directly.
        Jobs.waitUntil(() -> !rows(list).isEmpty());
        bench.lastFaultAlarmListView(new Gson().fromJson("{\"pageNo\":1,\"totalCount\":0,\"data\":[]}", FaultAlarmBean.class));
        assertEquals("最新故障/报警（0）", text(bench.requireView(), R.id.tv_faultalarm_totalcount));
        // An empty page still leaves one row in the adapter, and that row carries the
        // go-to-device-list button.
        assertEquals(1, rows(list).size());
        row(list, 0).findViewById(R.id.tv_goto_device_list_btn).performClick();
        // The button switches the main pager to page 1.
        Jobs.waitUntil(() -> ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem() == 1);
    }
}
