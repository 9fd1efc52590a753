package cn.zenverex.wp.mcv;

/** Gives a submodule's version at the time it is reported; NONE leaves the declared version(). */
public interface VersionProvider {
    VersionProvider NONE = () -> null;

    String currentVersion();
}
