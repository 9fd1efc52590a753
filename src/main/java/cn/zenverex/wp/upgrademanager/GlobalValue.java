package cn.zenverex.wp.upgrademanager;

/**
 * Values the last upgrade request published for the downloads and reports that follow it.
 */
final class GlobalValue {

    /** True while requests go to the older upgrade path (UpgradeEnv.Path.LATEST_OLD). */
    static volatile boolean DEGRADE_OLD_MDAP = false;

    static volatile String MDAP_APP_KEY;

    private GlobalValue() {
    }
}
