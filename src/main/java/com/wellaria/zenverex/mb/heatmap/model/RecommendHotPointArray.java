package com.wellaria.zenverex.mb.heatmap.model;

import java.util.List;

/** The recommended hot points (_a=landmark) and the tip shown with them. */
public class RecommendHotPointArray {

    public String tips;
    public List<RecommendHotPoint> hotPoints;

    /** type 2 is a medium point, others high; eda and eta are meters and seconds as text. */
    public static class RecommendHotPoint {
        public String name;
        public double lat;
        public double lon;
        public int type;
        public int orderCount;
        public String eda;
        public String eta;
        public String etaDesc;
        public String preTips;
        public String h3MapGcj;
    }
}
