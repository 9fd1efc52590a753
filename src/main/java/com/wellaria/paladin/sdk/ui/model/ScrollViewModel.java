/*
 * Scrollable container: GroupModel's fillData reads the base values and children, then this class
 * reads the indicator flag, content offset, animation flag and direction. Offsets are scaled with
 * dp2px and returned as int.
 */
package com.wellaria.paladin.sdk.ui.model;

import com.wellaria.paladin.sdk.utils.PaladinLog;
import com.wellaria.paladin.sdk.utils.PaladinUtils;

import org.json.JSONObject;

/**
 * scrollView 控件
 */
public class ScrollViewModel extends GroupModel {
    /**
     * These initial values hold only until fillData runs; after it, a missing key gives false for
     * each flag, so a JSON without "isHorizontal" makes isHorizontal() return false.
     */
    private boolean showScrollIndicator = true;
    private double contentOffsetX = 0;
    private double contentOffsetY = 0;
    private boolean animateToOffset = false;
    private boolean horizontal = true;

    public boolean isShowScrollIndicator() {
        return showScrollIndicator;
    }

    public int getContentOffsetX() {
        return PaladinUtils.dp2px((float) contentOffsetX);
    }

    public int getContentOffsetY() {
        return PaladinUtils.dp2px((float) contentOffsetY);
    }

    public boolean isAnimateToOffset() {
        return animateToOffset;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Lists only this class's own fields, not the base values or the subviews.
     */
    @Override
    public String toString() {
        return "ScrollViewModel{" +
            "showScrollIndicator=" + showScrollIndicator +
            ", contentOffsetX=" + contentOffsetX +
            ", contentOffsetY=" + contentOffsetY +
            ", animateToOffset=" + animateToOffset +
            ", isHorizontal=" + horizontal +
            '}';
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);

        showScrollIndicator = jsonObject.optBoolean("showScrollIndicator");
        // Without a default, a missing offset is stored as NaN rather than 0.
        contentOffsetX = jsonObject.optDouble("contentOffsetX");
        contentOffsetY = jsonObject.optDouble("contentOffsetY");
        animateToOffset = jsonObject.optBoolean("animateToOffset");
        horizontal = jsonObject.optBoolean("isHorizontal");

        PaladinLog.debugWithTag("ScrollViewModel", "contentOffsetX: " + contentOffsetX + ", contentOffsetY: " + contentOffsetY);
    }
}
