package cn.zenverex.wp.upgrademanager;

/**
 * The platform name an upgrade request is made for.
 */
public enum Platform {
    ANDROID("android");

    private final String platform;

    Platform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
