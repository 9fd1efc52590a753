package com.wellaria.zenverex.mb.heatmap.model;

import java.util.List;

/** The heat map's points (_m=heat_map), each with its weight. */
public class HotPointArray {

    public List<HotPoint> hotPoints;

    public static class HotPoint {
        public double lat;
        public double lon;
        public double intensity;
    }
}
