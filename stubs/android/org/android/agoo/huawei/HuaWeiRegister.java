// Stand-in for the umeng Huawei push channel, written for this project: the vendor push service is not rebuilt.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

/** Registering only logs that this vendor channel is unavailable. */
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei push channel not available in this build");
    }
}
