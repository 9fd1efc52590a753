package com.wellaria.zenverex.navi.model.upload;

import java.util.List;

/**
 * The planned line of a navigation event: origin and destination as "lng,lat", and its paths. Setters chain.
 */
public class AMapEventLineData {
    private String origin;
    private String destination;
    private List<AmapNaviLinePaths> paths;

    public AMapEventLineData setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public AMapEventLineData setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public AMapEventLineData setPaths(List<AmapNaviLinePaths> paths) {
        this.paths = paths;
        return this;
    }

    public List<AmapNaviLinePaths> getPaths() {
        return paths;
    }
}
