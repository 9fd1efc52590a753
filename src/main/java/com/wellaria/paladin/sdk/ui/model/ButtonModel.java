/*
 * Button node that adds text, colors for the normal, clicked and disabled states, a title size, a
 * font style, an enabled flag and a schema string to the base view values. All of these are read
 * in fillData after the base keys. prepare has to run after fillData, because fillData leaves
 * titleSize as NaN when the key is missing.
 */
package com.wellaria.paladin.sdk.ui.model;

import org.json.JSONObject;

public class ButtonModel extends BaseModel2 {

    private String clickedColor;
    private String schema;
    private String text;
    private String textColor;
    private String textClickedColor;
    private float titleSize;
    private String fontStyle;
    private boolean enable;
    private String disableColor;
    private String textDisableColor;

    /** Readies the values for painting: a title size the page did not give is 0, the default size. */
    public void prepare() {
        if (Float.isNaN(titleSize)) {
            titleSize = 0;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public String getDisableColor() {
        return disableColor;
    }

    public String getTextDisableColor() {
        return textDisableColor;
    }

    public String getClickedColor() {
        return clickedColor;
    }

    public String getSchema() {
        return schema;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextClickedColor() {
        return textClickedColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);

        clickedColor = jsonObject.optString("clickedColor");
        schema = jsonObject.optString("schema");
        text = jsonObject.optString("text");
        textColor = jsonObject.optString("textColor");
        textClickedColor = jsonObject.optString("textClickedColor");
        // optDouble without a default yields NaN for a missing or non-numeric value, and the cast
        // keeps NaN; prepare later replaces it with 0.
        titleSize = (float) jsonObject.optDouble("titleSize");
        fontStyle = jsonObject.optString("fontStyle");
        // A missing "enable" key reads as false, so the JSON must send true for the button to
        // count as enabled.
        enable = jsonObject.optBoolean("enable");
        disableColor = jsonObject.optString("disableColor");
        textDisableColor = jsonObject.optString("textDisableColor");
    }
}
