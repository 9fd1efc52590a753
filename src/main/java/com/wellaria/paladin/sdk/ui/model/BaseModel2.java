/*
 * Holds the common layout, style and action values of one view node, read from a JSON object by
 * fillData and handed out through getters. Subclasses override fillData, call it first through
 * super, then read their own keys from the same object. Position, size, border width, corner
 * radius and shadow offsets are kept as read and converted with PaladinUtils.dp2px on every getter
 * call. Colors, flags and opacities are returned unchanged. Keys missing from the JSON fall back
 * to fixed defaults chosen in fillData.
 */
package com.wellaria.paladin.sdk.ui.model;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.utils.PaladinUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseModel2 {

    private Map<String,Object> pldValue;

    private String viewId;
    private String hostId;
    private boolean hidden;
    private double alpha;

    private String borderColor;
    private double borderWidth;
    private double cornerRadius;
    private boolean cornerTopLeft;
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;
    /**
     * Filled from the "type" key, with -1 when the key is missing; setType can replace it
     * afterwards.
     */
    private int type;
    private String backgroundColor;
    /**
     * x, y, width and height hold the raw JSON numbers and their getters scale them, so a width of
     * 100 in the JSON is returned as dp2px(100f).
     */
    private double x, y;
    private double width, height;
    /**
     * Stays null when the JSON has no "actions" array; otherwise holds the array's non-empty
     * entries.
     */
    private Set<String> actions;

    private double shadowOpacity;
    private String shadowColor;
    private double shadowRadius;
    private double shadowOffsetX, shadowOffsetY;
    private int orientation;

    private String startColor;
    private String endColor;

    private String key;

    protected final String className = this.getClass().getSimpleName();

    /**
     * Setting alpha here covers a model whose fillData has not run yet; fillData then overwrites
     * it, again with 1 when "alpha" is absent.
     */
    public BaseModel2() {
        // 默认是0
        alpha = 1;
    }

    public String getViewId() {
        return viewId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public double getAlpha() {
        return alpha;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public double getBorderWidth() {
        // Narrows the stored double to float before converting; a missing "borderWidth" is stored
        // as -1, so this returns dp2px(-1f) in that case.
        return PaladinUtils.dp2px((float) borderWidth);
    }

    /**
     * One radius for the whole view; the four corner flags read in fillData are kept beside it and
     * returned by their own getters.
     */
    public float getCornerRadius() {
        return PaladinUtils.dp2px((float) cornerRadius);
    }

    public boolean isCornerTopLeft() {
        return cornerTopLeft;
    }

    public boolean isCornerTopRight() {
        return cornerTopRight;
    }

    public boolean isCornerBottomLeft() {
        return cornerBottomLeft;
    }

    public boolean isCornerBottomRight() {
        return cornerBottomRight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public double getX() {
        return PaladinUtils.dp2px((float) x);
    }

    public double getY() {
        return PaladinUtils.dp2px((float) y);
    }

    public double getWidth() {
        return PaladinUtils.dp2px((float) width);
    }

    public double getHeight() {
        return PaladinUtils.dp2px((float) height);
    }

    public Set<String> getActions() {
        return actions;
    }

    public double getShadowOpacity() {
        return shadowOpacity;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public float getShadowOffsetX() {
        return PaladinUtils.dp2px((float) shadowOffsetX);
    }

    public float getShadowOffsetY() {
        return PaladinUtils.dp2px((float) shadowOffsetY);
    }

    public int getOrientation() {
        return orientation;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    @Override
    public String toString() {
        return "PLDBaseModel{" +
            "pldValue=" + pldValue +
            ", viewId='" + viewId + '\'' +
            ", hostId='" + hostId + '\'' +
            ", hidden=" + hidden +
            ", alpha=" + alpha +
            ", borderColor='" + borderColor + '\'' +
            ", borderWidth=" + borderWidth +
            ", cornerRadius=" + cornerRadius +
            ", cornerTopLeft=" + cornerTopLeft +
            ", cornerTopRight=" + cornerTopRight +
            ", cornerBottomLeft=" + cornerBottomLeft +
            ", cornerBottomRight=" + cornerBottomRight +
            ", type=" + type +
            ", backgroundColor='" + backgroundColor + '\'' +
            ", x=" + x +
            ", y=" + y +
            ", width=" + width +
            ", height=" + height +
            ", actions=" + actions +
            ", shadowOpacity=" + shadowOpacity +
            ", shadowColor='" + shadowColor + '\'' +
            ", shadowRadius=" + shadowRadius +
            ", shadowOffsetX=" + shadowOffsetX +
            ", shadowOffsetY=" + shadowOffsetY +
            ", orientation=" + orientation +
            ", startColor='" + startColor + '\'' +
            ", endColor='" + endColor + '\'' +
            '}';
    }

    /**
     * Overwrites the base fields from the given object, so a key absent from the JSON resets its
     * field to the default passed here, or to an empty string, 0 or false where no default is
     * passed. The one exception is actions, which is touched only when an array is present. Must
     * run before the getters reflect the JSON, and subclasses call it before reading their own
     * keys.
     */
    public void fillData(JSONObject jsonObject) {
        type = jsonObject.optInt("type", -1);
        viewId = jsonObject.optString("viewId");
        hostId = jsonObject.optString("hostId");
        // The defaults are float literals widened to double; 0.0f and 1.0f give exactly 0.0 and
        // 1.0.
        x = jsonObject.optDouble("x", 0.0f);
        y = jsonObject.optDouble("y", 0.0f);
        width = jsonObject.optDouble("width", 0.0f);
        height = jsonObject.optDouble("height", 0.0f);
        hidden = jsonObject.optBoolean("hidden", false);
        alpha = jsonObject.optDouble("alpha", 1.0f);
        backgroundColor = jsonObject.optString("backgroundColor");

        // -1 marks a missing border width, so it can be told apart from an explicit 0.
        borderWidth = jsonObject.optDouble("borderWidth", -1);
        borderColor = jsonObject.optString("borderColor", "");
        cornerRadius = jsonObject.optDouble("cornerRadius", 0f);
        // The JSON keys use LT, RT, LB and RB for top-left, top-right, bottom-left and
        // bottom-right.
        cornerTopLeft = jsonObject.optBoolean("cornerRadiusLT", false);
        cornerTopRight = jsonObject.optBoolean("cornerRadiusRT", false);
        cornerBottomLeft = jsonObject.optBoolean("cornerRadiusLB", false);
        cornerBottomRight = jsonObject.optBoolean("cornerRadiusRB", false);
        JSONArray actionArray = jsonObject.optJSONArray("actions");
        // The set is rebuilt only when the array exists. With no "actions" key the field keeps
        // what it held before, which is null on a new model. Empty strings are dropped and the set
        // collapses repeats, so ["tap", "", "tap"] becomes {"tap"}.
        if (actionArray != null) {
            actions = new HashSet<>();
            for (int i = 0; i < actionArray.length(); i++) {
                String string = actionArray.optString(i);
                if (!TextUtils.isEmpty(string)) {
                    actions.add(string);
                }
            }
        }

        // Shadow keys use the "sd" prefix; each number falls back to 0 and the color to an empty
        // string.
        shadowOpacity = jsonObject.optDouble("sdOpacity", 0);
        shadowColor = jsonObject.optString("sdColor");
        shadowRadius = jsonObject.optDouble("sdRadius", 0);
        shadowOffsetX = jsonObject.optDouble("sdOffsetX", 0);
        shadowOffsetY = jsonObject.optDouble("sdOffsetY", 0);
        startColor = jsonObject.optString("startColor");
        endColor = jsonObject.optString("endColor");
        // A missing "orientation" reads as 0.
        orientation = jsonObject.optInt("orientation");
        // The key is stored here as well, but PLDModelFactory reads it on its own to cache this
        // model on its host.
        key = jsonObject.optString("key", "");
    }
}
