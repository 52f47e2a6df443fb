/*
 * Opens the screens that branch off a device's detail page and checks what they load: location,
 * the daily travel track and position list, evaluation with part life, and linked work orders.
 * Every test starts from DeviceSteps.detail with a device id and moves on with DeviceSteps.open,
 * which taps a view and takes the next started activity. The class runs in Robolectric's native
 * graphics mode, on the same tall screen as the detail tests.
 */
package com.common.module.devicedetail;

import static com.common.module.devicedetail.DeviceSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.ui.devices.DeviceHistoryTravelLineFragment;
import com.common.module.ui.devices.DeviceHistoryTravelListFragment;
import com.common.module.ui.devices.activity.DeviceEvaluationActivity;
import com.common.module.ui.devices.activity.DeviceLocationActivity;
import com.common.module.ui.devices.activity.DeviceLocationHisTravelActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.DevicesLifeActivity;
import com.common.module.ui.devices.activity.DevicesLinkOrderActivity;
import com.common.module.ui.dialog.activity.OneDaySelectDialogActivity;
import com.common.module.ui.workbench.activity.WorkDetailActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Screens of a device's place and life: location, travel history, evaluation, part life, linked work orders. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceLocationJobsTest {

    @Test
    public void mobileDeviceLocationThenTravelOfAChosenDay() {
        DevicesDetailActivity detail = detail("4001");
        DeviceLocationActivity location = open(detail, R.id.iv_right_option_location, DeviceLocationActivity.class);
        // The travel button is how the location screen tells a device that moves (4001) from a
        // fixed one (1001); the fixed-device test below waits for the same button to be gone.
        Jobs.waitUntil(() -> location.findViewById(R.id.tv_device_travel_line).getVisibility() == View.VISIBLE);
        DeviceLocationHisTravelActivity travel = open(location, R.id.tv_device_travel_line, DeviceLocationHisTravelActivity.class);
        // the track tab shows the day picked, whatever the phone's time zone
        View line = null;
        View list = null;
        // The loop keeps the last track fragment found; if there is none, line stays null and the
        // click below throws.
        for (Fragment fragment : travel.getSupportFragmentManager().getFragments()) {
            line = fragment instanceof DeviceHistoryTravelLineFragment ? fragment.getView() : line;
        }
        click(line, R.id.rl_date_time);
        OneDaySelectDialogActivity lineDay = Jobs.next(OneDaySelectDialogActivity.class);
        // daysAgo fills a calendar-widget day whose month is 1-based, so it can be formatted
        // straight into the expected text.
        com.haibin.calendarview.Calendar picked = daysAgo(2);
        lineDay.onCalendarSelect(picked, true);
        Jobs.click(lineDay, R.id.tv_ok);
        // Worked case: year Y, month 3, day 7 formats as "Y-03-07", zero-padded like the label on
        // the track tab.
        assertEquals(String.format("%d-%02d-%02d", picked.getYear(), picked.getMonth(), picked.getDay()),
                ((TextView) line.findViewById(R.id.tv_date_time)).getText().toString());
        // Settling lets the track tab's work finish before the tab switch.
        Jobs.settle();

        Jobs.click(travel, R.id.tv_device_travel_data);
        // The list fragment is searched for after the tab switch, because that is when it is
        // present in the fragment manager.
        for (Fragment fragment : travel.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceHistoryTravelListFragment) {
                list = fragment.getView();
            }
        }
        TextView km = list.findViewById(R.id.tv_travelKm);
        // The distance leaves "--" once the list tab's first day has loaded, and only then is
        // another day picked.
        Jobs.waitUntil(() -> !"--".equals(km.getText().toString()));
        click(list, R.id.rl_date_time);
        OneDaySelectDialogActivity day = Jobs.next(OneDaySelectDialogActivity.class);
        day.onCalendarSelect(daysAgo(1), true);
        Jobs.click(day, R.id.tv_ok);
        // the chosen day's track: its distance, and a row per position under the header
        Jobs.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // 86,400,000 ms is 24 hours, and the format uses the default time zone, which yields the
        // same day that daysAgo(1) picks.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 86_400_000L);
        assertEquals(yesterday, ((TextView) list.findViewById(R.id.tv_date_time)).getText().toString());
        List<String> times = texts(list, R.id.tv_time);
        // The first tv_time is the header cell "时间", and each position row adds another one below
        // it.
        assertEquals("时间", times.get(0));
        // A distance of exactly "0.0" must go with a header-only list, and any other distance with
        // at least one position row.
        assertEquals("0.0".equals(km.getText().toString()), times.size() == 1);
    }

    @Test
    public void fixedDeviceHasNoTravelHistory() {
        DevicesDetailActivity detail = detail("1001");
        DeviceLocationActivity location = open(detail, R.id.iv_right_option_location, DeviceLocationActivity.class);
        Jobs.waitUntil(() -> location.findViewById(R.id.tv_device_travel_line).getVisibility() == View.GONE);
    }

    @Test
    public void evaluationShowsScoreAndTrendThenPartLife() {
        DevicesDetailActivity detail = detail("1001");
        DeviceEvaluationActivity evaluation = open(detail, R.id.tv_devices_evaluation_operate, DeviceEvaluationActivity.class);
        LineChart chart = evaluation.findViewById(R.id.device_evaluate_chart);
        // The score leaves "--" and the chart data arrives separately, so the wait covers both
        // before either is read.
        Jobs.waitUntil(() -> !"--".equals(text(evaluation, R.id.tv_healthy_score)) && chart.getData() != null);
        assertEquals("ZV-500", text(evaluation, R.id.tv_unit_model));
        assertEquals("优", text(evaluation, R.id.tv_healthy_level));
        // The trend line for device 1001 has eleven points.
        assertEquals(11, ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size());
        DevicesLifeActivity life = open(evaluation, R.id.tv_device_life, DevicesLifeActivity.class);
        // The part-life list is read inside its RecyclerView and must show more than one part
        // name.
        waitTexts(life.findViewById(R.id.recyclerView), R.id.tv_part_name, t -> t.size() > 1);
    }

    @Test
    public void linkedWorkOrdersOfTheDevice() {
        DevicesDetailActivity detail = detail("1002");
        DevicesLinkOrderActivity orders = open(detail, R.id.tv_devices_link_order_operate, DevicesLinkOrderActivity.class);
        View list = orders.findViewById(R.id.recyclerView);
        // The order id is waited for in the shown rows before tapRow looks for an exact text
        // match.
        waitTexts(list, R.id.tv_order_id, t -> t.contains("31001"));
        tapRow(list, "31001");
        // Tapping the order row passes its order id as DATA in the "bundle" extra.
        assertEquals("31001", Jobs.nextIntent(WorkDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
    }
}
