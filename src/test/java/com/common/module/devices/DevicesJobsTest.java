/*
 * Walks the devices tab of the main screen and the screens reached from it or from search,
 * checking totals, list rows, filtering, the device map, search history, companies and contracts.
 * Tests log in and select the tab, then read the screen through private helpers. texts flattens
 * shown text into one space-separated string, rows lays out a RecyclerView at a fixed size and
 * joins its rows, and row and item pick one row to tap. Navigation is checked through the "bundle"
 * extra of the next started intent, and state changes by waiting on toast text, the header total
 * or row strings.
 */
package com.common.module.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.SearchKeywordBean;
import com.common.module.db.UserStore;
import com.common.module.ui.devices.CompanyDeviceListFragment;
import com.common.module.ui.devices.CompanyOtherDevicesFragment;
import com.common.module.ui.devices.DevicesHomeFragment;
import com.common.module.ui.devices.MapDevicesFragment;
import com.common.module.ui.devices.activity.CompanyDetailContractActivity;
import com.common.module.ui.devices.activity.CompanyDevicesActivity;
import com.common.module.ui.devices.activity.CompanyZinvertListHomeActivity;
import com.common.module.ui.devices.activity.ContractDetailActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.SearchActivity;
import com.common.module.ui.devices.activity.SearchResultActivity;
import com.common.module.ui.dialog.activity.DevicesListFilterDialogActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.workbench.WorkBenchFragment;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The devices tab and what it leads to: lists, filter, map, search, companies and contracts. */
@RunWith(AppTestRunner.class)
public class DevicesJobsTest {

