/*
 * Starts the app the way the launcher does: it asks the package manager for the launch intent,
 * builds that activity through its lifecycle and checks that it is the login screen. It then
 * renders the window into a PNG and taps login with both fields empty to get the empty-account
 * notice.
 */
package com.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.common.module.ui.account.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the manifest's application and launcher activity, as Android starts them.
 * Writes what the screen shows to target/start-screen.png; a login with no account gives its notice.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startsAtTheLoginScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the test follows the manifest
        // rather than a class it names itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails the test at once if the named class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof LoginActivity);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; at xhdpi (2 px per dp) the qualifiers
        // give 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory, and printed below so the image can be found.
        File out = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start screen: " + out);

        Jobs.click(activity, R.id.tv_login);
        assertEquals(activity.getString(R.string.nickname_empty_notice), ShadowToast.getTextOfLatestToast());
    }
}
