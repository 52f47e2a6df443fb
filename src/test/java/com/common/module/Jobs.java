package com.common.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.common.module.ui.account.LoginActivity;

import cn.velrovo.rxnet.RxNet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps that the job tests share: waiting for requests, following started screens, logging in. */
public final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper until the condition holds (requests finish on RxJava's io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("timed out waiting");
    }

    /**
     * Waits until no request is running and the main thread is idle. Run after each test too: answers
     * that arrived while the next test's app is being set up would reach screens of an app that is gone.
     */
    public static void settle() {
        Dispatcher calls;
        try {
            Field service = RxNet.class.getDeclaredField("mApiService");
            service.setAccessible(true);
            Object api = service.get(RxNet.getInstance());
            if (api == null) {
                return;
            }
            Field outer = Proxy.getInvocationHandler(api).getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            calls = ((OkHttpClient) ((Retrofit) outer.get(Proxy.getInvocationHandler(api))).callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && calls.runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The next screen the app started: checks its class and builds it from the intent as Android would. */
    public static <T extends Activity> T next(Class<T> screen) {
        return start(screen, nextIntent(screen));
    }

    /** Builds a screen from a copy of its intent that went through a Parcel, as Android hands it over. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(screen, copy).setup().get();
    }

    /** The first screen started since the last look that is of this class; others started before it are passed. */
    public static Intent nextIntent(Class<? extends Activity> screen) {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("no screen started: expected " + screen.getSimpleName(), intent);
        } while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Taps the view until it starts the screen (it may wait for a request first); screens started meanwhile are passed. */
    public static <T extends Activity> T clickUntilStarted(Activity activity, int id, Class<T> screen) {
        settle();
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            click(activity, id);
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return start(screen, started[0]);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Screens of earlier tests are never destroyed and stay subscribed to the app's event bus, where
     * they would answer this test's events (and post their own): a fresh default bus leaves them out.
     */
    private static void forgetEarlierScreens() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the launcher screen with the privacy terms ticked and waits for the main screen. */
    public static ActivityController<LoginActivity> login(String account, String password) {
        forgetEarlierScreens();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.ed_account, account);
        type(login, R.id.ed_password, password);
        click(login, R.id.iv_privacyPolicy);
        click(login, R.id.tv_login);
        return controller;
    }

    /** The stand-in sends no SMS: it prints the code, which is read here from the output. */
    public static String smsCode(Runnable send) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            send.run();
            waitUntil(() -> buf.toString().contains("SMS code for") && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(old);
        }
        Matcher m = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(buf.toString());
        assertTrue(m.find());
        return m.group(1);
    }
}