    // J1 totals and type picker, J3 other device types
    @Test
    public void devicesTab_totalsAndTypePicker() {
        MainActivity main = devicesTab();
        View home = home(main);
        // The whole totals row is read at once through the parent of the total view: a label, then
        // five numbers, the first being the total that later waits compare with 7.
        assertEquals("总计 7 6 1 1 1", texts((View) home.findViewById(R.id.tv_totalDeviceNum).getParent()).trim());

        // Wheel index 1 selects the second device type, and the home then shows
        // CompanyOtherDevicesFragment in place of the company list.
        pick(home, 1);
        Jobs.waitUntil(() -> rows(fragment(main, CompanyOtherDevicesFragment.class)).contains("DG-600柴油发电机组"));
        CompanyOtherDevicesFragment other = fragment(main, CompanyOtherDevicesFragment.class);
        // Title and total are compared as one string, so a failure shows both.
        assertEquals("柴油发电机组 3", text(home, R.id.tv_title) + " " + total(home));
        // Rows of this type read company, contract and model in that order, and the ZV-500 model
        // of type 0 must not appear.
        assertTrue(rows(other).startsWith("恒通数据中心保障电源 合同编号：HT-2023-0207 DG-1000柴油发电机组") && !rows(other).contains("ZV-500"));
        assertEquals(View.GONE, home.findViewById(R.id.iv_map_devices).getVisibility());
        row(list(other), "DG-1000").performClick();
        // The DG-1000 row opens device 2001.
        assertEquals("2001", bundle(Jobs.nextIntent(DevicesDetailActivity.class)).getString("DATA"));

        pick(home, 0);
        Jobs.waitUntil(() -> "7".equals(total(home)));
        // After switching back, the other-type fragment is hidden, not removed, which is why the
        // reference taken earlier can still be checked.
        assertTrue(fragment(main, CompanyDeviceListFragment.class).isVisible() && other.isHidden());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_map_devices).getVisibility());
    }

    // J1 filter dialog
    @Test
    public void filter_statusAndProvinceReachTheListAndStayChosen() {
        MainActivity main = devicesTab();
        View home = home(main);
        CompanyDeviceListFragment list = fragment(main, CompanyDeviceListFragment.class);
        DevicesListFilterDialogActivity filter = openFilter(home);
        // item positions are child indexes after a fresh layout: run-status row 2 and province row
        // 1 are chosen together.
        item(filter, R.id.recyclerView_runStatusTypes, 2).performClick();
        item(filter, R.id.recyclerView_provinces, 1).performClick();
        Jobs.click(filter, R.id.dialog_confirm_btn);
        // Confirming closes the filter dialog activity at once.
        assertTrue(filter.isFinishing());
        // The combined filter matches no device, so the total becomes "0", and the province name
        // replaces the header label.
        Jobs.waitUntil(() -> "0".equals(total(home)));
        assertEquals("江苏省总计", text(home, R.id.tv_provinceName));
        // The empty-content text is shown in the fragment and the list view itself is not shown.
        assertTrue(texts(list.getView()).contains(main.getString(R.string.error_no_content)) && !list(list).isShown());

        filter = openFilter(home);
        // A reopened filter marks the earlier status choice as selected and leaves position 0
        // ("全部") unselected.
        assertTrue(item(filter, R.id.recyclerView_runStatusTypes, 2).findViewById(R.id.tv_name).isSelected());
        assertFalse(item(filter, R.id.recyclerView_runStatusTypes, 0).findViewById(R.id.tv_name).isSelected());
        // Tapping status row 1 replaces row 2, while the province choice stays, so the total
        // becomes 2.
        item(filter, R.id.recyclerView_runStatusTypes, 1).performClick();
        Jobs.click(filter, R.id.dialog_confirm_btn);
        Jobs.waitUntil(() -> "2".equals(total(home)));
        // matches checks the order of the two company rows and the absence of a third company.
        assertTrue(list(list).isShown() && rows(list).matches("苏州恒通数据科技有限公司.*无锡江南纺织有限公司.*") && !rows(list).contains("上海明华"));

        // "全部" and a second tap on the province clear the filter
        filter = openFilter(home);
        item(filter, R.id.recyclerView_runStatusTypes, 0).performClick();
        item(filter, R.id.recyclerView_provinces, 1).performClick();
        Jobs.click(filter, R.id.dialog_confirm_btn);
        Jobs.waitUntil(() -> "7".equals(total(home)));
    }

    @Test
    public void filter_ofAnotherTypeReachesOnlyItsList() {
        MainActivity main = devicesTab();
        View home = home(main);
        pick(home, 1);
        // The wait confirms the other-type list of three has loaded before the filter is set.
        Jobs.waitUntil(() -> "3".equals(total(home)));
        DevicesListFilterDialogActivity filter = openFilter(home);
        // Fault-status row 3 narrows the three other-type devices to the one DG-600.
        item(filter, R.id.recyclerView_faultStatusTypes, 3).performClick();
        Jobs.click(filter, R.id.dialog_confirm_btn);
        Jobs.waitUntil(() -> "1".equals(total(home)));
        String shown = rows(fragment(main, CompanyOtherDevicesFragment.class));
        assertTrue(shown.contains("DG-600柴油发电机组") && !shown.contains("DG-800"));
        pick(home, 0);
        // Returning to type 0 brings the total back to 7, so the filter set for the other type
        // does not narrow this list.
        Jobs.waitUntil(() -> "7".equals(total(home)));
    }

    // J1 list/map toggle, J4 device map
    @Test
    public void map_markersFollowTheFilterAndOpenTheDevice() {
        MainActivity main = devicesTab();
        View home = home(main);
        // the main screen's own request at start is refused first; then the map's: a refusal gives
        // the notice, a grant opens the map at once
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // The map button first asks for location permission and does not switch views by itself.
        click(home, R.id.iv_map_devices);
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        // The refusal notice is the first child fragment of the devices home.
        Fragment notice = fragment(main, DevicesHomeFragment.class).getChildFragmentManager().getFragments().get(0);
        assertEquals("未获得定位权限，请到设置中开启", text(notice.requireView(), R.id.dialog_content_tv));
        assertTrue(fragment(main, CompanyDeviceListFragment.class).isVisible());
        click(home, R.id.iv_map_devices);
        // The permissions are granted on the shadow application before the answer is sent, so a
        // later permission check agrees with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        // Seven markers is the full unfiltered total.
        Jobs.waitUntil(() -> fragment(main, MapDevicesFragment.class) != null && markers(main).size() == 7);
        assertEquals(View.GONE, home.findViewById(R.id.iv_search).getVisibility());
        assertTrue(fragment(main, CompanyDeviceListFragment.class).isHidden());
        // Markers are found by title, because the order in which they are read from the map model
        // is not fixed.
        Marker first = markers(main).stream().filter(m -> "1#变频机组".equals(m.getTitle())).findFirst().get();
        assertEquals("机组编号：ZV5000001\n运行状态：运行", first.getSnippet());
        // The marker latitude is compared within 1e-6.
        assertEquals(31.3752, first.getPosition().latitude, 1e-6);

        DevicesListFilterDialogActivity filter = openFilter(home);
        // In map mode the filter dialog hides its province list.
        assertEquals(View.GONE, filter.findViewById(R.id.recyclerView_provinces).getVisibility());
        item(filter, R.id.recyclerView_runStatusTypes, 2).performClick();
        Jobs.click(filter, R.id.dialog_confirm_btn);
        Jobs.waitUntil(() -> markers(main).size() == 1);
        Marker running = markers(main).get(0);
        // The map keeps one marker, while the header total still reads 7.
        assertEquals("1#变频机组 7", running.getTitle() + " " + total(home));
        // onInfoWindowClick is called directly, because no map is drawn under the test.
        fragment(main, MapDevicesFragment.class).onInfoWindowClick(running);
        assertEquals("1001", bundle(Jobs.nextIntent(DevicesDetailActivity.class)).getString("DATA"));

        // The same button toggles back to the list, which hides the map fragment rather than
        // removing it.
        click(home, R.id.iv_map_devices);
        assertTrue(fragment(main, MapDevicesFragment.class).isHidden() && fragment(main, CompanyDeviceListFragment.class).isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_search).getVisibility());
    }

    // J2 inverter devices grouped by company
    @Test
    public void companyList_lastPageExpandAndCompanyDevices() {
        MainActivity main = devicesTab();
        CompanyDeviceListFragment list = fragment(main, CompanyDeviceListFragment.class);
        Jobs.waitUntil(() -> rows(list).contains("无锡江南纺织有限公司"));
        // The first page stops before the last company.
        assertFalse(rows(list).contains("佛山顺德家电产业园"));
        // An idle scroll state is what makes the list ask for its next page.
        list(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The footer text "没有更多了" closes the list once the last page is in.
        Jobs.waitUntil(() -> rows(list).endsWith("没有更多了"));
        assertTrue(rows(list).matches("广州南沙港务集团有限公司.*上海明华精密制造有限公司.*苏州恒通数据科技有限公司.*无锡江南纺织有限公司.*佛山顺德家电产业园.*"));
        View mingHua = row(list(list), "上海明华精密制造有限公司");
        // Collapsed, the company row shows a device count of 2, the expand label, and one device
        // in its inner list.
        assertEquals("2 台 展开 1", text(mingHua, R.id.tv_devices_num) + " " + text(mingHua, R.id.tv_expand) + " "
                + ((RecyclerView) mingHua.findViewById(R.id.rv_devices)).getAdapter().getItemCount());

        click(mingHua, R.id.tv_expand);
        // The row is looked up again after the tap instead of reusing mingHua, since expanding may
        // rebind the list.
        View expanded = row(list(list), "上海明华精密制造有限公司");
        assertEquals("收起 2", text(expanded, R.id.tv_expand) + " "
                + ((RecyclerView) expanded.findViewById(R.id.rv_devices)).getAdapter().getItemCount());
        // The second device of the expanded company now appears in the joined row text.
        assertTrue(rows(list).contains("ZV5000002"));

        click(expanded, R.id.ll_company);
        Bundle b = bundle(Jobs.nextIntent(CompanyDevicesActivity.class));
        // The company tap passes company id 11 as DATA and the type 1 as DATA2, both as strings.
        assertEquals("11 1", b.getString("DATA") + " " + b.getString("DATA2"));
    }

    // J5 search page, J6 device results
    @Test
    public void search_fromDevicesTabKeepsKeywordAndShowsDevices() {
        MainActivity main = devicesTab();
        click(home(main), R.id.iv_search);
        SearchActivity search = Jobs.next(SearchActivity.class);
        // The keyword is typed with spaces around it, and both the stored history and the tags
        // show it trimmed.
        Jobs.type(search, R.id.ed_search_content, " 恒通 ");
        Jobs.click(search, R.id.tv_search);
        assertTrue(keywords().contains("恒通"));
        assertTrue(texts(search.findViewById(R.id.tag_search_keyword)).contains("恒通"));

        CompanyZinvertListHomeActivity result = Jobs.next(CompanyZinvertListHomeActivity.class);
        // A search started from the devices tab carries the tab's type 0 as DATA2.
        assertEquals(0, bundle(result.getIntent()).getInt("DATA2"));
        CompanyDeviceListFragment list = fragment(result, CompanyDeviceListFragment.class);
        Jobs.waitUntil(() -> rows(list).contains("苏州恒通数据科技有限公司"));
        // The result title counts one matching company.
        assertTrue(texts(result.getWindow().getDecorView()).contains("搜索设备结果(1)") && !rows(list).contains("上海明华"));
    }

    @Test
    public void searchHistory_noDuplicatesAndTagRoutesWithTheOriginType() {
        login();
        // The search page is opened directly with the same DATA and DATA2 that the devices home
        // passes, with type 2.
        SearchActivity search = open(SearchActivity.class, "DevicesHomeFragment", 2);
        Jobs.type(search, R.id.ed_search_content, "南沙");
        Jobs.click(search, R.id.tv_search);
        Jobs.nextIntent(CompanyZinvertListHomeActivity.class);
        int size = keywords().size();
        Jobs.click(search, R.id.tv_search);
        Jobs.nextIntent(CompanyZinvertListHomeActivity.class);
        // A second search for the same word leaves the history size unchanged, so no duplicate is
        // stored.
        assertEquals(size, keywords().size());

        // a new search page shows the history; its tag opens the results of the origin's type
        ViewGroup tags = open(SearchActivity.class, "DevicesHomeFragment", 2).findViewById(R.id.tag_search_keyword);
        // The tag is taken at the keyword's index in the stored list, which relies on the tags
        // following the stored order.
        tags.getChildAt(keywords().indexOf("南沙")).performClick();
        CompanyZinvertListHomeActivity result = Jobs.next(CompanyZinvertListHomeActivity.class);
        // A tag tap sends its keyword as DATA.
        assertEquals("南沙", bundle(result.getIntent()).getString("DATA"));
        CompanyOtherDevicesFragment other = fragment(result, CompanyOtherDevicesFragment.class);
        // Type 2 shows the other-type list, where only DG-800 matches the keyword.
        Jobs.waitUntil(() -> rows(other).contains("DG-800柴油发电机组"));
        assertFalse(rows(other).contains("DG-1000") || rows(other).contains("ZV-500"));
        assertTrue(texts(result.getWindow().getDecorView()).contains("搜索设备结果(1)"));
    }

    // J7 workbench search
    @Test
    public void workbenchSearch_faultsAlarmsDevicesAndCustomers() {
        MainActivity main = login();
        // Search started from the workbench goes to SearchResultActivity instead of the company
        // list.
        click(fragment(main, WorkBenchFragment.class).getView(), R.id.iv_search);
        SearchActivity search = Jobs.next(SearchActivity.class);
        Jobs.type(search, R.id.ed_search_content, "恒通");
        Jobs.click(search, R.id.tv_search);
        SearchResultActivity result = Jobs.next(SearchResultActivity.class);
        View content = result.findViewById(R.id.rl_content);
        Jobs.waitUntil(() -> texts(content).contains("急停"));
        // The first tab shows fault rows only, so no alarm text is present yet.
        assertFalse(texts(content).contains("电池电压低"));

        Jobs.click(result, R.id.tv_alarm);
        Jobs.waitUntil(() -> texts(content).contains("电池电压低") && !texts(content).contains("急停"));
        Jobs.click(result, R.id.tv_devices);
        Jobs.waitUntil(() -> texts(content).contains("ZV8000003"));
        Jobs.click(result, R.id.tv_customer);
        // A customer row joins name, address, manager and phone into one space-separated string.
        Jobs.waitUntil(() -> texts(content).contains("苏州恒通数据科技有限公司 客户地址：江苏省苏州市工业园区星湖街328号 区域经理：张三 联系电话：13800000001"));

        // rl_content holds several lists, and the customer tab's is the first one shown; tapping
        // its row opens company 12.
        row(all(content, RecyclerView.class).stream().filter(View::isShown).findFirst().get(), "苏州恒通").performClick();
        assertEquals("12", bundle(Jobs.nextIntent(CompanyDetailContractActivity.class)).getString("DATA"));
    }

    // J8 company devices, collect and pin
    @Test
    public void companyDevices_headerListCollectAndPin() {
        MainActivity main = devicesTab();
        CompanyDeviceListFragment list = fragment(main, CompanyDeviceListFragment.class);
        click(row(list(list), "上海明华精密制造有限公司"), R.id.ll_company);
        CompanyDevicesActivity company = Jobs.next(CompanyDevicesActivity.class);
        View page = company.getWindow().getDecorView();
        // The header device count and a list row are both waited for, since they load separately.
        Jobs.waitUntil(() -> "3 台".equals(text(page, R.id.tv_devices_num)) && rows(company.findViewById(R.id.recyclerView)).contains("GS0300002"));
        assertTrue(texts(page).contains("上海明华精密制造有限公司 上海市嘉定区叶城路1288号 王经理 13912345678 3 台"));
        row(company.findViewById(R.id.recyclerView), "ZV5000002").performClick();
        assertEquals("1002", bundle(Jobs.nextIntent(DevicesDetailActivity.class)).getString("DATA"));

        ImageView collect = company.findViewById(R.id.iv_right_option);
        ImageView pin = company.findViewById(R.id.iv_right_option_location);
        // The icons are compared by the resource id they were created from.
        assertEquals(R.mipmap.collection_icon, icon(collect));
        collect.performClick();
        // Exact toast texts are awaited here, because the start state of the company is known.
        Jobs.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        pin.performClick();
        Jobs.waitUntil(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // After both taps the collect and pin icons have switched to their selected resources.
        assertEquals(R.mipmap.collection_select_icon + " " + R.mipmap.device_detail_push_top_on, icon(collect) + " " + icon(pin));
        // the devices tab reloads with the pinned company first
        Jobs.waitUntil(() -> rows(list).startsWith("上海明华"));

        // the stand-in kept both; undoing them on a new screen restores the list
        CompanyDevicesActivity again = Robolectric.buildActivity(CompanyDevicesActivity.class, company.getIntent()).setup().get();
        // This screen is built from the same intent outside Jobs.next, and its icons must load the
        // saved state.
        ImageView collect2 = again.findViewById(R.id.iv_right_option);
        ImageView pin2 = again.findViewById(R.id.iv_right_option_location);
        Jobs.waitUntil(() -> icon(collect2) == R.mipmap.collection_select_icon && icon(pin2) == R.mipmap.device_detail_push_top_on);
        collect2.performClick();
        Jobs.waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        pin2.performClick();
        Jobs.waitUntil(() -> "取消置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        // Undoing both returns the icons to their unselected resources and the pinned company to
        // its old place.
        assertEquals(R.mipmap.collection_icon + " " + R.mipmap.device_detail_push_top, icon(collect2) + " " + icon(pin2));
        Jobs.waitUntil(() -> rows(list).startsWith("广州南沙"));
    }

    // J9 company detail with contracts
    @Test
    public void companyDetail_headerAndContracts() {
        login();
        // Opened directly with company id 12 and type 0.
        CompanyDevicesActivity company = open(CompanyDevicesActivity.class, "12", 0);
        Jobs.click(company, R.id.ll_company_info);
        CompanyDetailContractActivity detail = Jobs.next(CompanyDetailContractActivity.class);
        View page = detail.getWindow().getDecorView();
        RecyclerView contracts = detail.findViewById(R.id.recyclerView);
        // The header count and the contract rows come separately, so the wait covers both.
        Jobs.waitUntil(() -> "3 台".equals(text(page, R.id.tv_devices_num)) && rows(contracts).contains("HT-2024-0012"));
        assertTrue(texts(page).contains("苏州恒通数据科技有限公司 江苏省苏州市工业园区星湖街328号 华东区 数据中心 3 台 合同列表"));
        // Each contract row joins contract number, device count and service state.
        assertEquals("HT-2023-0207 2 台 服务中 HT-2024-0012 1 台 服务中", rows(contracts));

        row(contracts, "HT-2024-0012").performClick();
        // The second contract opens contract 23.
        assertEquals("23", bundle(Jobs.nextIntent(ContractDetailActivity.class)).getString("DATA"));
    }

    // J10 contract detail
    @Test
    public void contractDetail_fieldsAndDevices() {
        login();
        ContractDetailActivity contract = open(ContractDetailActivity.class, "23", 0);
        View page = contract.getWindow().getDecorView();
        RecyclerView devices = contract.findViewById(R.id.recyclerView);
        Jobs.waitUntil(() -> "恒通移动应急电源租赁".equals(text(page, R.id.tv_contractName)) && !rows(devices).isEmpty());
        // The page fields are joined in layout order, each followed by a space.
        assertTrue(texts(page).contains("HT-2024-0012 苏州恒通数据科技有限公司 是 苏州动力租赁有限公司 江苏省苏州市吴中区东吴南路99号 1 否 0512-65550001 赵六"));
        assertEquals("机组编号：MP0500001 机组型号：MP-500 生产编号：P2024010401 运行状态：运行", rows(devices));

        row(devices, "MP0500001").performClick();
        // The device row inside the contract opens device 4001.
        assertEquals("4001", bundle(Jobs.nextIntent(DevicesDetailActivity.class)).getString("DATA"));
    }

    // ---- steps

    private static MainActivity login() {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        return Jobs.next(MainActivity.class);
    }

    /** Logs in, selects the devices tab and waits for its totals and list. */
    private static MainActivity devicesTab() {
        MainActivity main = login();
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(1).performClick();
        // The fragment can be absent at first, so the wait on its existence comes before rows
        // reads it.
        Jobs.waitUntil(() -> fragment(main, CompanyDeviceListFragment.class) != null);
        // Both the header total and the list must have content before a test starts.
        Jobs.waitUntil(() -> !total(home(main)).isEmpty() && !rows(fragment(main, CompanyDeviceListFragment.class)).isEmpty());
        return main;
    }

    private static View home(MainActivity main) {
        return fragment(main, DevicesHomeFragment.class).getView();
    }

    private static String total(View home) {
        // The header total as shown, which is an empty string until it loads.
        return text(home, R.id.tv_totalDeviceNum);
    }

    /** Taps the title until the picker shows (a tap before the types have come only loads them), turns its wheel, confirms. */
    private static void pick(View home, int index) {
        // The click happens inside the condition, so each check taps again until a shown dialog
        // holds a NumberPicker.
        Jobs.waitUntil(() -> {
            click(home, R.id.tv_title);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.isShowing() && !all(shown.getWindow().getDecorView(), NumberPicker.class).isEmpty();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // setValue moves the wheel to the type index without any scrolling.
        all(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(index);
        picker.findViewById(R.id.tv_finish).performClick();
        // Idling after confirm lets the type change reach the fragments.
        idle();
    }

    /** Answers the screen's last permission request as Android hands the answer back to the activity. */
    private static void answerPermissions(MainActivity main, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every requested permission gets the same result, in the same order as the request.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The result is dispatched with the who prefix and the two extras the platform uses to
        // route a permission answer into the activity's permission callback.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        idle();
    }

    private static DevicesListFilterDialogActivity openFilter(View home) {
        click(home, R.id.iv_filter_condition);
        return Jobs.next(DevicesListFilterDialogActivity.class);
    }

    /** A screen opened as UiSkipUtil opens it: DATA, DATA2 in the "bundle" extra. */
    private static <T extends Activity> T open(Class<T> cls, String data, int data2) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        bundle.putInt("DATA2", data2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("bundle", bundle);
        // setup takes the activity through create, start and resume, so its views and first loads
        // exist on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static List<String> keywords() {
        SearchKeywordBean bean = MMKV.defaultMMKV().decodeParcelable("search_keywords", SearchKeywordBean.class);
        // A missing key or null list yields an empty list, so size and indexOf work before any
        // search is stored.
        return bean == null || bean.getKeywords() == null ? new ArrayList<>() : bean.getKeywords();
    }

    private static Bundle bundle(Intent intent) {
        return intent.getBundleExtra("bundle");
    }

    private static int icon(ImageView view) {
        // The drawable's source resource id, which can be compared with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms, which runs tasks posted with short delays as
        // well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Only the activity's own fragments are searched, not child fragments; the first of the
        // class wins, and null is returned when there is none, which the waits accept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts a view tree shows, in order, each followed by a space. */
    private static String texts(View v) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Worked case: a row whose TextViews show "2 台" and "展开" yields "2 台 展开 ", each text
            // followed by a space.
            return ((TextView) v).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recyclerView);
    }

    private static String rows(Fragment f) {
        // Returns "" while the fragment or its view is still missing, so waits can poll it early.
        return f == null || f.getView() == null ? "" : rows(list(f));
    }

    /** What a list shows once laid out (the pull-refresh header has no height). */
    private static String rows(RecyclerView rv) {
        idle();
        // The list is 720 px wide exactly and up to 20000 px tall, which lets it bind every row
        // that fits in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows of zero height add nothing, which leaves out the pull-refresh header.
            out.append(rv.getChildAt(i).getHeight() > 0 ? texts(rv.getChildAt(i)) : "");
        }
        // trim drops the trailing space that the last text leaves.
        return out.toString().trim();
    }

    private static View row(RecyclerView rv, String shown) {
        // Laying the list out first gives current children to search.
        rows(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The match is a substring of the row's joined text, and the first row that matches is
            // taken.
            if (texts(rv.getChildAt(i)).contains(shown)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown + ": " + rows(rv));
    }

    private static View item(Activity dialog, int list, int position) {
        RecyclerView rv = dialog.findViewById(list);
        rows(rv);
        // The position is a child index after a layout from the top, not an adapter position.
        return rv.getChildAt(position);
    }

    private static <T> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        // The search is depth-first and includes v itself.
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    /** The markers of the devices map, read from the map's model (nothing is drawn here). */
    private static List<Marker> markers(MainActivity main) {
        // The search goes breadth-first over object references, starting from the map object
        // inside MapDevicesFragment.
        idle();
        List<Marker> out = new ArrayList<>();
        // The identity map makes each object visited once, so reference cycles end.
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        List<Object> level = new ArrayList<>();
        level.add(((MapView) fragment(main, MapDevicesFragment.class).getView().findViewById(R.id.map)).getMap());
        // A marker reachable only through more than nine steps is not found.
        for (int depth = 0; depth < 9; depth++) {
            List<Object> next = new ArrayList<>();
            for (Object o : level) {
                // The skipped classes are matched by name: java.lang.String and android.os.Handler
                // are skipped, while androidx classes do not match "android\\." and are walked.
                if (o == null || seen.put(o, true) != null || o instanceof View || o.getClass().getName().matches("(java\\.lang|android)\\..*")) {
                    continue;
                } else if (o instanceof Marker) {
                    out.add((Marker) o);
                } else if (o instanceof Iterable) {
                    ((Iterable<?>) o).forEach(next::add);
                } else if (o instanceof Map) {
                    // For maps only the values are followed, not the keys.
                    next.addAll(((Map<?, ?>) o).values());
                } else if (o instanceof Object[]) {
                    next.addAll(Arrays.asList((Object[]) o));
                } else {
                    // The walk covers fields declared on every superclass as well.
                    for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass()) {
                        for (Field f : k.getDeclaredFields()) {
                            try {
                                // Static and primitive fields are skipped; primitives cannot hold
                                // a marker.
                                if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                                    f.setAccessible(true);
                                    next.add(f.get(o));
                                }
                            } catch (ReflectiveOperationException | RuntimeException unreadable) {
                                // no marker there
                            }
                        }
                    }
                }
            }
            // The next level replaces the current one, so each object is handled at the first
            // depth it is reached.
            level = next;
        }
        // Removed or hidden markers are dropped, so after the filter only the markers on display
        // are counted.
        out.removeIf(m -> m.isRemoved() || !m.isVisible());
        return out;
    }
}
