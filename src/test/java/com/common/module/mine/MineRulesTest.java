/*
 * Robolectric tests that drive the mine tab's screens with helpers shared from MineJobsTest and
 * Jobs. Each test signs in a fixture user, opens a screen, taps rows or buttons, and then polls
 * with Jobs.waitUntil, because list loads and server replies arrive asynchronously. Assertions
 * read a shown ToastDialogFragment, the latest toast, the report list's adapter data, or the
 * Bundle of the next started screen. The local helpers build on each other: reportList opens the
 * inspection report list and waits for reports 75 and 76, at turns a report id into an adapter
 * position, and row uses that position to reach the view to click.
 */
package com.common.module.mine;

import static com.common.module.mine.MineJobsTest.count;
import static com.common.module.mine.MineJobsTest.mine;
import static com.common.module.mine.MineJobsTest.row;
import static com.common.module.mine.MineJobsTest.text;
import static com.common.module.mine.MineJobsTest.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.db.UserStore;
import com.common.module.devicedetail.DeviceSteps;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.dialog.activity.DateTimeSelectDialogActivity;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.InspectionReportAddSecondStep;
import com.common.module.ui.mine.activity.InspectionReportListActivity;
import com.common.module.ui.mine.activity.MessageDetailActivity;
import com.common.module.ui.mine.activity.MessageListActivity;
import com.common.module.ui.mine.activity.PasswordResetActivity;
import com.common.module.ui.mine.activity.PersonInfoActivity;
import com.common.module.ui.mine.adapter.InspectionReportListAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths under the mine tab's jobs: report drafts, messages, password reset, roles. */
@RunWith(AppTestRunner.class)
public class MineRulesTest {

