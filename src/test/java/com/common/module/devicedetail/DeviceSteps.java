package com.common.module.devicedetail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.utils.UiSkipUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** Steps the device screens' tests share: a device opened as the device list opens it, reading and tapping views. */
public final class DeviceSteps {
    private DeviceSteps() {
    }

    /** Logs in as zhangsan and opens the device's detail with the Bundle the device list builds. */
    static DevicesDetailActivity detail(String deviceId) {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        MainActivity main = Jobs.next(MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", deviceId);
        UiSkipUtil.gotoDevicesDetail(main, bundle);
        DevicesDetailActivity detail = Jobs.next(DevicesDetailActivity.class);
        Jobs.waitUntil(() -> detail.isFinishing() || !"--".equals(text(detail, R.id.tv_unitSn)));
        return detail;
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        Jobs.click(from, id);
        return Jobs.next(screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the shown views with this id under view, in layout order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    /** Waits until the texts shown under root with this id pass the check, and returns them. */
    static List<String> waitTexts(View root, int id, Predicate<List<String>> check) {
        try {
            Jobs.waitUntil(() -> check.test(texts(root, id)));
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(root, id), e);
        }
        return texts(root, id);
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View row = find(root, text);
        assertNotNull("no row shows " + text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    static void tapRow(View root, String text) {
        row(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A day this many days before today, as the calendar widget reports it. */
    public static com.haibin.calendarview.Calendar daysAgo(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -days);
        com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }
}
