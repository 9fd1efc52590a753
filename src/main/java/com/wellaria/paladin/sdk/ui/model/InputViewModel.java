/*
 * Text input node that adds hint, text, colors, keyboard type, return action, alignment, focus,
 * auto-adjust settings, line and secure-entry flags, editability, a length limit and a cursor
 * index to the base values. All of them are read in fillData. Missing numbers become 0 and missing
 * strings become empty, with two exceptions: editable defaults to true and autoAdjustSpace to NaN.
 */
package com.wellaria.paladin.sdk.ui.model;

import org.json.JSONObject;

public class InputViewModel extends BaseModel2 {
    private String hint;
    private String hintColor;
    private int inputType;
    private int returnAction;
    private int inputAlignment;
    private boolean inputFocus;
    private boolean autoAdjust;
    /**
     * Holds NaN when "autoAdjustSpace" is absent, since it is read with optDouble and no default.
     */
    private double autoAdjustSpace;

    private String text;
    private String textColor;
    /**
     * Stored unscaled, unlike the base geometry values whose getters apply dp2px.
     */
    private float textSize;
    private boolean multiline;
    private boolean secureTextEntry;
    private boolean editable;
    private int maxLength;
    private int cursorIndex;

    public String getHint() {
        return hint;
    }

    public String getHintColor() {
        return hintColor;
    }

    public int getInputType() {
        return inputType;
    }

    public int getReturnAction() {
        return returnAction;
    }

    public int getInputAlignment() {
        return inputAlignment;
    }

    public boolean isInputFocus() {
        return inputFocus;
    }

    public boolean isAutoAdjust() {
        return autoAdjust;
    }

    public double getAutoAdjustSpace() {
        return autoAdjustSpace;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Falls back to 14 only for an exact 0 and writes it back into the field. A missing "textSize"
     * is stored as 0 by fillData, so it also falls back to 14.
     */
    public float getTextSize() {
        if (textSize == 0) {
            textSize = 14;
        }
        return textSize;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isSecureTextEntry() {
        return secureTextEntry;
    }

    public boolean isEditable() {
        return editable;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);

        hint = jsonObject.optString("hint");
        hintColor = jsonObject.optString("hintColor");
        inputType = jsonObject.optInt("inputType");
        returnAction = jsonObject.optInt("returnAction");
        inputAlignment = jsonObject.optInt("inputAlignment");
        inputFocus = jsonObject.optBoolean("inputFocus");
        autoAdjust = jsonObject.optBoolean("autoAdjust");
        autoAdjustSpace = jsonObject.optDouble("autoAdjustSpace");
        text = jsonObject.optString("text");
        textColor = jsonObject.optString("textColor");
        textSize = (float) jsonObject.optDouble("textSize", 0);
        multiline = jsonObject.optBoolean("multiline");
        secureTextEntry = jsonObject.optBoolean("secureTextEntry");
        // Checking has first lets a missing key mean editable, while an explicit false still turns
        // editing off; optBoolean alone would give false in both cases.
        if (jsonObject.has("editable")) {
            editable = jsonObject.optBoolean("editable");
        } else {
            editable = true;
        }
        // A missing "maxLength" or "cursorIndex" reads as 0.
        maxLength = jsonObject.optInt("maxLength");
        cursorIndex = jsonObject.optInt("cursorIndex");
    }
}
