/*
 * Exercises the mine tab end to end under Robolectric: person-info edits, logout and account
 * cancellation, password reset by SMS code, feedback with a photo, messages, collections, SIM
 * warnings, the knowledge library, inspection reports, and the order plan and about screens.
 * mineScreen logs in, chooses a role through the picker when none is stored, builds MainActivity
 * from the intent the login started, waits for the role's operations and opens the fourth tab. The
 * tests then take each started screen through Jobs and poll with Jobs.waitUntil until answers
 * show. The static helpers lay out list rows, read texts, turn picker wheels, fake a picked image
 * and confirm tagged dialogs.
 */
package com.common.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.db.UserStore;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.PasswordResetActivity;
import com.common.module.ui.mine.activity.BindNewPhoneActivity;
import com.common.module.ui.mine.activity.PersonInfoActivity;
import com.common.module.ui.mine.activity.PersonInfoModifyActivity;
import com.common.module.AppTestRunner;
import com.common.module.ui.base.activity.DocWebActivity;
import com.common.module.ui.dialog.activity.UpdateApkDialogActivity;
import com.common.module.ui.mine.activity.AboutActivity;
import com.common.module.ui.mine.activity.InspectionReportAddOneStep;
import com.common.module.ui.mine.activity.InspectionReportAddSecondStep;
import com.common.module.ui.mine.activity.InspectionReportDetailActivity;
import com.common.module.ui.mine.activity.InspectionReportListActivity;
import com.common.module.ui.mine.activity.KnowledgeLibActivity;
import com.common.module.ui.mine.activity.KnowledgeLibHomeActivity;
import com.common.module.ui.mine.activity.OrderPlanActivity;
import com.common.module.ui.mine.activity.OrderRemarkListActivity;
import com.google.android.material.tabs.TabLayout;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.mine.DeviceOtherCollectionListFragment;
import com.common.module.ui.mine.activity.DeviceCollectionHomeActivity;
import com.common.module.ui.mine.activity.DevicesCollectionActivity;
import com.common.module.ui.mine.activity.DevicesWarningActivity;
import com.common.module.ui.mine.activity.DevicesWarningHomeActivity;
import com.common.module.ui.mine.activity.FaultAlarmCollectionActivity;
import com.common.module.ui.mine.activity.FeedbackActivity;
import com.common.module.ui.mine.activity.MessageDetailActivity;
import com.common.module.ui.mine.activity.MessageListActivity;
import com.common.module.ui.workbench.activity.WorkDetailActivity;
import com.common.module.widget.refresh.XRecyclerView;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's jobs, from the login screen through the fourth tab of the main screen. */
@RunWith(AppTestRunner.class)
public class MineJobsTest {

    /** Logs in, opens the mine tab and taps one of its entries. */
    static MainActivity mine(String user, int entry) {
        // Returns only the activity; a caller that must pause and resume the main screen uses
        // mineScreen for its controller instead.
        return mineScreen(user, entry).get();
    }

