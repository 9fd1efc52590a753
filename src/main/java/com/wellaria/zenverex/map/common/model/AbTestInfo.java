package com.wellaria.zenverex.map.common.model;

/**
 * The group an A/B experiment puts this user in.
 */
public class AbTestInfo {
    private final String groupType;

    public AbTestInfo(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }
}
