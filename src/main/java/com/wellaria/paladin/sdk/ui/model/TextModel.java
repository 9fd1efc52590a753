/*
 * Holds the styling of a text element, filled from a JSON object by fillData after the parent
 * BaseModel2 has read its own keys, and read back through getters. Keys missing from the JSON fall
 * back to the org.json defaults (empty string, false, 0). There are two exceptions: numberOfLines
 * defaults to 1 and textSize defaults to 14. Only the text size changes on the way out, because
 * getTextSize converts it on every call.
 */
package com.wellaria.paladin.sdk.ui.model;

import com.wellaria.paladin.sdk.utils.PaladinUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import org.json.JSONObject;

public class TextModel extends BaseModel2 {

    private String text;
    private String textColor;
    private boolean underline;
    private boolean adjustsFitWidth;
    private boolean strikethrough;
    private int lineSpacing;
    private int numberOfLines;
    private int lineBreakMode;
    private int textAlignment;
    private int fontStyle;
    private String fontName;
    private int textSize;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isAdjustsFitWidth() {
        return adjustsFitWidth;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    public int getLineBreakMode() {
        return lineBreakMode;
    }

    public int getTextAlignment() {
        return textAlignment;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    /**
     * Returns textSize after PaladinUtils.dp2px, so the field keeps the raw JSON value and each
     * call converts it again; with no textSize key the input is 14.
     */
    public int getTextSize() {
        MethodTraceHelper.enter(1529617, "com.wellaria.paladin.sdk.ui.model.TextModel.getTextSize");
        int size = PaladinUtils.dp2px(textSize);
        MethodTraceHelper.exit(1529617, "com.wellaria.paladin.sdk.ui.model.TextModel.getTextSize ()I");
        return size;
    }

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(4497582, "com.wellaria.paladin.sdk.ui.model.TextModel.fillData");
        // The base fields are set first. Every field below is then overwritten on each call, so a
        // missing key gives its default instead of keeping an earlier value.
        super.fillData(json);
        text = json.optString("text");
        textColor = json.optString("textColor");
        underline = json.optBoolean("underline");
        adjustsFitWidth = json.optBoolean("adjustsFitWidth");
        strikethrough = json.optBoolean("strikethrough");
        lineSpacing = json.optInt("lineSpacing");
        // Defaults to 1 rather than 0 when the key is absent or cannot be read as a number.
        numberOfLines = json.optInt("numberOfLines", 1);
        lineBreakMode = json.optInt("lineBreakMode");
        textAlignment = json.optInt("textAlignment");
        fontStyle = json.optInt("fontStyle");
        fontName = json.optString("fontName");
        textSize = json.optInt("textSize", 14);
        MethodTraceHelper.exit(4497582,
                "com.wellaria.paladin.sdk.ui.model.TextModel.fillData (Lorg.json.JSONObject;)V");
    }
}
