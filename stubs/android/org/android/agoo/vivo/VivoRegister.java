// Stand-in for the umeng vivo push channel, written for this project: the vendor push service is not rebuilt.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

/** Registering only logs that this vendor channel is unavailable. */
public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo push channel not available in this build");
    }
}