    /**
     * Looks only at fragments still attached, so a notice that has already been dismissed does not
     * count; msg is compared with the fragment's "DATA" argument.
     */
    static boolean shown(FragmentActivity a, String msg) {
        return a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ToastDialogFragment && msg.equals(f.getArguments().getString("DATA")));
    }

    static void confirm(FragmentActivity a, String tag) {
        // Dialog fragments are added on a later pass of the main looper, and their view exists
        // only once created, so both the fragment and its view must be present before the button
        // can be found.
        Jobs.waitUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.dialog_confirm_btn).performClick();
        // Runs the click's posted work before returning, so callers see its effect straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The adapter's data list is read directly instead of the shown rows; at() allows for it being
     * null before the first load.
     */
    static List<InspectionReportItem> reports(InspectionReportListActivity list) {
        return ((InspectionReportListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).getDataList();
    }

    static int at(InspectionReportListActivity list, String id) {
        List<InspectionReportItem> items = reports(list);
        // Gives the id's position in the adapter data, or -1 when nothing is loaded yet or the id
        // is absent; for example, ids [71, 75, 76] give at("75") = 1, which row() then uses as the
        // row position.
        return items == null ? -1 : items.stream().map(InspectionReportItem::getId).toList().indexOf(id);
    }

    static InspectionReportListActivity reportList() {
        mine("zhangsan", R.id.rl_inspection_report);
        InspectionReportListActivity list = Jobs.next(InspectionReportListActivity.class);
        // Both 75 and 76 are waited for because the tests below tap either of them.
        Jobs.waitUntil(() -> at(list, "75") >= 0 && at(list, "76") >= 0);
        return list;
    }

    /** Another's draft neither opens nor deletes, a generated report never deletes, one's own draft reopens. */
    @Test
    public void reportListOpensDraftsOnlyForTheirCreatorAndDeletesOnlyDrafts() {
        InspectionReportListActivity list = reportList();
        View rows = list.findViewById(R.id.recyclerView);
        // Report 76 is a draft created by another user: tapping it shows a refusal notice and
        // starts no editor.
        row(rows, at(list, "76")).performClick();
        Jobs.waitUntil(() -> shown(list, "暂无法查看李四创建的报告"));
        // Report 71 already has a generated report, so a long press only shows a notice and no
        // delete confirmation appears, as the next assertion checks.
        row(rows, at(list, "71")).performLongClick();
        Jobs.waitUntil(() -> shown(list, "无法删除已经生成报告的巡检"));
        assertNull(list.getSupportFragmentManager().findFragmentByTag("save_image_dialog"));
        // A long press on another user's draft does show the confirmation; the refusal comes as a
        // toast only after confirming.
        row(rows, at(list, "76")).performLongClick();
        confirm(list, "save_image_dialog");
        Jobs.waitUntil(() -> "只能删除自己的草稿".equals(ShadowToast.getTextOfLatestToast()));
        row(rows, at(list, "75")).performClick();
        Bundle draft = Jobs.nextIntent(InspectionReportAddSecondStep.class).getBundleExtra("bundle");
        // DATA and DATA2 are joined so both are checked in one assertion: DATA is the report id
        // "75" and DATA2 is "1002".
        assertEquals("75 1002", draft.getString("DATA") + " " + draft.getString("DATA2"));
    }

    /** A chosen range leaves out the reports checked before it; reset brings them back. */
    @Test
    public void reportListNarrowsToTheChosenDates() {
        InspectionReportListActivity list = reportList();
        Jobs.click(list, R.id.ll_date_time);
        DateTimeSelectDialogActivity range = Jobs.next(DateTimeSelectDialogActivity.class);
        // The range callbacks are fed directly: first the start two days back (false), then the
        // end today (true).
        range.onCalendarRangeSelect(DeviceSteps.daysAgo(2), false);
        range.onCalendarRangeSelect(DeviceSteps.daysAgo(0), true);
        Jobs.click(range, R.id.tv_ok);
        // Report 75 falls outside the range and disappears, while 73 stays in it.
        Jobs.waitUntil(() -> at(list, "75") < 0 && at(list, "73") >= 0);
        Jobs.click(list, R.id.tv_reset_time);
        Jobs.waitUntil(() -> at(list, "75") >= 0);
    }

    /** A reopened draft keeps its conclusion and flips saved results; save needs an opinion, generate not; three photos. */
    @Test
    public void draftEditKeepsItsConclusionAndTakesThreePhotos() throws Exception {
        InspectionReportListActivity list = reportList();
        row(list.findViewById(R.id.recyclerView), at(list, "75")).performClick();
        InspectionReportAddSecondStep two = Jobs.next(InspectionReportAddSecondStep.class);
        View items = two.findViewById(R.id.recyclerView);
        View photos = two.findViewById(R.id.rv_pic);
        // The draft has loaded once it shows two check items, three result options and a non-empty
        // conclusion.
        Jobs.waitUntil(() -> count(items) == 2 && count(two.findViewById(R.id.recyclerView_result)) == 3
                && text(two, R.id.ed_inspection_result).length() > 0);
        // Tapping the first check item flips its saved result; the final assertion expects it to
        // read 1.
        row(items, 0).performClick();
        MineJobsTest.grantStorage();
        // Each pass taps tile n, chooses the second entry of the chooser dialog, hands back a
        // picked image, and waits for the dialog shown during the upload to close before the next
        // tile is used.
        for (int n = 0; n < 3; n++) {
            row(photos, n).findViewById(R.id.pic_iv).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            Intent pick = shadowOf(two).getNextStartedActivityForResult().intent;
            shadowOf(two).receiveResult(pick, Activity.RESULT_OK, MineJobsTest.picked());
            Dialog wait = ShadowDialog.getLatestDialog();
            Jobs.waitUntil(() -> !wait.isShowing());
        }
        assertEquals(3, count(photos));

        // A blank opinion is refused by save, but generate accepts it.
        Jobs.type(two, R.id.ed_inspection_result, " ");
        Jobs.click(two, R.id.tv_save_submit);
        assertTrue(shown(two, "巡检结论意见不能为空"));
        Jobs.click(two, R.id.tv_inspection_report_submit);
        Jobs.waitUntil(() -> shown(two, "巡检报告生成成功"));
        // The list does not learn of the change by itself, so each poll calls onRefresh until
        // report 75 shows status 1.
        Jobs.waitUntil(() -> {
            list.onRefresh();
            return at(list, "75") >= 0 && reports(list).get(at(list, "75")).getStatus() == 1;
        });
        InspectionReportItem done = reports(list).get(at(list, "75"));
        // Expected "3 1 0 3": report result 3, first item result 1 (the one flipped above), second
        // item 0, and three image URLs.
        assertEquals("3 1 0 3", done.getResult() + " " + done.getCheckItems().get(0).getResult() + " "
                + done.getCheckItems().get(1).getResult() + " " + done.getImgUrls().size());
    }

    /** Opening a message reads it and follows an alarm link as an alarm; deleting and cleaning update list and count. */
    @Test
    public void messagesReadOnOpenDeleteAndCleanAll() {
        MainActivity main = mine("sunqi", 0);
        // The unread badge shows 2 before any message is opened.
        Jobs.waitUntil(() -> "2".equals(text(main, R.id.tv_message_num)));
        Jobs.click(main, R.id.rl_message);
        MessageListActivity list = Jobs.next(MessageListActivity.class);
        View rows = list.findViewById(R.id.recyclerView);
        // The list title carries the unread count in brackets, and there are three rows in total.
        Jobs.waitUntil(() -> text(list, R.id.tv_title).endsWith("(2)") && count(rows) == 3);
        row(rows, 0).performClick();
        MessageDetailActivity detail = Jobs.next(MessageDetailActivity.class);
        Jobs.waitUntil(() -> "设备报警通知".equals(text(detail, R.id.tv_message_title)));
        TextView message = detail.findViewById(R.id.tv_message);
        Spanned spanned = (Spanned) message.getText();
        // Calls the first ClickableSpan in the message text, as a tap on the link would.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(message);
        Bundle alarm = Jobs.nextIntent(FaultAlarmDetailActivity.class).getBundleExtra("bundle");
        // The alarm screen gets DATA "5004" as a string and DATA2 as the int 2.
        assertEquals("5004 2", alarm.getString("DATA") + " " + alarm.getInt("DATA2"));
        // Opening the message marks it read, so after refreshing, the unread count in the title
        // drops to 1.
        Jobs.waitUntil(() -> {
            list.onRefresh();
            return text(list, R.id.tv_title).endsWith("(1)");
        });
        // the refreshes asked for above all land before a row is chosen
        Jobs.settle();
        // Deleting through delete_dialog leaves two rows, and the title loses its bracketed count,
        // matching the plain title resource.
        row(rows, 1).performLongClick();
        confirm(list, "delete_dialog");
        Jobs.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(rows) == 2
                && text(list, R.id.tv_title).equals(list.getString(R.string.mine_message_notice_title)));
        // The right option clears every message after the clean_dialog is confirmed.
        Jobs.click(list, R.id.tv_right_option);
        confirm(list, "clean_dialog");
        Jobs.waitUntil(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()) && count(rows) == 0);
    }

    /** A mismatched confirmation is refused on the screen; a wrong SMS code shows the server's message. */
    @Test
    public void passwordResetRefusesMismatchAndWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login, R.id.tv_forgot_pwd);
        PasswordResetActivity reset = Jobs.next(PasswordResetActivity.class);
        Jobs.type(reset, R.id.ed_phone, "13800000002");
        String code = Jobs.smsCode(() -> Jobs.click(reset, R.id.tv_send_code));
        // Picks a code that is surely wrong: if the real code is "000000" it types "111111",
        // otherwise "000000".
        Jobs.type(reset, R.id.ed_sms_code, code.equals("000000") ? "111111" : "000000");
        Jobs.type(reset, R.id.ed_password, "654321");
        // The mismatched confirmation is caught on the screen before any request is made.
        Jobs.type(reset, R.id.ed_password_confirm, "654320");
        Jobs.click(reset, R.id.tv_submit);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        Jobs.type(reset, R.id.ed_password_confirm, "654321");
        Jobs.click(reset, R.id.tv_submit);
        Jobs.waitUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reset keeps the screen open.
        assertFalse(reset.isFinishing());
        // A login with "123456" still works afterwards.
        Jobs.login("lisi", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
    }

    /** The role picker offers only the roles of the app's platform. */
    @Test
    public void roleChoiceOffersOnlyTheAppsRoles() {
        mine("wangwu", R.id.rl_person_info);
        PersonInfoActivity info = Jobs.next(PersonInfoActivity.class);
        Jobs.click(info, R.id.rl_role_name);
        // The wheel's displayed values are joined with commas, so the assertion proves exactly one
        // role is offered.
        assertEquals("维修工程师", String.join(",", wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getDisplayedValues()));
    }
}
