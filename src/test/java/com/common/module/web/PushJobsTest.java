/*
 * Checks that a pushed message of display type notification is posted as a notification, and that
 * tapping it opens a screen chosen by its url. The tap helper builds a message whose custom JSON
 * string holds the url and passes it to the push agent's message handler. It then finds the posted
 * notification by title, checks its channel, sends its content intent, and returns the intent
 * started for the expected screen. Most tests first log in and take the main screen, so the tap
 * routes from an open main screen. The last test skips this and shows the tap going through a
 * newly started main screen.
 */
package com.common.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.common.module.App;
import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.db.ConfigStore;
import com.common.module.db.UserStore;
import com.common.module.ui.base.activity.CommonWebActivity;
import com.common.module.ui.devices.activity.DevicesDetailActivity;
import com.common.module.ui.devices.activity.FaultAlarmDetailActivity;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.activity.MessageListActivity;
import com.common.module.ui.workbench.activity.WorkDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A pushed notification message becomes a notification; tapping it routes by its url scheme. */
@RunWith(AppTestRunner.class)
public class PushJobsTest {

    /**
     * Takes the MainActivity that the login starts, so later taps happen with the main screen
     * open.
     */
    private static void loginToMain() {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        Jobs.next(MainActivity.class);
    }

    /** Pushes a notification message with this url, checks the notification and taps it. */
    private static Intent tap(String url, Class<? extends Activity> screen) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The handler is read only after the push agent has one set.
        Jobs.waitUntil(() -> PushAgent.getInstance(app).getMessageHandler() != null);
        UHandler handler = PushAgent.getInstance(app).getMessageHandler();
        // The title includes the url, so each tap finds its own notification among those posted by
        // earlier taps in the same test.
        JSONObject body = new JSONObject().put("title", "通知 " + url).put("text", "内容").put("ticker", "t")
                .put("custom", new JSONObject().put("url", url).toString());
        // The message id is built from the url's hashCode, so two different urls usually get
        // different ids.
        UMessage msg = new UMessage(new JSONObject().put("msg_id", "m" + url.hashCode()).put("display_type", "notification").put("body", body));
        handler.handleMessage(app, msg);
        // Idling the main looper runs any work posted by the handler, so the notification exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // If no notification carries that exact title, findFirst().get() throws
        // NoSuchElementException and the test fails here.
        Notification shown = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> ("通知 " + url).equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        String channel = ConfigStore.getInstances().getChannelId();
        // The notification must use the channel id stored in ConfigStore, and that channel must be
        // registered with the NotificationManager.
        assertEquals(channel, shown.getChannelId());
        assertNotNull(nm.getNotificationChannel(channel));
        // The content intent is sent and the looper idled, so the activity it starts is recorded
        // before nextIntent reads it.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        return Jobs.nextIntent(screen);
    }

    @Test
    public void alarmAndFaultOpenFaultAlarmDetail() throws Exception {
        loginToMain();
        // The id query value is passed as DATA. DATA2 separates the two kinds: 2 for an alarm and
        // 1 for a fault.
        Bundle alarm = tap("zgapp://alarm/detail?id=5004", FaultAlarmDetailActivity.class).getBundleExtra("bundle");
        assertEquals("5004", alarm.getString("DATA"));
        assertEquals(2, alarm.getInt("DATA2"));
        Bundle fault = tap("zgapp://fault/detail?id=5001", FaultAlarmDetailActivity.class).getBundleExtra("bundle");
        assertEquals("5001", fault.getString("DATA"));
        assertEquals(1, fault.getInt("DATA2"));
    }

    @Test
    public void deviceWarningOpensDeviceDetail() throws Exception {
        loginToMain();
        assertEquals("1004", tap("zgapp://device-warning/detail?id=1004", DevicesDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
    }

    @Test
    public void worklistAndOptlogsOpenOrderDetail() throws Exception {
        loginToMain();
        assertEquals("31001", tap("zgapp://worklist/detail?id=31001", WorkDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
        // Both the detail path and the optlogs path open the work order detail with the id as
        // DATA.
        assertEquals("31006", tap("zgapp://worklist/optlogs?id=31006", WorkDetailActivity.class).getBundleExtra("bundle").getString("DATA"));
    }

    @Test
    public void webLinkOpensWebPage() throws Exception {
        loginToMain();
        // A plain https url is passed unchanged as DATA to the web screen.
        assertEquals("https://news.example/n/1", tap("https://news.example/n/1", CommonWebActivity.class).getBundleExtra("bundle").getString("DATA"));
    }

    /** With the main screen not open, the tap starts it with the target, and it routes from there. */
    @Test
    public void otherLinkOpensMessageListThroughNewMainScreen() throws Exception {
        // No login happens here, so the main screen is not open, and the tap instead starts
        // MainActivity with DATA set to "nomal".
        Intent main = tap("zgapp://notice/other", MainActivity.class);
        assertEquals("nomal", main.getBundleExtra("bundle").getString("DATA"));
        // Building the main screen from that same intent makes it route on and start the message
        // list.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Jobs.nextIntent(MessageListActivity.class);
    }
}
