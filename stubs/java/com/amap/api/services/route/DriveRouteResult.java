package com.amap.api.services.route;

/**
 * Stand-in for AMap's DriveRouteResult (AMap search SDK; its served jar loads Arm-only native code): the driving paths found.
 */
public class DriveRouteResult {
    private java.util.List<DrivePath> paths;

    public java.util.List<DrivePath> getPaths() { return paths; }
}
