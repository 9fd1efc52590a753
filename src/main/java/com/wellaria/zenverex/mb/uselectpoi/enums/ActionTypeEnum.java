package com.wellaria.zenverex.mb.uselectpoi.enums;

/**
 * How the user reached a suggested or history point on the map; the name goes with the point
 * into the reports.
 */
public enum ActionTypeEnum {
    CLICK_MAP_HISTORY_POINT("click_map_history_point"),
    CLICK_MAP_SUGGEST_POINT("click_map_suggest_point"),
    DRAGTO_HISTORY_POINT("dragto_history_point"),
    DRAG_MAP_SUGGEST_POINT("drag_map_suggest_point");

    private final String name;

    ActionTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
