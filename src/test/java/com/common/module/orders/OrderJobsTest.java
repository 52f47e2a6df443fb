/*
 * Robolectric tests for work orders: creating one from four entry points, listing, searching,
 * showing detail and log, every operation, and the role and status rules behind them. Helpers sign
 * in (choosing a role on a wheel when asked), open screens with a Bundle stored under "bundle",
 * locate views by depth-first search, and flatten visible text into "|"-separated strings that the
 * asserts search. OPENED maps every activity started through start or open to its controller; it
 * is cleared before each test so that a detail closed by an operation can be destroyed. call
 * reaches the backend directly with the stored token to change state outside the UI, so a login
 * must come before it, as before any detail or create screen.
 */
package com.common.module.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.dialog.activity.OrderCompaleteDialogActivity;
import com.common.module.ui.dialog.activity.OrderExecutionDialogActivity;
import com.common.module.ui.dialog.activity.OrderFinishExamineDialogActivity;
import com.common.module.ui.dialog.activity.OrderFinishServiceDialogActivity;
import com.common.module.ui.dialog.activity.OrderReviewVisitDialogActivity;
import com.common.module.ui.dialog.activity.OrderSentDialogActivity;
import com.common.module.ui.dialog.activity.WorkDeviceSelectDialogActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.workbench.activity.WorkCreateActivity;
import com.common.module.ui.workbench.activity.WorkDetailActivity;
import com.common.module.ui.workbench.activity.WorkListHomeActivity;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.devices.activity.SearchOrderActivity;
import com.common.module.ui.workbench.activity.AreaReportDetailActivity;
import com.common.module.ui.workbench.activity.WorkLogActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Work orders: create (four entries), list and search, detail and log, the operations and the rules they rest on. */
@RunWith(AppTestRunner.class)
public class OrderJobsTest {

    @Before
    public void forgetOpenedScreens() {
        // Drops the controllers left over from an earlier test, so lookups by activity see only
        // this test's screens.
        OPENED.clear();
    }

    /** Logs in (a role index picks among two roles) and waits until the role's operations are known. */
    static MainActivity login(String user, int role, String operation) {
        // The test is ready once the user store lists the named operation.
        return login(user, role, () -> UserStore.getInstances().hasOperation(operation));
    }

    static MainActivity login(String user, int role, BooleanSupplier ready) {
        Jobs.login(user, "123456");
        // A negative role skips the role dialog; otherwise the dialog must be showing before its
        // wheel can be turned.
        if (role >= 0) {
            Jobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            pick(role);
        }
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        // MainActivity is taken only after the login is stored, and operations are awaited after
        // that because they load separately.
        MainActivity main = Jobs.next(MainActivity.class);
        Jobs.waitUntil(ready);
        return main;
    }

    /** Screens opened here, so that one that finished can be destroyed as Android does (it then leaves EventBus). */
    static final Map<Activity, ActivityController<?>> OPENED = new HashMap<>();

