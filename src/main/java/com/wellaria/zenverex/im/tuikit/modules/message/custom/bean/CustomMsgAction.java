package com.wellaria.zenverex.im.tuikit.modules.message.custom.bean;

import com.google.gson.JsonElement;

/**
 * An action of a custom card: its button name, the parameters a tap sends, where it sits (area 1
 * is the whole card), and its button layout (0 start, 1 centre, 2 end) and style (0 hollow, 1 filled).
 */
public class CustomMsgAction {
    private String name;
    private JsonElement param;
    private int area;
    private int layout;
    private int style;

    public String getName() {
        return name;
    }

    public JsonElement getParam() {
        return param;
    }

    public int getArea() {
        return area;
    }

    public int getLayout() {
        return layout;
    }

    public int getStyle() {
        return style;
    }
}
