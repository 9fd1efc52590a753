package com.amap.api.navi;

import android.os.Bundle;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.List;

/**
 * Stand-in for AMap's AmapNaviParams (AMap navi SDK; its served jar loads Arm-only native code):
 * what the navigation page opens with.
 */
public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> wayPoints;
    private final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private boolean useInnerVoice;
    private boolean showCrossImage;
    private boolean trafficEnabled;
    private int routeStrategy;
    private transient Bundle bundle;
    private AMapCarInfo carInfo;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public void setUseInnerVoice(boolean useInnerVoice) { this.useInnerVoice = useInnerVoice; }
    public void setShowCrossImage(boolean showCrossImage) { this.showCrossImage = showCrossImage; }
    public void setTrafficEnabled(boolean trafficEnabled) { this.trafficEnabled = trafficEnabled; }
    public void setRouteStrategy(int routeStrategy) { this.routeStrategy = routeStrategy; }
    public void setBundle(Bundle bundle) { this.bundle = bundle; }
    public void setCarInfo(AMapCarInfo carInfo) { this.carInfo = carInfo; }

    /** The page, the route and the vehicle, as the stand-in page shows them. */
    @Override
    public String toString() {
        return pageType + ": " + start + (wayPoints == null ? "" : " -> " + wayPoints) + " -> " + end
                + (carInfo == null ? "" : "\n" + carInfo);
    }
}
