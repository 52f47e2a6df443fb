/*
 * Holds the app ids, keys and secrets that PushHelper and PushUtil pass to the push library and to
 * each device-vendor channel registration.
 */
package com.common.module.ui.base.push;

public class PushConstants {

    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";   //魅族推送id
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";

    //友盟  ============================================================================================

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Used twice: as the ACCS app secret in PushHelper.preInit and as the push secret in
     * UMConfigure.init.
     */
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";
    //友盟  ============================================================================================

    //厂商推送注册信息  ============================================================================================

    public static final String MI_ID = "YOUR_XIAOMI_APP_ID"; //用于获取消息推送功能所必须的 id 和

    public static final String MI_KEY = "YOUR_XIAOMI_APP_KEY"; // key

    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    //appsecret

    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";
}
