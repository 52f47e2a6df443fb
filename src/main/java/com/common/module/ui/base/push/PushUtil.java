/*
 * initUpush installs a push message handler and registers the device in one call, filling the
 * static mPushAgent and handler. The device token from a successful registration is saved in
 * UserStore and written to deviceToken.txt in the data folder. Notification messages are logged
 * and always shown through showNotification, which keeps a notification channel matching the
 * current vibration and sound settings and gives its click and dismiss broadcasts immutable
 * PendingIntents.
 */
package com.common.module.ui.base.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.common.module.R;
import com.common.module.db.ConfigStore;
import com.common.module.db.UserStore;
import com.common.module.utils.AppUtils;
import com.common.module.utils.ConstantUtils;
import com.common.module.utils.FileUtils;
import com.google.gson.Gson;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Random;

public class PushUtil {

    /**
     * Vibration and sound settings as seen at initUpush or at the last channel replacement; they
     * are compared with the live settings on each notification.
     */
    static boolean isZhendongOld;
    static boolean isVoiceOld;

    static private String TAG = "notice_message";
    static private PushAgent mPushAgent;

    private static Handler handler;

    /**
     * Snapshots the settings first so the first notification compares against the values at
     * start-up; the main-looper Handler lets custom messages show a Toast on the UI thread.
     */
    public static void initUpush(Application app) {
        isZhendongOld = ConfigStore.getInstances().isZhendong();
        isVoiceOld = ConfigStore.getInstances().isVoice();
        mPushAgent = PushAgent.getInstance(app);
        handler = new Handler(app.getMainLooper());
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // super is not called, so the default display is replaced by handlerMsg and
                // showNotification.
                handlerMsg(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Records the custom message as clicked with UTrack before showing its
                        // text as a Toast.
                        UTrack.getInstance(app).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id 1 uses the custom notification_view layout with the message's title,
                // text and icons.
                switch (msg.builder_id) {
                    case 1:
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        return builder.getNotification();
                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "device token: " + deviceToken);
                // The token is kept in UserStore and also written to deviceToken.txt under the
                // data folder.
                UserStore.getInstances().setUmengTokenValue(deviceToken);
                FileUtils.writeContentToFile(ConstantUtils.getDataFolder() + "/deviceToken.txt", deviceToken, false);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.i(TAG, "register failed: " + s + " " + s1);
            }
        });
    }

    private static void handlerMsg(Context context, UMessage msg) {
        // extra may be null, in which case type is null; the message is shown whatever its type.
        Map<String, String> extra = msg.extra;
        Log.e(TAG, new Gson().toJson(extra));
        String type = extra != null ? extra.get("type") : null;
        if ("1".equals(type)) {
        }
        showNotification(context, msg);
    }

    public static void showNotification(Context context, UMessage message) {
        // A random id per message, so pushes stack instead of replacing each other.
        int rand = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = ConfigStore.getInstances().getChannelId();
        // Channel ids are timestamp strings kept in ConfigStore. The first notification creates
        // one, and a vibration or sound setting that differs from the snapshot deletes the old
        // channel and stores a new id, because Android 8.0 and later does not let the app change
        // those on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            if (TextUtils.isEmpty(channelId)) {
                channelId = System.currentTimeMillis() + "";
                ConfigStore.getInstances().setChannelId(channelId);
            } else {
                if (ConfigStore.getInstances().isZhendong() != isZhendongOld || ConfigStore.getInstances().isVoice() != isVoiceOld) {
                    notificationManager.deleteNotificationChannel(channelId);
                    channelId = System.currentTimeMillis() + "";
                    ConfigStore.getInstances().setChannelId(channelId);
                    isZhendongOld = ConfigStore.getInstances().isZhendong();
                    isVoiceOld = ConfigStore.getInstances().isVoice();
                }
            }
            // Unlike PushHelper, the sound is never cleared here, so the channel keeps its sound
            // even when isVoice is off.
            NotificationChannel channel = new NotificationChannel(channelId, AppUtils.getChannel(context), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，关闭'请勿打扰'模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.setBypassDnd(true);//设置可以绕过，关闭'请勿打扰'模式

            // Here the channel vibrates only when isZhendong is set.
            boolean zhendong = ConfigStore.getInstances().isZhendong();
            channel.enableVibration(zhendong);
            if (zhendong) {
                channel.setVibrationPattern(new long[]{100, 100, 200});
            }
            channel.shouldShowLights();
            // Creating an already existing id keeps its first sound and vibration; only a new id
            // picks up changed settings.
            notificationManager.createNotificationChannel(channel);
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builder tied to the channel prepared above.
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
        Notification n = builder.build();

        // 8.0以下通过defaults设置声音、震动和闪光
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            if (ConfigStore.getInstances().isVoice()) {
                n.defaults |= Notification.DEFAULT_SOUND;
            }

            if (ConfigStore.getInstances().isZhendong()) {
                n.defaults |= Notification.DEFAULT_VIBRATE;
            }
            n.defaults |= Notification.DEFAULT_LIGHTS;
        }
        if (ConfigStore.getInstances().isVoice()) {
            n.defaults |= Notification.DEFAULT_SOUND;
        }

        // Click and dismiss broadcasts carry the raw message and are told apart by ACTION 10 and
        // 11.
        n.contentIntent = getClickPendingIntent(context, message);
        n.deleteIntent = getDismissPendingIntent(context, message);
        notificationManager.notify(rand, n);
    }

    /**
     * 点击后的事件
     *
     * @param msg
     * @return
     */
    public static PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setAction("push_reciver");
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 10);
        intent.setPackage(context.getPackageName());
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require for
        // PendingIntents; the time-based request code keeps this one distinct, since extras do
        // not.
        PendingIntent pdi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pdi;
    }

    /**
     * 禁止掉消息后的事件
     *
     * @param msg
     * @return
     */
    public static PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setAction("push_reciver");
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 11);
        intent.setPackage(context.getPackageName());
        // One more than the click code, so two intents built in the same millisecond do not cancel
        // each other through FLAG_CANCEL_CURRENT.
        PendingIntent pdi = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pdi;
    }

}
