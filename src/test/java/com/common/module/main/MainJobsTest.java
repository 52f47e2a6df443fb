/*
 * Drives the app under Robolectric from login into the main screen and checks what follows:
 * switching the four bottom tabs and leaving with the back key, a rejected token sending the user
 * back to the login screen, logout from the person-info screen, and the version check that leads
 * to the update dialog, the download service and the install intent. Logins go through Jobs and
 * are awaited on the shared UserStore's login flag. Screens started by request answers are caught
 * by awaitStart, which polls the application's started activities.
 */
package com.common.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.common.module.App;
import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.bean.VersionVO;
import com.common.module.db.UserStore;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.service.UpdateService;
import com.common.module.ui.devices.DevicesHomeFragment;
import com.common.module.ui.dialog.activity.UpdateApkDialogActivity;
import com.common.module.ui.find.FindFragment;
import com.common.module.ui.main.MainActivity;
import com.common.module.ui.mine.MineFragment;
import com.common.module.ui.mine.activity.PersonInfoActivity;
import com.common.module.ui.workbench.WorkBenchFragment;
import com.common.module.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen after login: its tabs and back key, the end of the session and the update check. */
@RunWith(AppTestRunner.class)
public class MainJobsTest {
    /**
     * The singleton store that login writes to. Tests read its login flag and token here rather
     * than from the screens.
     */
    private final UserStore store = UserStore.getInstances();

    /**
     * Login completes asynchronously, so the wait on the store's login flag has to come before
     * Jobs.next takes the main screen that the login started.
     */
    private MainActivity loginToMain() {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(store::isLogin);
        return Jobs.next(MainActivity.class);
    }

    /**
     * Finds a pager page by the tag that FragmentPagerAdapter gives its fragments:
     * "android:switcher:", then the pager id, then the position. Gives null when that page has not
     * been created yet.
     */
    private static Fragment tab(FragmentActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":" + index);
    }

    @Test
    public void theFourTabsSwitchAndTheMineTabShowsTheUser() throws InterruptedException {
        MainActivity main = loginToMain();
        NoScrollViewPager pager = main.findViewById(R.id.main_view_pager);
        ViewGroup tabs = main.findViewById(R.id.bottom_tab_layout);
        // The expected fragment class for each position, where index i matches the i-th child of
        // the bottom tab layout.
        Class<?>[] screens = {WorkBenchFragment.class, DevicesHomeFragment.class, FindFragment.class, MineFragment.class};
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            // Idling runs the queued page switch and fragment attach, so the asserts below see
            // them.
            shadowOf(main.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(screens[i].isInstance(tab(main, i)));
        }
        assertEquals("张三", ((TextView) tab(main, 3).getView().findViewById(R.id.tv_name)).getText().toString());
        // Posting from a separate thread and joining it shows that the event has not switched the
        // pager yet, because the pager still reads 3. Only after the main looper is idled does the
        // event's handler move it to index 1.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new BaseEvent(41)));
        poster.start();
        poster.join();
        assertEquals("an event posted off the main thread waits for it", 3, pager.getCurrentItem());
        shadowOf(main.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // Back is pressed from the first tab, where one press is expected to finish the activity.
        tabs.getChildAt(0).performClick();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back exits", main.isFinishing());
    }

    @Test
    public void aRequestAnsweredWith401OpensTheLoginScreen() {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(store::isLogin);
        // Swapping the token after login makes the main screen's first request carry a rejected
        // value. The test expects that answer to clear the login and start LoginActivity.
        store.setTokenValue("expired");
        Jobs.next(MainActivity.class);
        awaitStart(LoginActivity.class.getName());
        assertFalse(store.isLogin());
    }

    @Test
    public void logoutFromPersonInfoOpensTheLoginScreen() {
        MainActivity main = loginToMain();
        ((ViewGroup) main.findViewById(R.id.bottom_tab_layout)).getChildAt(3).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The person-info entry lives in the mine fragment's view, so it is reached through
        // tab(main, 3) once the tab click has been idled.
        tab(main, 3).getView().findViewById(R.id.rl_person_info).performClick();
        PersonInfoActivity info = Jobs.next(PersonInfoActivity.class);
        Jobs.click(info, R.id.rl_logout);
        // The confirm dialog is found by its tag; if the tag differs, the lookup gives null and
        // the next line fails.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        dialog.getDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        Jobs.nextIntent(LoginActivity.class);
        assertFalse(store.isLogin());
        // The token is expected to be an empty string, not null, since isEmpty is called on it.
        assertTrue(store.getTokenValue().isEmpty());
    }

    @Test
    public void theUpdateCheckFindsTheNewerVersionAndShowsTheDialog() {
        // Grants these permissions to the application before login, so the update check that
        // follows the main screen can start its dialog without further input.
        shadowOf((App) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        loginToMain();
        Intent intent = awaitStart(UpdateApkDialogActivity.class.getName());
        // The version travels in the "bundle" extra under the key "DATA", and the test expects
        // version code 2.
        assertEquals(2, ((VersionVO) intent.getBundleExtra("bundle").getSerializable("DATA")).getVersionCode());
        // Robolectric records started activities but does not launch them, so the dialog is built
        // by hand from the captured intent.
        UpdateApkDialogActivity dialog = Robolectric.buildActivity(UpdateApkDialogActivity.class, intent).setup().get();
        assertEquals("发现新版本 v1.1.0", ((TextView) dialog.findViewById(R.id.tv_content_title)).getText().toString());

        App app = (App) RuntimeEnvironment.getApplication();
        // Marks the app as allowed to request package installs before the tap. The test then
        // expects the tap to start UpdateService.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Jobs.click(dialog, R.id.iv_update_btn);
        Intent download = shadowOf(app).getNextStartedService();
        // resolveService maps the started intent to the service it would reach, so the check holds
        // for an explicit or an implicit intent.
        assertEquals(UpdateService.class.getName(), app.getPackageManager().resolveService(download, 0).serviceInfo.name);
        // Services are not run automatically either, so create and startCommand drive the
        // download. Its end is expected to start an ACTION_VIEW intent with the APK MIME type.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        Intent install = awaitStart(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(dialog.isFinishing());
    }

    /** Waits for a screen (class name, or action when started by action) that a request's answer starts. */
    private static Intent awaitStart(String screen) {
        // A one-element array lets the lambda keep the match, because a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        Jobs.waitUntil(() -> {
            // Each poll takes one started intent off the queue, so an intent that does not match
            // is dropped and later checks will not see it.
            Intent next = shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Explicit intents are matched by their component's class name and implicit ones by
            // their action. A null intent means nothing new has started yet.
            if (next != null && screen.equals(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }
}
