/*
 * Loading indicator node that reads a color string, an animating flag and a style number after the
 * base values, with an empty string, false and 0 for missing keys.
 */
package com.wellaria.paladin.sdk.ui.model;

import org.json.JSONObject;

public class LoadingModel extends BaseModel2  {
    private String color;
    private Boolean animating;
    private int style;

    public String getColor() {
        return color;
    }

    public Boolean getAnimating() {
        return animating;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);
        color = jsonObject.optString("color");
        animating = jsonObject.optBoolean("animating");
        style = jsonObject.optInt("style");

    }
}
