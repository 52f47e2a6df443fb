/*
 * Downloads an APK synchronously on the IntentService worker thread with OkHttp and streams it
 * into an apk folder under the app's files directory. Progress events are posted only when the
 * whole percentage changes. A success event carries the absolute file path. Any exception deletes
 * the partial file and posts the failure event.
 */
package com.common.module.ui.base.service;

import android.app.IntentService;
import android.content.Intent;

import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本apk（action "com.powerclouduser.service.UPDATE_SERVICE"，参数apkname、apkpath、apkversion），
 * 通过事件24（进度百分比）、25（apk路径）、26（失败）通知更新框
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("apkpath");
        // getExternalFilesDir can return null when external storage is unavailable; the internal
        // files directory is used then.
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "apk");
        dir.mkdirs();
        // The name is apkname_apkversion.apk; for example, x and y give x_y.apk. An existing file
        // with that name is overwritten.
        File apk = new File(dir, intent.getStringExtra("apkname") + "_" + intent.getStringExtra("apkversion") + ".apk");
        // try-with-resources closes the response on every path. execute blocks, which is
        // acceptable on this worker thread.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status or a missing body is thrown into the catch below, which reports
                // the failure.
                throw new IllegalStateException("download failed: " + response.code());
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            try (OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // contentLength is -1 when unknown, so progress then stays 0. With 200000
                    // bytes in total and 50000 done, it is 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        EventBus.getDefault().post(new BaseEvent(percent, EventCode.APK_DOWNLOAD_PROGRESS));
                    }
                }
            }
            in.close();
            EventBus.getDefault().post(new BaseEvent(apk.getAbsolutePath(), EventCode.APK_DOWNLOAD_SUCCESS));
        } catch (Exception e) {
            e.printStackTrace();
            // The partly written file is removed so that no incomplete APK is left behind.
            apk.delete();
            EventBus.getDefault().post(new BaseEvent(EventCode.APK_DOWNLOAD_FAIL));
        }
    }
}
