/*
 * Drives the area-report screens end to end with the reports the app returns. The flows are:
 * adding a report from the workbench, with validation toasts and an album photo; reporting an
 * alarm again, which shows a warning first; and narrowing the mine tab's list by date. The
 * remaining flows read a closed report's detail, close a report with a remark, and turn a report
 * into a work order. Local helpers read the list's AreaReportItem rows, open the list from the
 * fourth bottom tab, and open a detail by title once that title is listed. The last test compares
 * which report controls different accounts see.
 */
package com.common.module.workbench;

import static com.common.module.workbench.WorkbenchSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.db.UserStore;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.dialog.activity.AreaReportCloseDialogActivity;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.workbench.activity.AreaReportAddActivity;
import com.common.module.ui.workbench.activity.AreaReportDetailActivity;
import com.common.module.ui.workbench.activity.AreaReportListActivity;
import com.common.module.ui.workbench.activity.WorkCreateActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area reports: add from the workbench, the mine tab's list and its dates, detail, close, turn into a work order. */
@RunWith(AppTestRunner.class)
public class AreaReportJobsTest {


    private static List<AreaReportItem> reports(Activity list) {
        return rows(list.findViewById(R.id.recyclerView));
    }

    /**
     * Titles come back in list order. openDetail taps the row at indexOf, so if two reports share
     * a title, the first one opens.
     */
    private static List<String> titles(Activity list) {
        return reports(list).stream().map(AreaReportItem::getTitle).collect(Collectors.toList());
    }

    /**
     * The fourth tab, index 3, holds the area-report entry, which becomes clickable only once it
     * is shown.
     */
    private static AreaReportListActivity reportList(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        Jobs.waitUntil(() -> main.findViewById(R.id.rl_area_report) != null && main.findViewById(R.id.rl_area_report).isShown());
        main.findViewById(R.id.rl_area_report).performClick();
        return Jobs.next(AreaReportListActivity.class);
    }

    /**
     * The test waits until the detail's title view shows the chosen title, so fields read
     * afterwards belong to that report.
     */
    private static AreaReportDetailActivity openDetail(AreaReportListActivity list, String title) {
        Jobs.waitUntil(() -> titles(list).contains(title));
        tapRow(list.findViewById(R.id.recyclerView), titles(list).indexOf(title));
        AreaReportDetailActivity detail = Jobs.next(AreaReportDetailActivity.class);
        Jobs.waitUntil(() -> title.equals(text(detail, R.id.tv_report_title)));
        return detail;
    }

    /**
     * Reads the message of the ToastDialogFragment currently shown on the add screen.
     */
    private static String toast(AreaReportAddActivity add) {
        return text(dialog(add, ToastDialogFragment.class).requireView(), R.id.dialog_content_tv);
    }

