/*
 * On each connectivity broadcast, it checks the active network and stores in UserStore whether the
 * device is offline; a missing service or no active connected network counts as offline.
 */
package com.common.module.ui.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.module.db.UserStore;

/**
 * 网络变化广播，记录当前是否无网络
 */
public class NetChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        UserStore.getInstances().setNoNetworkType(info == null || !info.isConnected());
    }
}
