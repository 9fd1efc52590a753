package com.wellaria.zenverex.im;

import com.wellaria.zenverex.im.bean.IMConfig;

/** The chat page's view of the host's config: default avatars and the hint of a closed chat. */
public final class ImConfig {
    private static final ImConfig INSTANCE = new ImConfig();
    private IMConfig config;

    private ImConfig() {
    }

    public static ImConfig getInstance() {
        return INSTANCE;
    }

    public void setConfig(IMConfig config) {
        this.config = config;
    }

    public Object getSelfAvatar() {
        return config == null ? null : config.getSelfHeadResId();
    }

    public Object getPeerAvatar() {
        return config == null ? null : config.getPeerHeadResId();
    }

    public String getDisabledHint() {
        return "当前会话已结束";
    }
}