    /**
     * An entry of 0 opens the tab and taps nothing; any other value is a view id that is clicked
     * on the main screen.
     */
    static ActivityController<MainActivity> mineScreen(String user, int entry) {
        Jobs.login(user, "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        // An empty role code after login is taken to mean a role picker is showing, so its first
        // option is chosen before the main screen starts.
        if (TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())) {
            pick(0);
        }
        // Jobs.nextIntent gives only the intent. Building the activity from it with setup runs
        // create, start and resume, which Robolectric does not do on its own for started intents.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, Jobs.nextIntent(MainActivity.class)).setup();
        MainActivity main = screen.get();
        // The entries' screens read the role's operations, which the main screen fetches first.
        Jobs.waitUntil(() -> UserStore.getInstances().getUserOperations() != null);
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        // Idling lets the tab switch and the mine fragment's views exist before the entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        if (entry != 0) {
            Jobs.click(main, entry);
        }
        return screen;
    }

    /** The n-th data row (headers and footer left aside) of the list, laid out. */
    static View row(View list, int n) {
        RecyclerView rv = (RecyclerView) list;
        shadowOf(Looper.getMainLooper()).idle();
        // RecyclerView creates its child views only during layout, so the list is measured at 1080
        // wide and at most 4000 high, then laid out. Rows past that height are never created and
        // cannot be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            // Holders whose class names start with XRecyclerView's name are skipped as its own
            // rows, and n counts down only over the rest. For children [header, A, B] with n = 1,
            // the header is skipped, A fails 1 == 0 and leaves n at 0, and B matches.
            if (!(rv.getChildViewHolder(child).getClass().getName().startsWith(XRecyclerView.class.getName())) && n-- == 0) {
                return child;
            }
        }
        // Reached when fewer than n + 1 data rows were laid out.
        throw new AssertionError("no row");
    }

    static int count(View list) {
        // Reads the adapter's count, not the laid-out children, so it needs no layout pass.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        // Fails with an exception if the id is not in the activity or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns the latest picker's wheel to the option and taps its finish button. */
    static void pick(int option) {
        // Takes the most recently shown dialog, so a picker must be the latest dialog when this
        // runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // setValue does not notify the picker's change listener, so the finish button's handler is
        // expected to read the wheel's current value.
        wheel(root).setValue(option);
        root.findViewById(R.id.tv_finish).performClick();
        // Idling runs the handling of the choice before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps until the tap opens a picker (its options load first), then picks the option. */
    static void tapAndPick(Activity a, int id, int option) {
        // a tap before the screen's choices have arrived asks for them again and builds a second picker
        Jobs.settle();
        // Each poll clicks again, and the wait ends only once the latest dialog is showing and
        // contains a NumberPicker.
        Jobs.waitUntil(() -> {
            Jobs.click(a, id);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && wheel(d.getWindow().getDecorView()) != null;
        });
        pick(option);
    }

    /**
     * Searches depth first and returns the first NumberPicker in child order, or null when the
     * tree has none.
     */
    static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = wheel(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** A picked image file as the system picker hands it back. */
    static Intent picked() throws Exception {
        // Each call creates a new file in the default temporary directory.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes the first four bytes of the PNG signature, so the file exists and has
            // content.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The file URI goes in the intent's data field, where an image-pick result carries it.
        return new Intent().setData(Uri.fromFile(f));
    }

    static void grantStorage() {
        // Grants storage and camera permissions to the application; the photo tests call this
        // before tapping a photo entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Confirms the warning dialog the screen added under the tag. */
    static void confirm(PersonInfoActivity info, String tag) {
        // The dialog fragment is added after the tap, so the lookup waits for the tag. The confirm
        // button is then found in the fragment's own view.
        Jobs.waitUntil(() -> info.getSupportFragmentManager().findFragmentByTag(tag) != null);
        info.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.dialog_confirm_btn).performClick();
    }

    @Test
    public void personInfoNamePhotoRoleLogoutInvalidate() throws Exception {
        MainActivity main = mine("zhaoliu", R.id.rl_person_info);
        assertEquals("赵六", text(main, R.id.tv_name));
        // Built from the started intent rather than taken with Jobs.next, so the controller can
        // later stop and resume the screen.
        ActivityController<PersonInfoActivity> infoScreen =
                Robolectric.buildActivity(PersonInfoActivity.class, Jobs.nextIntent(PersonInfoActivity.class)).setup();
        PersonInfoActivity info = infoScreen.get();
        // The phone number arrives from a request, so the test polls for it.
        Jobs.waitUntil(() -> "13800000006".equals(text(info, R.id.tv_phone)));

        Jobs.click(info, R.id.rl_name);
        PersonInfoModifyActivity modify = Jobs.next(PersonInfoModifyActivity.class);
        Jobs.type(modify, R.id.ed_name, "赵小六");
        Jobs.click(modify, R.id.tv_save);
        Jobs.waitUntil(() -> "更新名字成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赵小六", UserStore.getInstances().getUserValue().getName());
        // The main screen shows the new name without being resumed, so the change reaches the mine
        // tab while it sits in the background.
        assertEquals("赵小六", text(main, R.id.tv_name));

        grantStorage();
        Jobs.click(info, R.id.rl_head_image);
        // The head-image tap starts an activity for a result, which the test answers with the fake
        // image and RESULT_OK.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, picked());
        Jobs.waitUntil(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserStore.getInstances().getUserValue().getPhoto().contains("/files/1/"));

        Jobs.click(info, R.id.rl_role_name);
        // Option 1 on the role picker is expected to update the role name on both screens and the
        // role code in the store.
        pick(1);
        assertEquals("维修工程师", text(info, R.id.tv_role_name));
        assertEquals("维修工程师", text(main, R.id.tv_role_name));
        assertEquals("maintainer", UserStore.getInstances().getUserRoleCode());

        // a new phone number shows on return
        Jobs.click(info, R.id.rl_phone);
        BindNewPhoneActivity bind = Jobs.next(BindNewPhoneActivity.class);
        Jobs.type(bind, R.id.ed_phone, "13800000016");
        // Jobs.smsCode runs the send-code click and returns the code, which is typed before
        // submitting.
        Jobs.type(bind, R.id.ed_sms_code, Jobs.smsCode(() -> Jobs.click(bind, R.id.tv_send_code)));
        Jobs.click(bind, R.id.tv_submit);
        Jobs.waitUntil(bind::isFinishing);
        // Cycling the person-info screen through stop and restart runs its resume path, where the
        // new number is expected to be read again.
        infoScreen.pause().stop().restart().resume();
        assertEquals("13800000016", text(info, R.id.tv_phone));

        Jobs.click(info, R.id.rl_logout);
        confirm(info, "logout_dialog");
        Jobs.nextIntent(LoginActivity.class);
        assertTrue(!UserStore.getInstances().isLogin());

        // A second login with the same user; the role code is now stored, so mineScreen skips the
        // picker.
        mine("zhaoliu", R.id.rl_person_info);
        PersonInfoActivity again = Jobs.next(PersonInfoActivity.class);
        Jobs.click(again, R.id.tv_invalid_account);
        confirm(again, "ia_dialog");
        Jobs.waitUntil(() -> "注销账号成功！".equals(ShadowToast.getTextOfLatestToast()));
        Jobs.nextIntent(LoginActivity.class);
        // After cancellation, the same credentials are expected to be refused with the
        // cancelled-account toast.
        Jobs.login("zhaoliu", "123456");
        Jobs.waitUntil(() -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordResetBySmsCode() {
        // Two passes, first to a new password and then back, so the account's password ends where
        // it began. Each pass logs in with the password just set.
        for (String password : new String[]{"654321", "123456"}) {
            LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
            Jobs.click(login, R.id.tv_forgot_pwd);
            PasswordResetActivity reset = Jobs.next(PasswordResetActivity.class);
            Jobs.type(reset, R.id.ed_phone, "13800000003");
            String code = Jobs.smsCode(() -> Jobs.click(reset, R.id.tv_send_code));
            Jobs.type(reset, R.id.ed_sms_code, code);
            Jobs.type(reset, R.id.ed_password, password);
            Jobs.type(reset, R.id.ed_password_confirm, password);
            Jobs.click(reset, R.id.tv_submit);
            Jobs.waitUntil(reset::isFinishing);
            Jobs.login("wangwu", password);
            Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        }
    }

    /** Mine tab → feedback, where the photo tile's album choice hands back the picked image. */
    static FeedbackActivity feedbackWithPicked(Intent picked) {
        mine("zhangsan", R.id.rl_feedback);
        FeedbackActivity feedback = Jobs.next(FeedbackActivity.class);
        grantStorage();
        // Clicking the first cell of the photo grid opens an AlertDialog list, and position 1 of
        // that list is taken as the album choice.
        row(feedback.findViewById(R.id.rv_pic), 0).findViewById(R.id.pic_iv).performClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks position 1 with id 1 and no view.
        items.performItemClick(null, 1, 1);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, picked);
        return feedback;
    }

    @Test
    public void feedbackWithPhoto() throws Exception {
        FeedbackActivity feedback = feedbackWithPicked(picked());
        // Expects two cells in the photo grid after one image is picked.
        assertEquals(2, count(feedback.findViewById(R.id.rv_pic)));
        Jobs.type(feedback, R.id.ed_feedback_content, "设备列表加载慢");
        Jobs.click(feedback, R.id.tv_feedback_submit);
        // Success shows as a ToastDialogFragment rather than a toast, so the wait checks the
        // fragments.
        Jobs.waitUntil(() -> feedback.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.common.module.ui.dialog.ToastDialogFragment));
    }

    /** A picked photo that is gone before it uploads ends the wait with the failure notice. */
    @Test
    public void feedbackPhotoThatIsGoneSaysTheUploadFailed() throws Exception {
        Intent gone = picked();
        // Deleting the file keeps its URI in the intent, so the pick itself succeeds while reading
        // the image for upload cannot.
        new File(gone.getData().getPath()).delete();
        feedbackWithPicked(gone);
        Jobs.waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesUnreadListDetail() {
        // The controller is kept so the main screen can be cycled later and its badge rechecked.
        ActivityController<MainActivity> mainScreen = mineScreen("wangwu", 0);
        MainActivity main = mainScreen.get();
        Jobs.waitUntil(() -> "1".equals(text(main, R.id.tv_message_num)));
        Jobs.click(main, R.id.rl_message);
        MessageListActivity list = Jobs.next(MessageListActivity.class);
        // The title ending in "(1)" reflects one unread message, and the list must hold exactly
        // one row.
        Jobs.waitUntil(() -> text(list, R.id.tv_title).endsWith("(1)") && count(list.findViewById(R.id.recyclerView)) == 1);
        row(list.findViewById(R.id.recyclerView), 0).performClick();
        MessageDetailActivity detail = Jobs.next(MessageDetailActivity.class);
        Jobs.waitUntil(() -> "工单派发通知".equals(text(detail, R.id.tv_message_title)));
        TextView message = detail.findViewById(R.id.tv_message);
        Spanned spanned = (Spanned) message.getText();
        // Robolectric does not route touches to text spans, so the first clickable span is invoked
        // directly. It is expected to open WorkDetailActivity with "31005" as DATA.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("31005", Jobs.nextIntent(WorkDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
        // Each poll refreshes the list, until the title falls back to the plain resource string
        // with no unread count.
        Jobs.waitUntil(() -> {
            list.onRefresh();
            return text(list, R.id.tv_title).equals(list.getString(R.string.mine_message_notice_title));
        });
        // back on the mine tab, the badge is gone
        mainScreen.pause().stop().restart().resume();
        Jobs.waitUntil(() -> main.findViewById(R.id.tv_message_num).getVisibility() == View.GONE);
    }

    @Test
    public void collectionsByTypeSearchAndFaultAlarm() {
        MainActivity main = mine("zhangsan", R.id.rl_collection_devices);
        DevicesCollectionActivity devices = Jobs.next(DevicesCollectionActivity.class);
        Jobs.waitUntil(() -> count(devices.findViewById(R.id.recyclerView)) > 0);
        // The title opens a collection-type picker, and option 1 is expected to put a
        // DeviceOtherCollectionListFragment in place.
        tapAndPick(devices, R.id.tv_title, 1);
        Jobs.waitUntil(() -> devices.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DeviceOtherCollectionListFragment && f.getView() != null));
        Fragment other = devices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceOtherCollectionListFragment).findFirst().get();
        // That fragment's list is looked up in its own view, not the activity's.
        Jobs.waitUntil(() -> count(other.getView().findViewById(R.id.recyclerView)) > 0);
        assertTrue(text(devices, R.id.tv_title).endsWith("收藏页"));

        Jobs.click(devices, R.id.iv_right_option);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "南沙港");
        Jobs.click(search, R.id.tv_search);
        DeviceCollectionHomeActivity found = Jobs.next(DeviceCollectionHomeActivity.class);
        Jobs.waitUntil(() -> count(found.findViewById(R.id.recyclerView)) == 1);

        // Robolectric keeps the main activity usable behind the started screens, so its next entry
        // is clicked directly.
        Jobs.click(main, R.id.rl_collection_fault_alarm);
        FaultAlarmCollectionActivity faults = Jobs.next(FaultAlarmCollectionActivity.class);
        Jobs.waitUntil(() -> count(faults.findViewById(R.id.recyclerView)) >= 1);
        Jobs.click(faults, R.id.tv_right_option);
        // The filter choice shows in a PopupWindow, taken from the application's shadow as the
        // latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_alarm).performClick();
        Jobs.waitUntil(() -> "报警".equals(text(faults, R.id.tv_right_option)));
        // Choosing a filter reloads with a dialog showing, so the wait needs that dialog closed
        // and exactly one row.
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && count(faults.findViewById(R.id.recyclerView)) == 1);
        row(faults.findViewById(R.id.recyclerView), 0).performClick();
        assertEquals("5004", Jobs.nextIntent(FaultAlarmDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
    }

    @Test
    public void simWarningsAndSearch() {
        mine("zhangsan", R.id.rl_devices_warning);
        DevicesWarningActivity warning = Jobs.next(DevicesWarningActivity.class);
        Jobs.waitUntil(() -> count(warning.findViewById(R.id.recyclerView)) > 0);
        // The total label is expected to embed the list's current count.
        assertEquals("预警列表（" + count(warning.findViewById(R.id.recyclerView)) + "）", text(warning, R.id.tv_total));
        row(warning.findViewById(R.id.recyclerView), 0).performClick();
        Jobs.nextIntent(DevicesDetailActivity.class);
        Jobs.click(warning, R.id.iv_right_option);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "P2022080104");
        Jobs.click(search, R.id.tv_search);
        DevicesWarningHomeActivity found = Jobs.next(DevicesWarningHomeActivity.class);
        Jobs.waitUntil(() -> count(found.findViewById(R.id.recyclerView)) == 1);
    }

    @Test
    public void knowledgeLibTabsDocSearch() {
        mine("zhangsan", R.id.rl_knowledge_lib);
        KnowledgeLibActivity lib = Jobs.next(KnowledgeLibActivity.class);
        TabLayout tabs = lib.findViewById(R.id.tab_layout);
        Jobs.waitUntil(() -> tabs.getTabCount() == 3);
        Jobs.waitUntil(() -> count(lib.findViewById(R.id.recyclerView)) == 3);
        row(lib.findViewById(R.id.recyclerView), 0).performClick();
        // The first document row is expected to open DocWebActivity with a DATA value ending in
        // "/docs/61".
        assertTrue(Jobs.nextIntent(DocWebActivity.class).getBundleExtra("bundle").getString("DATA").endsWith("/docs/61"));
        Jobs.click(lib, R.id.iv_right_option);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "蓄电池");
        Jobs.click(search, R.id.tv_search);
        KnowledgeLibHomeActivity found = Jobs.next(KnowledgeLibHomeActivity.class);
        Jobs.waitUntil(() -> count(found.findViewById(R.id.recyclerView)) == 1);
    }

    @Test
    public void inspectionReportAddDraftDeleteAndDetail() {
        mine("zhangsan", R.id.rl_inspection_report);
        InspectionReportListActivity list = Jobs.next(InspectionReportListActivity.class);
        View rows = list.findViewById(R.id.recyclerView);
        // Waiting for the bottom options too makes sure the list has finished loading before the
        // count is taken.
        Jobs.waitUntil(() -> count(rows) > 0 && list.findViewById(R.id.rl_bottom_options).getVisibility() == View.VISIBLE);
        // The count before adding, kept to check one added row and then its removal.
        int before = count(rows);
        Jobs.click(list, R.id.tv_new_inspection_report_btn);
        InspectionReportAddOneStep one = Jobs.next(InspectionReportAddOneStep.class);
        tapAndPick(one, R.id.ed_customer_name, 0);
        tapAndPick(one, R.id.ed_contract_no, 0);
        Jobs.waitUntil(() -> count(one.findViewById(R.id.recyclerView)) > 0);
        row(one.findViewById(R.id.recyclerView), 0).performClick();
        Jobs.click(one, R.id.tv_inspection_report_next);
        InspectionReportAddSecondStep two = Jobs.next(InspectionReportAddSecondStep.class);
        Jobs.waitUntil(() -> count(two.findViewById(R.id.recyclerView)) > 0 && count(two.findViewById(R.id.recyclerView_result)) > 0);
        // a remark typed and then cleared is saved empty
        View checks = two.findViewById(R.id.recyclerView);
        // The last check row's remark. Setting text and then clearing it lets the screen's text
        // handling see a change to empty, which the saved report is checked for.
        EditText other = row(checks, count(checks) - 1).findViewById(R.id.ed_remark);
        other.setText("无");
        other.setText("");
        Jobs.type(two, R.id.ed_inspection_result, "草稿");
        Jobs.click(two, R.id.tv_save_submit);
        Jobs.waitUntil(() -> two.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.common.module.ui.dialog.ToastDialogFragment));

        // Refreshing reloads the list, which should now hold the saved draft as one extra row.
        list.onRefresh();
        Jobs.waitUntil(() -> count(rows) == before + 1);
        // The newest report is expected first, and its last check item's result should be the
        // empty string.
        List<ReportCheckItem> saved = MineRulesTest.reports(list).get(0).getCheckItems();
        assertEquals("", saved.get(saved.size() - 1).getResultContent());
        // A long press adds a WarningDialogFragment, and confirming it deletes the row, bringing
        // the count back to what it was.
        row(rows, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.common.module.ui.dialog.WarningDialogFragment)
                .findFirst().get().getView().findViewById(R.id.dialog_confirm_btn).performClick();
        Jobs.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(rows) == before);

        // Index 1 skips the first data row and opens the second one's detail.
        row(rows, 1).performClick();
        InspectionReportDetailActivity detail = Jobs.next(InspectionReportDetailActivity.class);
        Jobs.waitUntil(() -> text(detail, R.id.tv_check_time).contains("至"));
        // The maximum voltage is expected in kV with three decimals, and the load rate as a
        // percentage.
        Jobs.waitUntil(() -> text(detail, R.id.tv_maxVoltage).matches("最大电压：0\\.\\d{3}kV")
                && text(detail, R.id.tv_loadRate).matches("负载率：[\\d.]+%"));
    }

    @Test
    public void orderPlanRemarksAbout() {
        // The order plan, remarks and about screens are each opened from the main screen's
        // entries.
        MainActivity main = mine("zhangsan", R.id.rl_order_plan);
        OrderPlanActivity plan = Jobs.next(OrderPlanActivity.class);
        Jobs.waitUntil(() -> text(plan, R.id.tv_month_schedule).contains("月"));
        Jobs.click(main, R.id.rl_order_remark);
        OrderRemarkListActivity remarks = Jobs.next(OrderRemarkListActivity.class);
        Jobs.waitUntil(() -> count(remarks.findViewById(R.id.recyclerView)) > 0);
        Jobs.click(main, R.id.rl_about);
        AboutActivity about = Jobs.next(AboutActivity.class);
        assertTrue(text(about, R.id.tv_version).startsWith("v"));
        Jobs.click(about, R.id.rl_app_update);
        // Each poll takes one started intent; the wait ends when UpdateApkDialogActivity has been
        // started from the about screen.
        Jobs.waitUntil(() -> {
            Intent started = shadowOf(about).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && UpdateApkDialogActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }
}
