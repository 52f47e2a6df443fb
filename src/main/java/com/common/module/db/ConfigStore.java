/*
 * Provides typed access to a preferences store named configStore through BaseSPF, for the privacy
 * agreement flag, notification sound and vibration switches, and a channel id. Each boolean getter
 * supplies its own default for a key that was never written.
 */
package com.common.module.db;

import com.common.module.utils.BaseSPF;

/**
 * 应用设置：隐私协议、通知声音和震动、通知渠道
 */
public class ConfigStore extends BaseSPF {
    private static ConfigStore configStore;

    public ConfigStore() {
        super("configStore");
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The
     * constructor is public, so separate instances over the same store name can still be made.
     */
    public static ConfigStore getInstances() {
        if (null == configStore)
            configStore = new ConfigStore();
        return configStore;
    }

    public boolean isAgreed() {
        return readBoolean("isAgreed", false);
    }

    public void setIsAgreed(boolean isAgreed) {
        writeBoolean("isAgreed", isAgreed);
    }

    public boolean isFirstTimePermissionCancel() {
        return readBoolean("firstTimePermissionCancel", false);
    }

    /**
     * isVoice and isZhendong default to true when never written, whereas isAgreed and
     * isFirstTimePermissionCancel default to false.
     */
    public boolean isVoice() {
        return readBoolean("isVoice", true);
    }

    public boolean isZhendong() {
        return readBoolean("isZhendong", true);
    }

    public String getChannelId() {
        return readString("channelId");
    }

    public void setChannelId(String channelId) {
        writeString("channelId", channelId);
    }
}
