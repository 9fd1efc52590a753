package com.wellaria.zenverex.callback;

public interface FeatureGate {
    /**
     * Evaluates one feature key. Implementations decide how defaultValue and bucket apply.
     */
    boolean check(boolean defaultValue, String changeLogHashKey, String key, int bucket);
}