    @Test
    public void addAReportWithAPhotoFromTheWorkbench() throws Exception {
        View bench = workbench(login("zhangsan", -1)).requireView();
        Jobs.waitUntil(() -> bench.findViewById(R.id.tv_area_report).getVisibility() == View.VISIBLE);
        bench.findViewById(R.id.tv_area_report).performClick();
        AreaReportAddActivity add = Jobs.next(AreaReportAddActivity.class);
        // The test waits until the default device type is filled in. Submitting with no title then
        // shows the title-required message.
        Jobs.waitUntil(() -> "变频设备".equals(text(add, R.id.ed_device_type)));
        Jobs.click(add, R.id.tv_area_report_submit);
        assertEquals(add.getString(R.string.order_area_report_title_toast), toast(add));

        Jobs.type(add, R.id.ed_report_title, "数据中心柴油机组漏油");
        Jobs.click(add, R.id.ed_device_type);
        // Each field tap opens a chooser and pick selects by index. For work type, index 1 gives
        // "保养".
        pick(1);
        Jobs.click(add, R.id.ed_work_type);
        pick(1);
        assertEquals("保养", text(add, R.id.ed_work_type));
        Jobs.type(add, R.id.ed_contract_no, "HT-2023");
        // Typing a contract number and picking the first match fills in the contract name.
        pick(0);
        assertEquals("恒通数据中心保障电源", text(add, R.id.tv_contract_name));
        Jobs.click(add, R.id.ll_2_level);
        Jobs.type(add, R.id.ed_remark, "机组底部有油渍，需检查油管接头。");
        // Clearing the contract and submitting shows the contract-id message, which is why the
        // contract is entered again.
        Jobs.click(add, R.id.iv_contract_clear);
        Jobs.click(add, R.id.tv_area_report_submit);
        assertEquals(add.getString(R.string.order_area_report_contractid_toast), toast(add));
        Jobs.type(add, R.id.ed_contract_no, "HT-2023");
        pick(0);

        // The album photo is a 64x48 PNG written with ImageIO to a temporary file.
        File photo = File.createTempFile("report", ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(add.findViewById(R.id.rv_pic), 0).findViewById(R.id.pic_iv).performClick();
        // Item 1 of the photo dialog is the album choice, and its result returns the temporary
        // file as a file URI.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Submitting waits until the latest dialog is no longer showing.
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        Jobs.click(add, R.id.tv_area_report_submit);
        Jobs.waitUntil(() -> "上报成功".equals(toast(add)));
        // Confirming the success dialog finishes the add screen.
        confirm(dialog(add, ToastDialogFragment.class));
        assertTrue(add.isFinishing());
        // A fresh list screen is built to read the saved report, and the newest report is expected
        // at index 0.
        AreaReportListActivity list = Robolectric.buildActivity(AreaReportListActivity.class).setup().get();
        Jobs.waitUntil(() -> !titles(list).isEmpty());
        AreaReportItem created = reports(list).get(0);
        assertEquals("数据中心柴油机组漏油", created.getTitle());
        // The saved contract id is "HT-2023-0207", the match picked for the typed "HT-2023", not
        // the typed text itself.
        assertEquals("柴油发电机组/保养/高/HT-2023-0207", created.getProductTypeDesc() + "/" + created.getWorkTypeDesc()
                + "/" + created.getPriorityLevelDesc() + "/" + created.getContractId());
        // The photos field must be a single entry with no comma, so exactly one photo was saved.
        assertTrue(created.getPhotos().matches("[^,]+"));
    }

    @Test
    public void reportingAnAlarmAgainWarnsFirst() {
        login("zhangsan", -1);
        Bundle bundle = new Bundle();
        // The bundle fills DATA with 5005, DATA2 with 3 and DATA3 with 2003. The screen then fills
        // in the contract number and fault number from it.
        bundle.putString("DATA", "5005");
        bundle.putInt("DATA2", 3);
        bundle.putString("DATA3", "2003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaReportAddActivity.class).putExtra("bundle", bundle);
        AreaReportAddActivity add = Robolectric.buildActivity(AreaReportAddActivity.class, intent).setup().get();
        Jobs.waitUntil(() -> "HT-2022-0815".equals(text(add, R.id.ed_contract_no)) && "5005".equals(text(add, R.id.tv_fault_no)));
        assertEquals("柴油发电机组", text(add, R.id.ed_device_type));
        Jobs.type(add, R.id.ed_report_title, "南沙港2#机组燃油位再次偏低");
        Jobs.click(add, R.id.ed_work_type);
        pick(0);
        Jobs.type(add, R.id.ed_remark, "补油后燃油位仍偏低。");

        // The first submit shows a warning that names the earlier report for the same alarm.
        Jobs.click(add, R.id.tv_area_report_submit);
        WarningDialogFragment warning = dialog(add, WarningDialogFragment.class);
        assertTrue(text(warning.requireView(), R.id.dialog_content_tv).contains("南沙港2#机组燃油位低"));
        warning.requireView().findViewById(R.id.dialog_cancel_btn).performClick();
        Jobs.waitUntil(() -> warning.getView() == null);
        // Cancelling the warning submits nothing, so no result toast appears. A second submit
        // followed by confirm goes through.
        assertTrue(add.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ToastDialogFragment));
        Jobs.click(add, R.id.tv_area_report_submit);
        confirm(dialog(add, WarningDialogFragment.class));
        Jobs.waitUntil(() -> "上报成功".equals(toast(add)));
    }

    @Test
    public void listFromTheMineTabNarrowsToTheChosenDates() {
        AreaReportListActivity list = reportList(login("zhangsan", -1));
        Jobs.waitUntil(() -> titles(list).contains("数据中心机房排风异常"));
        Jobs.click(list, R.id.ll_date_time);
        // Pressing OK without changing the dates applies the dialog's default range. That range
        // leaves out this report and fills the start time, and reset brings the report back.
        Jobs.click(Jobs.next(DateTimeSelectDialogActivity.class), R.id.tv_ok);
        Jobs.waitUntil(() -> !titles(list).contains("数据中心机房排风异常"));
        assertFalse(text(list, R.id.tv_start_time).isEmpty());
        Jobs.click(list, R.id.tv_reset_time);
        Jobs.waitUntil(() -> titles(list).contains("数据中心机房排风异常"));
    }

    @Test
    public void detailShowsTheReportAndHowItWasDealtWith() {
        AreaReportDetailActivity detail = openDetail(reportList(login("zhangsan", -1)), "南沙港机组外壳锈蚀");
        int[] ids = {R.id.tv_device_type, R.id.tv_work_type, R.id.tv_contact_no, R.id.tv_customer_name, R.id.tv_report_level,
                R.id.tv_devices_model, R.id.tv_factory_number, R.id.tv_deal_result, R.id.tv_deal_result_remark};
        String[] shown = {"变频设备", "保养", "HT-2022-0815", "广州南沙港务集团有限公司", "低", "ZV-500", "P2022080104", "已关闭", "已联系客户自行处理"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(detail, ids[i]));
        }
        // A closed report shows its deal time and hides the bottom action menu.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_deal_time).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_bottom_menu).getVisibility());
    }

