// Stand-in for the umeng OPPO push channel, written for this project: the vendor push service is not rebuilt.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

/** Registering only logs that this vendor channel is unavailable. */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO push channel not available in this build");
    }
}
