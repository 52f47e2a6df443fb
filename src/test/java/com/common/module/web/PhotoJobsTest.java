/*
 * Checks two photo flows on Robolectric with native graphics, so that real bitmaps are encoded and
 * decoded. In the first, a report's photo list opens the viewer at the tapped photo. In the
 * second, one photo comes from the camera and one from the album, and both are then fetched back
 * by URL and compared by colour. The helpers lay a RecyclerView out at a fixed 480x800 size to
 * find the child for an adapter position. They also poll by tapping the first photo until the
 * viewer intent holds the expected number of URLs, and they write solid-colour JPEG files. Both
 * tests log in and wait for the user store to report a login before opening any screen.
 */
package com.common.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.module.App;
import com.common.module.AppTestRunner;
import com.common.module.Jobs;
import com.common.module.R;
import com.common.module.db.UserStore;
import com.common.module.ui.base.activity.PhotoViewActivity;
import com.common.module.ui.workbench.activity.AreaReportDetailActivity;
import com.common.module.ui.workbench.activity.WorkCreateActivity;
import com.common.module.utils.ConstantUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Report photos open in the viewer; photos taken or picked are uploaded and served back by URL. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    /**
     * Puts the bundle under the extra key "bundle" and calls setup(), so the activity is created,
     * started and resumed before the caller looks up its views.
     */
    private static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list's child showing adapter position {@code position}, once laid out. */
    private static View item(RecyclerView list, int position) {
        // Each call measures and lays out the list at exactly 480x800, so the list attaches
        // children for whatever data it holds right now. Only positions that fit inside that area
        // can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) {
                return list.getChildAt(i);
            }
        }
        // Returns null when no attached child shows the position, which callers that use waitUntil
        // treat as not ready yet.
        return null;
    }

    /** Taps the first photo until the viewer opens with this many uploaded URLs; returns them. */
    private static ArrayList<String> uploaded(RecyclerView pics, int count) {
        ArrayList<String> urls = new ArrayList<>();
        // Each poll taps the first photo again and then drains the started-activity queue.
        // getNextStartedActivity removes each intent it returns, so intents from earlier taps
        // never pile up. Only the last intent that carries "list_img" is kept.
        Jobs.waitUntil(() -> {
            item(pics, 0).findViewById(R.id.pic_iv).performClick();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.hasExtra("list_img")) {
                    urls.clear();
                    urls.addAll(next.getStringArrayListExtra("list_img"));
                }
            }
            // For example, with count 2, if the latest viewer intent lists one URL, this returns
            // false and the next poll taps again. The check needs an exact match, so a list with
            // more URLs than count also keeps polling.
            return urls.size() == count;
        });
        return urls;
    }

    /**
     * Writes a 64x48 ARGB bitmap filled with one colour as a JPEG at quality 95, creating missing
     * parent folders first. The upload test later checks the served copy's width of 64 and its
     * centre pixel (32,24) against this colour.
     */
    private static void writeJpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void reportPhotoOpensViewerAtTappedPhoto() {
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        Bundle bundle = new Bundle();
        // The report id travels as the string "41" under DATA.
        bundle.putString("DATA", "41");
        AreaReportDetailActivity report = open(AreaReportDetailActivity.class, bundle);
        RecyclerView photos = report.findViewById(R.id.recycler_view_work_image);
        // Adapter position 2 has an attached child only after the report's photos are bound, so
        // the tap waits for that child.
        Jobs.waitUntil(() -> item(photos, 2) != null);
        item(photos, 2).performClick();
        PhotoViewActivity viewer = Jobs.next(PhotoViewActivity.class);
        ArrayList<String> list = viewer.getIntent().getStringArrayListExtra("list_img");
        // Tapping position 2 gives a list of two URLs, with the pager on index 1. The indicator
        // shows that index plus one over the list size, which reads "2/2".
        assertEquals(2, list.size());
        assertTrue(list.get(1).endsWith("files/seed/report-41-2.png"));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void takenAndPickedPhotosAreUploadedAndServedBack() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before the first tap. The camera and album
        // intents are expected straight after the dialog choice.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.login("zhangsan", "123456");
        Jobs.waitUntil(() -> UserStore.getInstances().isLogin());
        WorkCreateActivity create = open(WorkCreateActivity.class, new Bundle());
        ShadowActivity shadow = shadowOf(create);
        RecyclerView pics = create.findViewById(R.id.rv_pic);

        // Tapping the first photo slot shows a chooser dialog. Item 0 starts the image-capture
        // intent with request code 1, as the next two assertions require.
        item(pics, 0).findViewById(R.id.pic_iv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The red image is written in the camera folder inside the data folder, named by the last
        // path segment of the EXTRA_OUTPUT URI. It is written before the OK result is delivered.
        File shot = new File(ConstantUtils.getDataFolder(), "camera/" + output.getLastPathSegment());
        writeJpeg(shot, Color.RED);
        // The result data is null because the captured image is taken from the output file, not
        // from the intent.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        uploaded(pics, 1);

        // With one photo in place, the next empty slot is position 1. Item 1 of its dialog is the
        // album choice, which produces ACTION_GET_CONTENT.
        item(pics, 1).findViewById(R.id.pic_iv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        File picked = new File(app.getCacheDir(), "album/picked.jpg");
        writeJpeg(picked, Color.BLUE);
        // The picked JPEG comes back as a file URI in the result's data.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The URLs stay in the order the photos were added, so the red photo is first and the blue
        // one second.
        ArrayList<String> urls = uploaded(pics, 2);
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < 2; i++) {
            // Each URL must begin with the app.host system property followed by "files/2/".
            assertTrue(urls.get(i).startsWith(System.getProperty("app.host") + "files/2/"));
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                Bitmap served = BitmapFactory.decodeStream(in);
                assertEquals(64, served.getWidth());
                int pixel = served.getPixel(32, 24);
                // JPEG is lossy, so the red and blue channels of the centre pixel may each be off
                // by up to 39. Pure red and pure blue differ by 255 in both channels, so this
                // tolerance still tells them apart.
                assertTrue(Math.abs(Color.red(pixel) - Color.red(colors[i])) < 40 && Math.abs(Color.blue(pixel) - Color.blue(colors[i])) < 40);
            }
        }
    }
}
