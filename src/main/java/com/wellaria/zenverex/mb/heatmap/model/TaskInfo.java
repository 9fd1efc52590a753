package com.wellaria.zenverex.mb.heatmap.model;

import com.wellaria.zenverex.map.model.Marker2;
import com.wellaria.zenverex.map.model.Polygon2;

import java.io.Serializable;
import java.util.List;

/**
 * A driver task of the heat map: its fences, reward and status, and the distance, time and
 * navigation point to it once asked for.
 */
public class TaskInfo implements Serializable {

    public String taskId;
    public String taskName;
    public String taskReward;
    public long taskTime;
    public int taskStatus;
    public int type;
    public List<TaskFenceInfo> taskFences;
    public List<TaskFenceInfo> originTaskFences;
    public int eda;
    public long eta;
    public double navLat;
    public double navLon;

    public int getEda() {
        return eda;
    }

    public void setEda(int eda) {
        this.eda = eda;
    }

    public long getEta() {
        return eta;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public double getNavLat() {
        return navLat;
    }

    public void setNavLat(double navLat) {
        this.navLat = navLat;
    }

    public double getNavLon() {
        return navLon;
    }

    public void setNavLon(double navLon) {
        this.navLon = navLon;
    }

    /** A fence: its corner points as "lat,lon|lat,lon|...", and what it draws on the map. */
    public static class TaskFenceInfo implements Serializable {
        public int id;
        public String fenceName;
        public String topPoints;
        public transient Polygon2 polygon;
        public transient Marker2 marker;

        public Polygon2 getPolygon() {
            return polygon;
        }

        public void setPolygon(Polygon2 polygon) {
            this.polygon = polygon;
        }

        public Marker2 getMarker() {
            return marker;
        }

        public void setMarker(Marker2 marker) {
            this.marker = marker;
        }
    }
}
