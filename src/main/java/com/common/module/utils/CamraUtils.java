/*
 * Starts the system camera with its output going to a named file in the camera folder under the
 * app data folder, shared through FileProvider. Other helpers decode an image Uri into a Bitmap
 * and write a Bitmap as JPEG. The caller keeps the Uri returned by takePic and matches the
 * activity result by REQUEST_CODE_CAMERA.
 */
package com.common.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照（requestCode为1）和照片读写
 */
public class CamraUtils {

    public static final int REQUEST_CODE_CAMERA = 1;

    public static Uri takePic(Activity activity, String fileName) {
        File dir = new File(ConstantUtils.getDataFolder(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // The file is shared as a content Uri from FileProvider, because newer Android rejects
        // plain file Uris handed to other apps. The grant flags let the camera app read and write
        // that Uri.
        Uri uri = getUriForFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return uri;
    }

    /**
     * 应用内文件的共享Uri，authority为"包名.fileprovider"
     */
    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Bitmap getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot decode. So callers get null in three
            // cases: a null uri, a read failure, or an undecodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // Uses quality 90 of 100, and any existing file at path is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
