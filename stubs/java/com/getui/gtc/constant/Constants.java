/* Stand-in for Getui GTC's constants (SDK not served): the plugin file name's prefix and suffix. */
package com.getui.gtc.constant;

public final class Constants {
    public static final String NAME_PREFIX = "gtc_";
    public static final String NAME_SUFFIX = ".jar";
}
