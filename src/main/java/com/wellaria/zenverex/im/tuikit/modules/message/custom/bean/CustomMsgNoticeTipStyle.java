package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import com.google.gson.JsonElement;

/** A part of a notice text (found by pattern) drawn in a colour, with the action a tap sends. */
public class CustomMsgNoticeTipStyle {
    private String pattern;
    private String color;
    private JsonElement action;

    public String getPattern() {
        return pattern;
    }

    public String getColor() {
        return color;
    }

    public JsonElement getAction() {
        return action;
    }
}
