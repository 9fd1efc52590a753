/*
 * Configures a pull-to-refresh header across its pulling, will-refresh and refreshing states. Each
 * state has a label and an image list, and the last two also have an animation duration. fillData
 * reads GroupModel's keys, then the labels, the three image arrays and the durations. The text
 * getters return built-in labels when the stored text is empty. When the refreshing array is
 * missing, the refreshing images fall back to the will-refresh list, and both getters then return
 * the same list object.
 */
package com.wellaria.paladin.sdk.ui.model.list;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullRefreshModel extends GroupModel {
    private String style;
    private String pullingText;
    private String willRefreshText;
    private String refreshingText;
    private List<String> pullingImages;
    private List<String> willRefreshImages;
    private List<String> refreshingImages;
    private int willRefreshAnimationDuration;
    private int refreshingAnimationDuration;


    public String getStyle() {
        return style;
    }

    /**
     * An empty or missing pullingText yields a fixed default label, and the field itself is left
     * unchanged.
     */
    public String getPullingText() {
        MethodTraceHelper.enter(4770757, "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getPullingText");
        if (TextUtils.isEmpty(pullingText)) {
            MethodTraceHelper.exit(4770757,
                    "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getPullingText ()Ljava.lang.String;");
            return "下拉即可刷新";
        }
        MethodTraceHelper.exit(4770757,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getPullingText ()Ljava.lang.String;");
        return pullingText;
    }

    /**
     * Same fallback for the will-refresh label.
     */
    public String getWillRefreshText() {
        MethodTraceHelper.enter(920061563,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getWillRefreshText");
        if (TextUtils.isEmpty(willRefreshText)) {
            MethodTraceHelper.exit(920061563,
                    "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getWillRefreshText ()Ljava.lang.String;");
            return "松开立即刷新";
        }
        MethodTraceHelper.exit(920061563,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getWillRefreshText ()Ljava.lang.String;");
        return willRefreshText;
    }

    /**
     * Same fallback for the refreshing label.
     */
    public String getRefreshingText() {
        MethodTraceHelper.enter(4545997,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getRefreshingText");
        if (TextUtils.isEmpty(refreshingText)) {
            MethodTraceHelper.exit(4545997,
                    "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getRefreshingText ()Ljava.lang.String;");
            return "正在刷新...";
        }
        MethodTraceHelper.exit(4545997,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.getRefreshingText ()Ljava.lang.String;");
        return refreshingText;
    }

    /**
     * Null when the JSON had no pullingImages array, and an empty list when the array existed but
     * was empty.
     */
    public List<String> getPullingImages() {
        return pullingImages;
    }

    public List<String> getWillRefreshImages() {
        return willRefreshImages;
    }

    public List<String> getRefreshingImages() {
        return refreshingImages;
    }

    public int getWillRefreshAnimationDuration() {
        return willRefreshAnimationDuration;
    }

    public int getRefreshingAnimationDuration() {
        return refreshingAnimationDuration;
    }

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(1532993573, "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.fillData");
        super.fillData(json);
        style = json.optString("style");
        pullingText = json.optString("pullingText");
        willRefreshText = json.optString("willRefreshText");
        refreshingText = json.optString("refreshingText");
        JSONArray array = json.optJSONArray("pullingImages");
        // An element that getString rejects is reported and skipped, so the list can be shorter
        // than the array; the same holds for the two arrays below.
        if (array != null) {
            pullingImages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    pullingImages.add(array.getString(i));
                } catch (Exception e) {
                    PaladinDevMonitor.INSTANCE.onException(e);
                }
            }
        }
        array = json.optJSONArray("willRefreshImages");
        if (array != null) {
            willRefreshImages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    willRefreshImages.add(array.getString(i));
                } catch (Exception e) {
                    PaladinDevMonitor.INSTANCE.onException(e);
                }
            }
        }
        array = json.optJSONArray("refreshingImages");
        if (array != null) {
            refreshingImages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    refreshingImages.add(array.getString(i));
                } catch (Exception e) {
                    PaladinDevMonitor.INSTANCE.onException(e);
                }
            }
        } else {
            // Shares the willRefreshImages list instead of copying it, and if that array was also
            // missing both fields stay null.
            refreshingImages = willRefreshImages;
        }
        // durations arrive in seconds and are kept in milliseconds
        willRefreshAnimationDuration = (int) (json.optDouble("willRefreshAnimationDuration") * 1000);
        // optDouble returns NaN for a missing key, and the int cast turns NaN into 0. A value of
        // 1.25 becomes 1250, and the cast drops fractions, so 0.0005 becomes 0.
        refreshingAnimationDuration = (int) (json.optDouble("refreshingAnimationDuration") * 1000);
        MethodTraceHelper.exit(1532993573,
                "com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel.fillData (Lorg.json.JSONObject;)V");
    }
}
