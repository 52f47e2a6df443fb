/*
 * Sets up push delivery and turns incoming push messages into system notifications. preInit
 * configures the ACCS client and pre-initialises the Umeng SDK, and in any non-main process goes
 * straight on to init. init finishes SDK setup, fills pushAgent, installs the message handler,
 * registers the device and, in the main process only, the vendor channels. Notification messages
 * go through handlerMsg, which posts EventBus events chosen by the message's url and then calls
 * showNotification, whose channel is replaced when the settings snapshot in the static fields goes
 * stale.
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
import com.common.module.constants.EventCode;
import com.common.module.db.ConfigStore;
import com.common.module.ui.base.BaseEvent;
import com.common.module.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class PushHelper {

    /**
     * Vibration setting as last seen, taken when the handler is installed and refreshed whenever
     * showNotification replaces the channel; a difference from the live setting means the channel
     * is out of date.
     */
    static boolean isZhendongOld;
    /**
     * Same snapshot for the sound setting.
     */
    static boolean isVoiceOld;

    private static final String TAG = PushHelper.class.getSimpleName();
    /**
     * Filled by init before initUpushUmengMessage uses it, so the handler cannot be installed
     * before init runs.
     */
    private static PushAgent pushAgent;

    private static Handler handler = null;

    public static void preInit(Context context) {
        try {
            // Any exception while configuring ACCS is caught and printed so that
            // UMConfigure.preInit below still runs.
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret("" + PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());

            // Uses the same "default" tag as the builder above.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, PushConstants.APP_KEY, AppUtils.getChannel(context));

        // In the main process preInit stops after pre-initialising, so init has to be called there
        // separately.
        if (!isMainProcess(context)) {
            init(context);
        }

    }

    /**
     * UMConfigure.init comes first, then PushAgent.getInstance fills pushAgent, which
     * initUpushUmengMessage and register both need; the device token is only logged here.
     */
    public static void init(Context ctx) {
        UMConfigure.init(ctx, PushConstants.APP_KEY, AppUtils.getChannel(ctx), UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        pushAgent = PushAgent.getInstance(ctx);
        initUpushUmengMessage(ctx);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failure：--> code:" + s + ",desc:" + s1);
            }
        });

        if (isMainProcess(ctx)) {
            registerDeviceChannel(ctx);
        }
    }

    //注册厂商推送通道
    private static void registerDeviceChannel(Context context) {
        //小米
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY);
        //huawei
        HuaWeiRegister.register((Application) context.getApplicationContext());
        //meizu
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //oppo
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //VIVO
        VivoRegister.register(context);
    }

    public static boolean isMainProcess(Context context) {
        boolean isMainProgress = UMUtils.isMainProgress(context);
        return isMainProgress;
    }


    /**
     * Re-reads the vibration and sound snapshot and creates a Handler on the main looper, so
     * custom messages can show their Toast from whatever thread the SDK calls back on.
     */
    public static void initUpushUmengMessage(final Context context) {
        isZhendongOld = ConfigStore.getInstances().isZhendong();
        isVoiceOld = ConfigStore.getInstances().isVoice();
        handler = new Handler(context.getMainLooper());
        UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {

                // super is not called, so the default handling does not run; handlerMsg posts
                // events and builds the notification itself.
                handlerMsg(context, msg);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // builder_id 1 fills the custom notification_view layout with the message's title,
                // text and both icons.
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
        pushAgent.setMessageHandler(umengMessageHandler);
    }


    private static void handlerMsg(Context context, UMessage msg) {
        Log.i(TAG, "handlerMsg --> " + new Gson().toJson(msg));
        if (!TextUtils.isEmpty(msg.custom)) {
            String custom = msg.custom;
            // custom must be a JSON object whose url is a string; otherwise this line throws and
            // showNotification is never reached.
            String url = new JsonParser().parse(custom).getAsJsonObject().get("url").getAsString();
            Log.i(TAG, "handlerMsg -url-> " + url);
            if (url.contains("zgapp://worklist/detail")
                    || url.contains("zgapp://worklist/optlogs")) {
                EventBus.getDefault().post(new BaseEvent(EventCode.ORDER_STATUS_OPETION_SUCCESS));
            } else if (url.startsWith("http")
                    || url.contains("zgapp://alarm/detail")
                    || url.contains("zgapp://fault/detail")
                    || url.contains("zgapp://device-warning/detail")) {
                EventBus.getDefault().post(new BaseEvent(EventCode.PUSH_NOTICATION_MINE_MESSAGE_NUM));
            }
        }

        // Reached whether or not custom was empty, so every message that gets here is shown.
        showNotification(context, msg);
    }

    public static void showNotification(Context context, UMessage message) {
        // A fresh random id per message, so each push adds a new notification instead of replacing
        // an earlier one.
        int rand = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = ConfigStore.getInstances().getChannelId();
        // From Android 8.0 the app cannot change a channel's sound and vibration once it is
        // created, so the channel id is a timestamp string kept in ConfigStore and replaced
        // whenever a setting differs from the snapshot. Example: the snapshot has vibration on and
        // the user turns it off, so the next push deletes the old channel, stores a new id and
        // resets the snapshot.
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
            // Creating a channel whose id already exists does not change its sound or vibration,
            // which is why a settings change gets a new id above.
            NotificationChannel channel = new NotificationChannel(channelId, AppUtils.getChannel(context), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，关闭'请勿打扰'模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.setBypassDnd(true);//设置可以绕过，关闭'请勿打扰'模式

            // With vibration off, an explicit zero pattern is set along with disabling it.
            if (ConfigStore.getInstances().isZhendong()) {
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 100, 200});
            } else {
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
            }
            // With sound off the channel sound is removed; when sound is on, the channel keeps its
            // default sound.
            if (!ConfigStore.getInstances().isVoice()) {
                channel.setSound(null, null);
            }
            channel.shouldShowLights();
            notificationManager.createNotificationChannel(channel);
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later the builder is bound to the channel prepared above.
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
        // DEFAULT_SOUND is added on every version only when isVoice is on.
        if (ConfigStore.getInstances().isVoice()) {
            n.defaults |= Notification.DEFAULT_SOUND;
        }

        // Click and dismiss both send the raw message back to the app as broadcasts, told apart by
        // the ACTION extra.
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
        // Action 10 marks a click; the intent is limited to this app's package and carries the raw
        // message JSON.
        Intent intent = new Intent();
        intent.setAction("push_reciver");
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 10);
        intent.setPackage(context.getPackageName());
        // The request code is the current time cast to int. Extras do not make PendingIntents
        // distinct, so this code is what keeps one from being replaced, and FLAG_CANCEL_CURRENT
        // drops any earlier match.
        PendingIntent pdi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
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
        // Uses the time plus one so that a click intent made in the same millisecond has a
        // different request code and is not cancelled by this one.
        PendingIntent pdi = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pdi;
    }
}