    @Test
    public void closeWithARemarkShowsClosedInTheList() {
        AreaReportListActivity list = reportList(login("zhangsan", -1));
        AreaReportDetailActivity detail = openDetail(list, "恒通应急电源车待检修");
        Jobs.click(detail, R.id.tv_close_report_btn);
        AreaReportCloseDialogActivity close = Jobs.next(AreaReportCloseDialogActivity.class);
        // The close dialog's title quotes the report title.
        assertEquals("是否确认关闭“恒通应急电源车待检修”?", text(close, R.id.tv_title));
        Jobs.type(close, R.id.ed_remark, "客户已自行修复");
        Jobs.click(close, R.id.dialog_confirm_btn);
        // After a close, the detail finishes and shows a toast. The list that is already open then
        // shows that report's status as "已关闭" without being reopened.
        Jobs.waitUntil(detail::isFinishing);
        assertEquals("区域上报关闭成功", ShadowToast.getTextOfLatestToast());
        Jobs.waitUntil(() -> reports(list).stream()
                .anyMatch(r -> "恒通应急电源车待检修".equals(r.getTitle()) && "已关闭".equals(r.getStatusDesc())));
    }

    @Test
    public void turnIntoAWorkOrderOpensItsCreationWithTheReport() {
        AreaReportDetailActivity detail = openDetail(reportList(login("zhangsan", -1)), "南沙港2#机组燃油位低");
        Jobs.click(detail, R.id.tv_turn_report_btn);
        WorkCreateActivity create = Jobs.next(WorkCreateActivity.class);
        // The creation screen is filled in from the report's title, contract, device type, remark
        // and fault number.
        Jobs.waitUntil(() -> "南沙港2#机组燃油位低".equals(text(create, R.id.ed_report_title)));
        assertEquals("HT-2022-0815", text(create, R.id.ed_contract_no));
        assertEquals("柴油发电机组", text(create, R.id.ed_device_type));
        assertEquals("燃油位低报警，需安排补油。", text(create, R.id.ed_remark));
        assertEquals("5005", text(create, R.id.tv_fault_no));
    }

    @Test
    public void reportControlsFollowTheOperationsOfTheRole() {
        MainActivity main = login("lisi", 1);
        // This account's controls are checked only after its operations include "reportClose".
        Jobs.waitUntil(() -> UserStore.getInstances().hasOperation("reportClose"));
        // This account gets no workbench entry and no list bottom options, yet the detail still
        // shows both the close and the turn buttons.
        assertEquals(View.GONE, workbench(main).requireView().findViewById(R.id.tv_area_report).getVisibility());
        AreaReportListActivity list = reportList(main);
        assertEquals(View.GONE, list.findViewById(R.id.rl_bottom_options).getVisibility());
        AreaReportDetailActivity detail = openDetail(list, "南沙港2#机组燃油位低");
        assertTrue(detail.findViewById(R.id.tv_close_report_btn).isShown());
        assertTrue(detail.findViewById(R.id.tv_turn_report_btn).isShown());

        // A third account sees the workbench entry, but the detail's bottom menu stays hidden for
        // it.
        MainActivity maintainer = login("wangwu", -1);
        View bench = workbench(maintainer).requireView();
        Jobs.waitUntil(() -> bench.findViewById(R.id.tv_area_report).getVisibility() == View.VISIBLE);
        AreaReportDetailActivity readOnly = openDetail(reportList(maintainer), "南沙港2#机组燃油位低");
        assertEquals(View.GONE, readOnly.findViewById(R.id.rl_order_bottom_menu).getVisibility());
    }
}
