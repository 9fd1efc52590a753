package com.wellaria.zenverex.mb.confirm;

/** How the confirm page styles its map: the custom style's id and file, when one is wanted. */
public class UappConfirmAddressOptions {

    public final boolean needCustomMap;
    public final String mapCustomStyleId;
    public final String mapCustomStylePath;

    public UappConfirmAddressOptions(boolean needCustomMap, String mapCustomStyleId, String mapCustomStylePath) {
        this.needCustomMap = needCustomMap;
        this.mapCustomStyleId = mapCustomStyleId;
        this.mapCustomStylePath = mapCustomStylePath;
    }

    public boolean isNeedCustomMap() {
        return needCustomMap;
    }

    public String getMapCustomStyleId() {
        return mapCustomStyleId;
    }

    public String getMapCustomStylePath() {
        return mapCustomStylePath;
    }
}
