package cn.zenverex.wp.upgrademanager;

/** The upgrade library's build settings: built for the freight (ZenveRex) app. */
public final class BuildConfig {
    public static final boolean isZenveRex = true;
}
