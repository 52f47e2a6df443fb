/*
 * Turns a clicked notification into navigation. It reads the url field of the message's custom
 * JSON and maps it to a type and an id. If MainActivity is alive, these go out on EventBus;
 * otherwise MainActivity is started with them in a bundle. Any parse failure or empty url ends the
 * handling after at most a log entry.
 */
package com.common.module.ui.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.common.module.App;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.main.MainActivity;
import com.common.module.utils.UrlParamsUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 接收通知点击广播"push_reciver"（PushHelper发出），把消息的url转换成首页的跳转类型和id，交给MainActivity
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // ACTION 10为点击，11为删除通知
        if (intent == null || intent.getIntExtra("ACTION", 0) != 10) {
            return;
        }
        String url = null;
        try {
            // MSG carries the message JSON. A missing extra, bad JSON or a custom payload that is
            // not an object all throw, are logged, and leave url null.
            UMessage msg = new UMessage(new JSONObject(intent.getStringExtra("MSG")));
            // get returns null when the object has no url key.
            JsonElement element = new JsonParser().parse(msg.custom).getAsJsonObject().get("url");
            url = element == null ? null : element.getAsString();
        } catch (Exception e) {
            Log.e(TAG, "onReceive", e);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String type;
        String id;
        // Any URL starting with http, https included, becomes type "web" with the full URL as its
        // id.
        if (url.startsWith("http")) {
            type = "web";
            id = url;
        } else {
            if (url.contains("zgapp://worklist/detail")) {
                type = "worklist";
            } else if (url.contains("zgapp://worklist/optlogs")) {
                type = "optlogs";
            } else if (url.contains("zgapp://device-warning/detail")) {
                type = "device-warning";
            } else if (url.contains("zgapp://fault/detail")) {
                type = "fault";
            } else if (url.contains("zgapp://alarm/detail")) {
                type = "alarm";
            } else {
                // Scheme URLs that match no pattern still get this fallback type along with their
                // id.
                type = "nomal";
            }
            id = UrlParamsUtil.getUrlParamByKey(url, "id");
        }
        // 首页已打开时通过事件33跳转，否则打开首页并带上参数
        if (isMainActivityAlive()) {
            EventBus.getDefault().post(new BaseEvent(type, id, EventCode.PUSH_NOTICATION_DATA));
        } else {
            Bundle bundle = new Bundle();
            // MainActivity gets the type under DATA and the id under DATA2, inside the "bundle"
            // extra.
            bundle.putString("DATA", type);
            bundle.putString("DATA2", id);
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("bundle", bundle);
            // A receiver's context is not an activity, so starting an activity needs NEW_TASK.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }

    /**
     * Scans the app's activity list, where finishing instances don't count. A null app gives
     * false, which falls back to starting MainActivity.
     */
    private boolean isMainActivityAlive() {
        if (App.getApp() == null) {
            return false;
        }
        for (AppCompatActivity activity : App.getApp().getActivityList()) {
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