    /**
     * Screens read their arguments from the "bundle" extra.
     */
    static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume; the controller is kept so
        // the screen can be destroyed later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.put(controller.get(), controller);
        return controller.get();
    }

    /** Turns the latest picker's wheel to the option and confirms it. */
    static void pick(int option) {
        // The wheel may be added after the dialog appears, so the wait checks for a NumberPicker
        // as well.
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof NumberPicker) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(root, v -> v instanceof NumberPicker)).setValue(option);
        // The confirm control is either the tv_finish view or a TextView reading "确定", whichever
        // comes first in depth-first order.
        find(root, v -> v.getId() == R.id.tv_finish || v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, Predicate<View> match) {
        // Pre-order: the view itself is tested before its children, and null means there was no
        // match anywhere in the subtree.
        if (match.test(v)) {
            return v;
        }
        // The instanceof check ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All text shown in a view tree. */
    static String texts(View view) {
        // Invisible and gone subtrees give nothing, so a hidden bottom menu adds no button text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView adds its text followed by "|"; a row showing "ZV-800" and "详情" yields
        // "ZV-800|详情|", so a search for "ZV-800|" matches the whole text.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, String text) {
        // Only direct children of the list count as rows; the first one whose text contains the
        // string is returned.
        return find(list, v -> v.getParent() == list && texts(v).contains(text));
    }

    static void tapRow(RecyclerView list, String text) {
        // Rows appear only after the list loads, so the wait comes before the tap; the idle then
        // runs the tap's posted work.
        Jobs.waitUntil(() -> row(list, text) != null);
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picked image file as the system picker hands it back. */
    static Intent picked() throws Exception {
        File f = File.createTempFile("pick", ".png");
        // The file holds only the first four bytes of the PNG signature; the screen receives it as
        // a file Uri.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Confirms the "added" notice of the create screen and follows it to the new order's detail. */
    static WorkDetailActivity confirmCreated(WorkCreateActivity create) {
        Jobs.click(create, R.id.tv_area_report_submit);
        // The notice is a dialog fragment added later, so its tag is polled for.
        Jobs.waitUntil(() -> create.getSupportFragmentManager().findFragmentByTag("common_toast_dialog") != null);
        View notice = create.getSupportFragmentManager().findFragmentByTag("common_toast_dialog").getView();
        assertEquals("新增成功", ((TextView) notice.findViewById(R.id.dialog_content_tv)).getText().toString());
        notice.findViewById(R.id.dialog_confirm_btn).performClick();
        // The detail is started through start(), so it is recorded in OPENED and can be destroyed
        // by confirm.
        WorkDetailActivity detail = start(WorkDetailActivity.class, Jobs.nextIntent(WorkDetailActivity.class));
        // A non-empty order id shows the detail has loaded.
        Jobs.waitUntil(() -> text(detail, R.id.tv_order_id).length() > 0);
        return detail;
    }

    static Bundle data(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", value);
        return bundle;
    }

    /** A work order's detail as a list row or a message opens it. */
    static WorkDetailActivity detail(String workId) {
        WorkDetailActivity detail = open(WorkDetailActivity.class, data(workId));
        Jobs.waitUntil(() -> text(detail, R.id.tv_order_id).length() > 0);
        return detail;
    }

    /** The create screen opened with the Bundle of a device (1) or fault (2) entry. */
    static WorkCreateActivity create(String business, int type, String deviceId) {
        // DATA is the business id (a device or fault id), DATA2 is the entry type, and DATA3 is
        // the device id.
        Bundle bundle = data(business);
        bundle.putInt("DATA2", type);
        bundle.putString("DATA3", deviceId);
        return open(WorkCreateActivity.class, bundle);
    }

    /** Title, service type, work type and description: what no entry fills in. */
    static void fillRest(WorkCreateActivity create, String title) {
        // A null title keeps whatever the entry put there, for instance the fault's title.
        if (title != null) {
            Jobs.type(create, R.id.ed_report_title, title);
        }
        // Both wheels take their first option.
        Jobs.click(create, R.id.ed_work_service_type);
        pick(0);
        Jobs.click(create, R.id.ed_work_type);
        pick(0);
        Jobs.type(create, R.id.ed_remark, "机组运行异常，需上门处理");
    }

    /** A new order made from device 1003; its contract and area manager come with the device. */
    static WorkDetailActivity orderFromDevice(String title) {
        WorkCreateActivity create = create("1003", 1, "1003");
        // The area manager is filled from the device, so the form is touched only after that load.
        Jobs.waitUntil(() -> text(create, R.id.ed_regional_manager).length() > 0);
        fillRest(create, title);
        return confirmCreated(create);
    }

    /** Taps through a photo tile: the album picker hands back one image. */
    static void addPhoto(Activity screen) throws Exception {
        // Granting permissions ahead of time means the photo tap goes straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView pics = screen.findViewById(R.id.rv_pic);
        Jobs.waitUntil(() -> pics.getChildCount() > 0);
        pics.getChildAt(0).findViewById(R.id.pic_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Chooses the second entry of the chooser, which starts the picker.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The request the screen started is answered with picked(), as the system picker would
        // answer it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked());
        // The photo is taken once the latest dialog stops showing.
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Mine tab → work orders → new: every field chosen by hand, devices from the contract, a photo; the order opens in its detail. */
    @Test
    public void createFromScratch() throws Exception {
        MainActivity main = login("zhangsan", -1, "addWork");
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        Jobs.click(main, R.id.rl_work_order);
        WorkListHomeActivity list = Jobs.next(WorkListHomeActivity.class);
        Jobs.click(list, R.id.tv_add_work);
        WorkCreateActivity create = Jobs.next(WorkCreateActivity.class);
        // The default device type shows that the form has loaded.
        Jobs.waitUntil(() -> "变频设备".equals(text(create, R.id.ed_device_type)));

        Jobs.type(create, R.id.ed_contract_no, "HT-2023-0207");
        // Typing the contract number opens a wheel of matches; the first one is taken and fills
        // the contract name.
        pick(0);
        assertEquals("恒通数据中心保障电源", text(create, R.id.tv_contract_name));
        Jobs.click(create, R.id.ed_regional_manager);
        // The first tap's dialog must close before a second tap opens the manager wheel, where the
        // second option is picked.
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Jobs.click(create, R.id.ed_regional_manager);
        pick(1);
        Jobs.type(create, R.id.ed_customer_name, "陈工");
        Jobs.type(create, R.id.ed_customer_phone, "13962001234");
        Jobs.click(create, R.id.tv_add_devices);
        // The device chooser is started from the intent the create screen issued.
        WorkDeviceSelectDialogActivity devices = Jobs.start(WorkDeviceSelectDialogActivity.class, Jobs.nextIntent(WorkDeviceSelectDialogActivity.class));
        tapRow(devices.findViewById(R.id.recyclerView), "ZV-800");
        Jobs.click(devices, R.id.tv_ok);
        // After a device is chosen, the placeholder that reads "no device data" is hidden.
        assertEquals(View.GONE, create.findViewById(R.id.tv_no_device_data).getVisibility());
        assertTrue(texts(create.findViewById(R.id.recycler_view_devices)).contains("ZV-800|详情|出厂编号|P2023020103|"));
        addPhoto(create);
        fillRest(create, "数据中心机组振动检查");

        WorkDetailActivity detail = confirmCreated(create);
        String shown = texts(detail.getWindow().getDecorView());
        // The flattened text is the failure message, so a failed check shows what the detail
        // displayed.
        assertTrue(shown, shown.contains("HT-2023-0207|") && shown.contains("陈工|") && shown.contains("13962001234|")
                && shown.contains("ZV-800|详情|出厂编号|P2023020103|") && shown.contains("机组运行异常"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recycler_view_image)).getAdapter().getItemCount());
    }

    /** From a device: its contract, customer and area manager fill in and lock; the order carries the device. */
    @Test
    public void createFromDevice() {
        login("zhangsan", -1, "addWork");
        WorkCreateActivity create = create("1003", 1, "1003");
        Jobs.waitUntil(() -> "张三".equals(text(create, R.id.ed_regional_manager)));
        assertEquals("HT-2023-0207", text(create, R.id.ed_contract_no));
        // The contract number comes from the device and is locked.
        assertTrue(!create.findViewById(R.id.ed_contract_no).isEnabled());
        fillRest(create, "A区变频机组巡检");
        String shown = texts(confirmCreated(create).getWindow().getDecorView());
        assertTrue(shown, shown.contains("ZV-800|") && shown.contains("张三/13800000001"));
    }

    /** From a fault: the title, the fault block and the device's contract fill in; the order is linked to the fault. */
    @Test
    public void createFromFault() {
        login("zhangsan", -1, "addWork");
        WorkCreateActivity create = create("5009", 2, "1003");
        // Fault 5009 on device 1003: both the fault number and the device's manager must be filled
        // before the form is checked.
        Jobs.waitUntil(() -> "5009".equals(text(create, R.id.tv_fault_no)) && "张三".equals(text(create, R.id.ed_regional_manager)));
        assertEquals("关联故障", text(create, R.id.tv_link_fault_title));
        assertEquals("苏州恒通数据科技有限公司(急停)", text(create, R.id.ed_report_title));
        assertEquals("HT-2023-0207", text(create, R.id.ed_contract_no));
        // A null title keeps the title built from the fault.
        fillRest(create, null);
        WorkDetailActivity detail = confirmCreated(create);
        Jobs.waitUntil(() -> texts(detail.findViewById(R.id.ll_fault_alarm)).contains("5009|"));
    }

    /** A request to the backend as the signed-in user, made outside this screen (another device or person). */
    static String call(String method, String path, String json) throws Exception {
        // The paths have no leading slash, so the app.host property must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.host") + path).openConnection();
        c.setRequestMethod(method);
        // Sends the token of the user stored by the last login.
        c.setRequestProperty("Authorization", "Bearer " + UserStore.getInstances().getTokenValue());
        // A body is sent only when JSON is given; a null value makes a bare request, as with the
        // PUT used in one test.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws when the reply status is an error, so a failed call fails the
        // test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** From an area report: the report fills the whole form; once the order exists the report is turned and its menu goes. */
    @Test
    public void createFromAreaReport() throws Exception {
        login("zhangsan", -1, "reportTurnWork");
        // Creates an area report through the API; the reply's data.id is the report id that the
        // detail screen opens.
        String reply = call("POST", "kttcy/device/v1/reportworks", "{\"title\":\"门诊楼机组排烟异常\",\"productType\":\"2\","
                + "\"workType\":\"3\",\"contractMainId\":\"25\",\"workDesc\":\"门诊楼机组排烟颜色异常\",\"priorityLevel\":2,"
                + "\"businessType\":1,\"businessId\":\"2002\"}");
        AreaReportDetailActivity report = open(AreaReportDetailActivity.class,
                data(JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString()));
        // The turn-into-order menu shows only while the report has not been turned into an order.
        Jobs.waitUntil(() -> report.findViewById(R.id.rl_order_bottom_menu).getVisibility() == View.VISIBLE);
        Jobs.click(report, R.id.tv_turn_report_btn);
        WorkCreateActivity create = Jobs.next(WorkCreateActivity.class);
        // Polls until the report has filled the service type, area manager and contract.
        Jobs.waitUntil(() -> "区域上报".equals(text(create, R.id.ed_work_service_type)) && text(create, R.id.ed_regional_manager).length() > 0
                && text(create, R.id.ed_contract_no).length() > 0);
        assertEquals("门诊楼机组排烟异常", text(create, R.id.ed_report_title));
        assertEquals("柴油发电机组", text(create, R.id.ed_device_type));
        assertEquals("巡检", text(create, R.id.ed_work_type));
        String shown = texts(confirmCreated(create).getWindow().getDecorView());
        assertTrue(shown, shown.contains("HT-2024-0033|") && shown.contains("DG-600|") && shown.contains("门诊楼机组排烟颜色异常"));
        // Once the order exists the report counts as turned, and its menu hides.
        Jobs.waitUntil(() -> report.findViewById(R.id.rl_order_bottom_menu).getVisibility() == View.GONE);
    }

    /** Mine tab → work orders: status tabs with counts filter the list; search finds an order by its title and opens it. */
    @Test
    public void listByStatusAndSearch() {
        MainActivity main = login("zhangsan", -1, "addWork");
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        Jobs.click(main, R.id.rl_work_order);
        WorkListHomeActivity list = Jobs.next(WorkListHomeActivity.class);
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Eight status tabs, and at least one row carrying the order-number label, show that the
        // list has loaded.
        Jobs.waitUntil(() -> tabs.getTabCount() == 8 && row(rows, "工单编号") != null);
        // The fifth tab's label includes its count in brackets.
        assertTrue(String.valueOf(tabs.getTabAt(4).getText()).startsWith("待审核("));
        tabs.getTabAt(4).select();
        Jobs.waitUntil(() -> row(rows, "移动电源车燃油系统检修") != null);
        // After switching tabs, no row shows the dispatch-pending or execution-pending status.
        assertTrue(texts(rows), !texts(rows).contains("待派单") && !texts(rows).contains("待执行"));

        Jobs.click(list, R.id.iv_right_option);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "南沙港");
        Jobs.click(search, R.id.tv_search);
        SearchOrderActivity found = Jobs.next(SearchOrderActivity.class);
        RecyclerView results = found.findViewById(R.id.recyclerView);
        tapRow(results, "南沙港市电异常排查");
        // The search for the port name leaves out the hospital's order.
        assertEquals(null, row(results, "京北医院"));
        WorkDetailActivity detail = Jobs.next(WorkDetailActivity.class);
        // The tapped result opens the detail of order 31002.
        Jobs.waitUntil(() -> "31002".equals(text(detail, R.id.tv_order_id)));
    }

    /** A work order's detail: staff, times, customer, linked fault and device; the toolbar icon opens its log. */
    @Test
    public void detailAndLog() {
        login("zhangsan", -1, "completedOrder");
        WorkDetailActivity detail = detail("31001");
        // The fault block and the customer address load separately, so both are awaited.
        Jobs.waitUntil(() -> texts(detail.findViewById(R.id.ll_fault_alarm)).contains("5007|")
                && text(detail, R.id.tv_customer_address).contains("叶城路"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王五/13800000003|") && shown.contains("ZV-500|") && shown.contains("HT-2023-0101|"));
        // The dispatch time row appears once an order has been dispatched.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_dispatchTime).getVisibility());
        Jobs.click(detail, R.id.iv_right_option);
        WorkLogActivity log = Jobs.next(WorkLogActivity.class);
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        // The log lists the on-site entry and the staff split.
        Jobs.waitUntil(() -> row(rows, "已到现场") != null && row(rows, "王五负责，李四协助") != null);
    }

    /** Taps an operation button and returns the dialog screen it opens (the dispatch button waits for the staff list). */
    static <T extends Activity> T operate(WorkDetailActivity detail, int button, Class<T> dialog) {
        // Fails early if the operation is not offered in the current status and role.
        assertEquals(View.VISIBLE, detail.findViewById(button).getVisibility());
        Jobs.click(detail, button);
        Intent intent = started(dialog);
        // When no dialog has started yet, the detail was busy; for dispatch it is loading staff.
        // The test waits for the dialog shown meanwhile to close, then taps again.
        if (intent == null) {
            Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            Jobs.click(detail, button);
            intent = started(dialog);
        }
        return Jobs.start(dialog, intent);
    }

    static Intent started(Class<? extends Activity> screen) {
        Intent intent;
        // Takes started intents in order and drops any for other screens until one matches by
        // class name; null means the queue ran out.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Confirms the dialog and waits for the detail's answer: its toast, and on success the detail closes. */
    static void confirm(Activity dialog, String toast, WorkDetailActivity detail) {
        // On success the operation closes the detail, and its controller is then destroyed so it
        // leaves EventBus. The detail must have come from open or start so that OPENED holds it.
        confirm(dialog.getWindow().getDecorView(), toast);
        assertTrue(detail.isFinishing());
        OPENED.remove(detail).destroy();
    }

    static void confirm(View dialog, String toast) {
        // The toast count is recorded before the click, so the wait needs a new toast and not an
        // older one with the same text.
        int shown = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        Jobs.waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Dispatch: lead and second staff, the expected date, the customer; confirmed back to the detail. */
    static OrderSentDialogActivity dispatch(WorkDetailActivity detail) {
        OrderSentDialogActivity sent = operate(detail, R.id.tv_sent_operate, OrderSentDialogActivity.class);
        Jobs.click(sent, R.id.tv_lead_staff);
        // The lead staff takes the second option and the second staff the first; the first lead is
        // shown later as 王五/13800000003.
        pick(1);
        Jobs.click(sent, R.id.tv_second_staff);
        pick(0);
        Jobs.click(sent, R.id.tv_predict_time);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the date dialog unchanged keeps its preset date; the idle lets the screen
        // store it.
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.type(sent, R.id.ed_customer_name, "陈工");
        Jobs.type(sent, R.id.ed_customer_phone, "13962001234");
        Jobs.type(sent, R.id.ed_customer_address, "A区机房");
        return sent;
    }

    /** One operation from the order's detail as it is now: its button, its dialog (an option, a remark, a photo), confirmed. */
    static void step(String id, int button, Class<? extends Activity> screen, int option, String remark, String toast) throws Exception {
        // A fresh detail is opened for each step, because the previous confirm destroyed the old
        // one.
        WorkDetailActivity detail = detail(id);
        Activity dialog = operate(detail, button, screen);
        if (option == R.id.tv_satisfaction) {
            // the satisfaction picker opens once its choices have loaded; until then a tap loads them
            Jobs.settle();
            // Each poll taps the field again until a dialog shows, then the second choice is
            // picked.
            Jobs.waitUntil(() -> {
                Jobs.click(dialog, option);
                return ShadowDialog.getLatestDialog().isShowing();
            });
            pick(1);
        } else if (option != 0) {
            Jobs.click(dialog, option);
        }
        // The completion dialog is given a photo first.
        if (dialog instanceof OrderCompaleteDialogActivity) {
            addPhoto(dialog);
        }
        if (dialog instanceof OrderExecutionDialogActivity) {
            // The customer name typed here is the one the finished order shows.
            Jobs.type(dialog, R.id.ed_customer_name, "刘工");
        }
        // The remark is typed even when empty; the final pass step gives "".
        Jobs.type(dialog, R.id.ed_remark, remark);
        confirm(dialog, toast, detail);
    }

    /** One order taken through every operation, each from its own button and dialog; the log records them all. */
    @Test
    public void operationsChain() throws Exception {
        login("zhangsan", -1, "visitOrder");
        WorkDetailActivity created = orderFromDevice("A区机组振动处理");
        String id = text(created, R.id.tv_order_id);
        // The new order is dispatched first so it can be sent back.
        confirm(dispatch(created), "派单成功", created);

        WorkDetailActivity detail = detail(id);
        assertEquals("王五/13800000003", text(detail, R.id.tv_service_member));
        Jobs.click(detail, R.id.tv_review_btn);
        // Sending back is a dialog fragment on the detail, not a dialog screen; it is confirmed
        // through its view.
        confirm(detail.getSupportFragmentManager().findFragmentByTag("back_order_dialog").getView(), "回退工单成功");
        // The View overload of confirm does not destroy the detail, so that is done here.
        OPENED.remove(detail).destroy();
        WorkDetailActivity back = detail(id);
        confirm(dispatch(back), "派单成功", back);

        // Order of the chain: execute remotely, complete, examine and reject, finish service
        // unsolved, examine and pass, and finally visit with a satisfaction rating.
        step(id, R.id.tv_operate_execution, OrderExecutionDialogActivity.class, R.id.ll_remote, "远程指导复位", "执行工单成功");
        step(id, R.id.tv_operate_ok_work, OrderCompaleteDialogActivity.class, 0, "更换减振垫", "完成工单成功");
        step(id, R.id.tv_operate_audit, OrderFinishExamineDialogActivity.class, R.id.ll_reject, "缺少测试记录", "审核工单成功");
        step(id, R.id.tv_complete_btn, OrderFinishServiceDialogActivity.class, R.id.ll_unsolved, "补充振动测试记录", "完成服务成功");
        step(id, R.id.tv_operate_audit, OrderFinishExamineDialogActivity.class, R.id.ll_pass, "", "审核工单成功");
        step(id, R.id.tv_operate_visit, OrderReviewVisitDialogActivity.class, R.id.tv_satisfaction, "客户确认运行平稳", "回访工单成功");

        WorkDetailActivity done = detail(id);
        // The remark shown is the last one given, from the visit.
        Jobs.waitUntil(() -> "客户确认运行平稳".equals(text(done, R.id.tv_remark)));
        assertEquals("刘工", text(done, R.id.tv_customer));
        // A visited order offers no operations.
        assertEquals(View.GONE, done.findViewById(R.id.rl_order_bottom_menu).getVisibility());
        Jobs.click(done, R.id.iv_right_option);
        RecyclerView log = Jobs.next(WorkLogActivity.class).findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> row(log, "回访") != null && row(log, "审核通过") != null);
    }

    /** The operation buttons the detail shows. */
    static String buttons(String workId) {
        WorkDetailActivity detail = detail(workId);
        // "-" means the whole menu is hidden; "" means the menu shows but none of its buttons do;
        // otherwise the visible labels run in order, such as "回退|派单|".
        return detail.findViewById(R.id.rl_order_bottom_menu).getVisibility() == View.GONE ? "-" : texts(detail.findViewById(R.id.ll_bottom_order));
    }

    /** lisi as maintainer: execute, complete and finish service, each only in its status; nothing of the other role. */
    @Test
    public void maintainerSeesOnlyItsOperations() {
        // Role 0 is ready only when execute is granted and dispatch is not, so the operations of
        // the other role have not yet been loaded.
        login("lisi", 0, () -> UserStore.getInstances().hasOperation("executeOrder") && !UserStore.getInstances().hasOperation("dispatchOrder"));
        assertEquals("", buttons("31002"));
        assertEquals("执行|", buttons("31005"));
        assertEquals("完成|完成服务|", buttons("31001"));
        assertEquals("", buttons("31006"));
    }

    /** lisi as service manager: back and dispatch, examine, visit; none in a finished order. */
    @Test
    public void serviceManagerSeesOnlyItsOperations() {
        // Role 1 is the opposite case: dispatch is granted and execute is not.
        login("lisi", 1, () -> UserStore.getInstances().hasOperation("dispatchOrder") && !UserStore.getInstances().hasOperation("executeOrder"));
        assertEquals("回退|派单|", buttons("31002"));
        assertEquals("回退|", buttons("31005"));
        assertEquals("", buttons("31001"));
        assertEquals("审核|", buttons("31006"));
        assertEquals("回访|", buttons("31003"));
        assertEquals("-", buttons("31004"));
    }

    /** An order whose status changed elsewhere: the operation is refused with the server's message and the detail stays. */
    @Test
    public void operationInAnotherStatusIsRefused() throws Exception {
        login("zhangsan", -1, "cancelOrder");
        // A new order is created first so that cancelling it does not change any shared fixture
        // order.
        WorkDetailActivity detail = orderFromDevice("燃机注销前派单");
        // The cancel happens through the API, out of sight of the open detail.
        call("PUT", "kttcy/worklist/v1/workList/cancelOrder?workId=" + text(detail, R.id.tv_order_id), null);
        // The View overload is used because a refused operation leaves the detail open.
        confirm(dispatch(detail).getWindow().getDecorView(), "工单当前状态为7，不能进行该操作");
        assertTrue(!detail.isFinishing());
    }

    /** The create form names what is missing, one thing at a time. */
    @Test
    public void createNamesWhatIsMissing() {
        login("zhangsan", -1, "addWork");
        WorkCreateActivity create = create("1003", 1, "1003");
        Jobs.waitUntil(() -> "张三".equals(text(create, R.id.ed_regional_manager)));
        assertEquals("请输入标题", notice(create));
        // The five-character phrase repeated 11 times makes 55 characters, five over the 50 limit.
        Jobs.type(create, R.id.ed_report_title, "很长的标题".repeat(11));
        assertEquals("标题不能超过50个字", notice(create));
        Jobs.type(create, R.id.ed_report_title, "A区机组巡检");
        assertEquals("请选择服务类型", notice(create));
        fillRest(create, null);
        // A blank description is refused after everything else is valid.
        Jobs.type(create, R.id.ed_remark, " ");
        assertEquals("请输入描述", notice(create));
    }

    /** Submits the form and reads (and closes) the notice it shows. */
    static String notice(WorkCreateActivity create) {
        Jobs.click(create, R.id.tv_area_report_submit);
        // The notice is read right after the click, with no wait, so the form must show it
        // synchronously.
        View notice = create.getSupportFragmentManager().findFragmentByTag("common_toast_dialog").getView();
        String text = ((TextView) notice.findViewById(R.id.dialog_content_tv)).getText().toString();
        notice.findViewById(R.id.dialog_confirm_btn).performClick();
        // Dismissing the notice and idling makes sure the next submit finds the new notice and not
        // this one.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }
}
