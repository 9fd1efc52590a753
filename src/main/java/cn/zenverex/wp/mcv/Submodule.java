package cn.zenverex.wp.mcv;

/**
 * A module whose name and version travel in the MCV header of each request (ModuleManager); the
 * gateway's answer for it comes back through onData.
 */
public abstract class Submodule {

    public abstract String name();

    public abstract String version();

    public void init(InitializerCoordinator coordinator) {
    }

    public VersionProvider provider() {
        return VersionProvider.NONE;
    }

    /** The version to report: the provider's when it has one, else version(). */
    public final String reportedVersion() {
        String current = provider().currentVersion();
        return current != null ? current : version();
    }

    public void onData(byte[] data) {
    }
}
