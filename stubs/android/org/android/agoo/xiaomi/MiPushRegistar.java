// Stand-in for the umeng Xiaomi push channel, written for this project: the vendor push service is not rebuilt.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

/** Registering only logs that this vendor channel is unavailable. */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "Xiaomi push channel not available in this build");
    }
}
