/*
 * Plain holder of display settings for an order map: a padding Rect, a flag for a custom style,
 * and that style's id and file path, each reachable through public fields or matching getters and
 * setters with no checks.
 */
package com.wellaria.zenverex.mapbusiness;

import android.graphics.Rect;

/**
 * How an order map is shown: the padding around what it fits in, and its custom style.
 */
public class MapOptions {

    /**
     * The Rect is stored as given, not copied, so a caller that later changes it changes these
     * options too.
     */
    public Rect padding;
    public boolean needCustomMap;
    public String mapCustomStyleId;
    public String mapCustomStylePath;

    public Rect getPadding() {
        return padding;
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    public boolean isNeedCustomMap() {
        return needCustomMap;
    }

    public void setNeedCustomMap(boolean needCustomMap) {
        this.needCustomMap = needCustomMap;
    }

    public String getMapCustomStyleId() {
        return mapCustomStyleId;
    }

    public void setMapCustomStyleId(String mapCustomStyleId) {
        this.mapCustomStyleId = mapCustomStyleId;
    }

    public String getMapCustomStylePath() {
        return mapCustomStylePath;
    }

    public void setMapCustomStylePath(String mapCustomStylePath) {
        this.mapCustomStylePath = mapCustomStylePath;
    }
}
