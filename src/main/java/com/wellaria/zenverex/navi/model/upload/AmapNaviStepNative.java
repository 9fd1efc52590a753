/*
 * Holds one step of a planned path for upload. It is filled through chaining setters that each
 * store one value, and only its links can be read back.
 */
package com.wellaria.zenverex.navi.model.upload;

import java.util.ArrayList;

/**
 * One step of a planned path as uploaded, with its links. Setters chain.
 */
public class AmapNaviStepNative {
    private int duration;
    private int tollDistance;
    private int trafficLights;
    /**
     * Declared as an ArrayList rather than a List, so setNaviLink takes and getNaviLink returns
     * that concrete type.
     */
    private ArrayList<AMapNaviLinkNative> naviLink;

    public AmapNaviStepNative setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public AmapNaviStepNative setTollDistance(int tollDistance) {
        this.tollDistance = tollDistance;
        return this;
    }

    public AmapNaviStepNative setTrafficLights(int trafficLights) {
        this.trafficLights = trafficLights;
        return this;
    }

    public AmapNaviStepNative setNaviLink(ArrayList<AMapNaviLinkNative> naviLink) {
        this.naviLink = naviLink;
        return this;
    }

    /**
     * Returns the stored list itself, or null if setNaviLink was never called.
     */
    public ArrayList<AMapNaviLinkNative> getNaviLink() {
        return naviLink;
    }
}
