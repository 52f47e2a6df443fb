/*
 * Logs in through the real login screen via Jobs.login, using accounts the test backend knows. It
 * then checks what UserStore holds and which screen or dialog follows. Role handling differs by
 * account: one role leads straight to the main screen, two open a picker, and none starts nothing.
 * Validation notices are checked on a directly built login screen, and the last test binds a phone
 * with an SMS code read from the backend's printed output.
 */
package com.common.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.common.module.App;
import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.account.BindPhoneActivity;
import com.common.module.ui.account.LoginActivity;
import com.common.module.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login: token and user stored, role chosen (straight or through the picker), the notices and a refused login. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {
    /**
     * The singleton the app writes the token, user and role into during login.
     */
    private final UserStore store = UserStore.getInstances();

    @Test
    public void oneAppRoleGoesStraightToTheMainScreen() {
        Jobs.login("zhangsan", "123456");
        // Jobs.next asserts a started screen at once, so the test waits for the login flag first.
        Jobs.waitUntil(store::isLogin);
        assertTrue(Jobs.next(MainActivity.class) instanceof MainActivity);
        assertFalse(store.getTokenValue().isEmpty());
        assertEquals("张三", store.getUserValue().getName());
        assertEquals("area_manager", store.getUserRoleCode());
        assertEquals("区域经理", store.getUserRoleName());
    }

    @Test
    public void twoAppRolesOpenThePickerAndStoreThePickedRole() {
        Jobs.login("lisi", "123456");
        Jobs.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Two roles are offered; setValue(1) picks the second, which must be stored as
        // service_manager.
        assertEquals(2, wheel.getDisplayedValues().length);
        wheel.setValue(1);
        picker.findViewById(R.id.tv_finish).performClick();
        Jobs.next(MainActivity.class);
        assertEquals("service_manager", store.getUserRoleCode());
        assertEquals("客服经理", store.getUserRoleName());
    }

    @Test
    public void noAppRoleOpensNoPicker() {
        Jobs.login("zhouba", "123456");
        Jobs.waitUntil(store::isLogin);
        // Settling lets late answers land, so that neither a picker nor a screen start can appear
        // only after the checks below.
        Jobs.settle();
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) == null);
        assertNull(shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyAccountEmptyPasswordAndUntickedPrivacyGiveTheirNotices() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An account of spaces alone still counts as empty.
        Jobs.type(login, R.id.ed_account, "  ");
        Jobs.type(login, R.id.ed_password, "123456");
        Jobs.click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.nickname_empty_notice), ShadowToast.getTextOfLatestToast());
        Jobs.type(login, R.id.ed_account, "zhangsan");
        // Each fix moves validation one step on: account, then password, then the privacy tick,
        // which Jobs.login taps but this test never does.
        Jobs.type(login, R.id.ed_password, "");
        Jobs.click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.password_empty_notice), ShadowToast.getTextOfLatestToast());
        Jobs.type(login, R.id.ed_password, "123456");
        Jobs.click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.isAcceptPrivacyPolicy), ShadowToast.getTextOfLatestToast());
        // No check passed, so no screen may have been started.
        assertNull(shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Jobs.login("zhangsan", "wrong-password");
        // The expected toast is the server's message text, not a string resource.
        Jobs.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(store.isLogin());
        assertNull(shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Searches depth-first in child order: the view itself if it matches, else the first match
     * among its descendants, else null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aUserWithoutAPhoneBindsOneAndIsNotAskedAgain() {
        Jobs.login("sunqi", "123456");
        Jobs.waitUntil(UserStore.getInstances()::isLogin);
        Jobs.next(MainActivity.class);
        // The bind screen is started after the main screen; next skips earlier starts to reach it.
        BindPhoneActivity bind = Jobs.next(BindPhoneActivity.class);
        Jobs.type(bind, R.id.ed_phone, "13800000009");
        // The code is taken from the backend's printed output, captured while the send button is
        // clicked.
        Jobs.type(bind, R.id.ed_sms_code, Jobs.smsCode(() -> Jobs.click(bind, R.id.tv_send_code)));
        Jobs.click(bind, R.id.tv_submit);
        Jobs.waitUntil(bind::isFinishing);
        assertEquals("13800000009", UserStore.getInstances().getUserPhone());

        // A second login of the same account; every screen start queued after it is drained, and
        // none may be the bind screen.
        Jobs.login("sunqi", "123456");
        Jobs.waitUntil(UserStore.getInstances()::isLogin);
        Jobs.next(MainActivity.class);
        for (Intent started; (started = shadowOf((App) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains(BindPhoneActivity.class.getName()));
        }
    }
}
