/*
 * Holds one view-controller name that PLDHostManager attaches to each host it creates.
 */
package com.wellaria.paladin.sdk.core.context;

/**
 * VCName的hosts的关联类
 */
public class HostVcName {

    private String vcName;

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }
}
