package com.wellaria.driver.core.app;

/**
 * Holds the Tinker ApplicationLike of the process (set when its base context is attached), for
 * code that calls its methods by reflection, such as the splash screen after the privacy consent.
 */
public final class ApplicationLikeHolder {

    private static Object applicationLike;

    private ApplicationLikeHolder() {
    }

    public static void set(Object like) {
        applicationLike = like;
    }

    public static Object get() {
        return applicationLike;
    }
}
