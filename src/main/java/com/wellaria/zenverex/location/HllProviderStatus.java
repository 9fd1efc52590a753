package com.wellaria.zenverex.location;

/**
 * Location provider status values
 */
public class HllProviderStatus {
    /**
     * Indicates the provider is currently out of service<br/>
     */
    public static final int PROVIDER_OUT_OF_SERVICE = 0;
    /**
     * Indicates that provider is temporarily unavailable<br/>
     */
    public static final int PROVIDER_TEMPORARILY_UNAVAILABLE = 1;
    /**
     * Indicates that the provider is currently available<br/>
     */
    public static final int PROVIDER_AVAILABLE = 2;
    /**
     * Indicates that the provider is enabled<br/>
     */
    public static final int PROVIDER_ENABLED = 3;
    /**
     * Indicates that the provider is disabled<br/>
     */
    public static final int PROVIDER_DISABLED = 4;
}
