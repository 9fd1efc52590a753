/*
 * Holds the load-more footer: two labels, a text colour, a spacing value and a flag for no more
 * data. fillData reads these after GroupModel's keys. The label getters return fixed default text
 * when the stored label is empty and do not write it back, so the fields keep the raw JSON values.
 */
package com.wellaria.paladin.sdk.ui.model.list;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import org.json.JSONObject;

public class LoadMoreModel extends GroupModel {
    private String refreshingText;
    private String noMoreDataText;
    private String textColor;
    private boolean noMoreData;
    private int spacing;

    public String getRefreshingText() {
        MethodTraceHelper.enter(4329006, "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getRefreshingText");
        // An absent or empty refreshingText yields the built-in loading label, and the trace exit
        // runs on both return paths.
        if (TextUtils.isEmpty(refreshingText)) {
            MethodTraceHelper.exit(4329006,
                    "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getRefreshingText ()Ljava.lang.String;");
            return "正在加载...";
        }
        MethodTraceHelper.exit(4329006,
                "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getRefreshingText ()Ljava.lang.String;");
        return refreshingText;
    }

    public String getNoMoreDataText() {
        MethodTraceHelper.enter(1656595, "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getNoMoreDataText");
        // Same fallback pattern for the no-more-data label.
        if (TextUtils.isEmpty(noMoreDataText)) {
            MethodTraceHelper.exit(1656595,
                    "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getNoMoreDataText ()Ljava.lang.String;");
            return "没有更多了";
        }
        MethodTraceHelper.exit(1656595,
                "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.getNoMoreDataText ()Ljava.lang.String;");
        return noMoreDataText;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(4819288, "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.fillData");
        super.fillData(json);
        refreshingText = json.optString("refreshingText");
        noMoreDataText = json.optString("noMoreDataText");
        // textColor has no fallback, so getTextColor returns an empty string when the key is
        // missing.
        textColor = json.optString("textColor");
        noMoreData = json.optBoolean("noMoreData");
        spacing = json.optInt("spacing");
        MethodTraceHelper.exit(4819288,
                "com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel.fillData (Lorg.json.JSONObject;)V");
    }
}
