// Stand-in for the umeng Meizu push channel, written for this project: the vendor push service is not rebuilt.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

/** Registering only logs that this vendor channel is unavailable. */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu push channel not available in this build");
    }
}
