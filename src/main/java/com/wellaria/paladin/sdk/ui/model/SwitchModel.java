/*
 * Switch node that reads its on state and three tint color strings after the base values.
 */
package com.wellaria.paladin.sdk.ui.model;

import org.json.JSONObject;

public class SwitchModel extends BaseModel2 {
    private Boolean on;
    private String tintColor;
    private String onTintColor;
    private String thumbTintColor;

    /**
     * Unboxes the field, so it must not be called before fillData has set it; after fillData, a
     * missing "on" key reads as false.
     */
    public boolean isOn() {
        return on;
    }

    public String getTintColor() {
        return tintColor;
    }

    public String getOnTintColor() {
        return onTintColor;
    }

    public String getThumbTintColor() {
        return thumbTintColor;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);
        on = jsonObject.optBoolean("on");
        tintColor = jsonObject.optString("tintColor");
        onTintColor = jsonObject.optString("onTintColor");
        thumbTintColor = jsonObject.optString("thumbTintColor");
    }
}
