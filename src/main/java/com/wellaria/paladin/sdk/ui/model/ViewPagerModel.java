/*
 * Describes a paging container: autoplay, scroll direction, circular scrolling, page-indicator
 * dots and their placement, and a list of child page models. fillData lets GroupModel read its
 * keys, then reads the pager keys and builds each page through PLDModelFactory.createModel. A
 * failure on one page is reported to PaladinDevMonitor and does not stop the rest. The dot size,
 * spacing and colour getters replace a missing value with a fixed default on read and store it, so
 * later reads return the stored default directly.
 */
package com.wellaria.paladin.sdk.ui.model;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewPagerModel extends GroupModel {

    private long autoPlayTimeInterval;
    private int direction;
    private boolean circularScrollEnable;
    private boolean showPageControl;
    private String dotColorNormal;
    private String dotColorSelected;
    private List<BaseModel2> pageViews;
    private int pageIndex;
    private double pageControlX;
    private double pageControlY;
    private double pageControlWidth;
    private double pageControlHeight;
    // dot宽高
    private double dotsSize;
    // 两个dot间距.
    private double dotsSpacing;
    // 指示器样式
    private int pageControlStyle;
    private boolean bounces;

    private boolean autoPlay;

    /**
     * optDouble yields NaN for a missing key, so both NaN and non-positive sizes become 10 and are
     * stored; for example dotsSize -3 reads as 10 and stays 10 until fillData runs again.
     */
    public double getDotsSize() {
        if (dotsSize <= 0 || Double.isNaN(dotsSize)) {
            dotsSize = 10;
        }
        return dotsSize;
    }

    /**
     * Same repair as getDotsSize with a fallback of 2: a missing key (NaN) and an explicit 0 both
     * read as 2.
     */
    public double getDotsSpacing() {
        if (dotsSpacing <= 0 || Double.isNaN(dotsSpacing)) {
            dotsSpacing = 2;
        }
        return dotsSpacing;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public long getAutoPlayTimeInterval() {
        return autoPlayTimeInterval;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isCircularScrollEnable() {
        return circularScrollEnable;
    }

    public String getDotColorNormal() {
        MethodTraceHelper.enter(684518347, "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.getDotColorNormal");
        // optString returns an empty string for a missing key, so an absent colour becomes white
        // here and the replacement is written back to the field.
        if (TextUtils.isEmpty(dotColorNormal)) {
            dotColorNormal = "#ffffff";
        }
        MethodTraceHelper.exit(684518347,
                "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.getDotColorNormal ()Ljava.lang.String;");
        return dotColorNormal;
    }

    public String getDotColorSelected() {
        MethodTraceHelper.enter(1068109991,
                "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.getDotColorSelected");
        // Falls back to light grey when empty and stores the fallback, as getDotColorNormal does.
        if (TextUtils.isEmpty(dotColorSelected)) {
            dotColorSelected = "#D3D3D3";
        }
        MethodTraceHelper.exit(1068109991,
                "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.getDotColorSelected ()Ljava.lang.String;");
        return dotColorSelected;
    }

    public double getPageControlX() {
        return pageControlX;
    }

    public double getPageControlY() {
        return pageControlY;
    }

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(4772901, "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.fillData");
        super.fillData(json);
        autoPlay = json.optBoolean("autoPlay");
        autoPlayTimeInterval = json.optLong("autoPlayTimeInteval");
        direction = json.optInt("direction");
        circularScrollEnable = json.optBoolean("circularScrollEnable");
        showPageControl = json.optBoolean("showPageControl");
        dotColorNormal = json.optString("dotColorNormal");
        dotColorSelected = json.optString("dotColorSelected");
        JSONArray array = json.optJSONArray("pageViews");
        // The list is rebuilt on every call, so pageViews is never null after fillData, even when
        // the array is missing or empty.
        pageViews = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // Entries that are not objects or have no type are skipped without a report to the
                // monitor.
                if (jsonObject == null || !jsonObject.has("type")) {
                    continue;
                }
                try {
                    // throws when "type" is not a number, skipping the page
                    jsonObject.getInt("type");
                    BaseModel2 pageModel = PLDModelFactory.createModel(jsonObject);
                    // A null model from the factory is dropped, so the page count can be lower
                    // than the array length and later pages move up; if the second of three
                    // entries is dropped, page index 1 holds the third entry.
                    if (pageModel != null) {
                        pageViews.add(pageModel);
                    }
                } catch (Exception ex) {
                    // Any exception from the type check or the factory is reported, and only that
                    // page is lost; the loop goes on to the next entry.
                    PaladinDevMonitor.INSTANCE.onException(ex);
                }
            }
        }
        pageIndex = json.optInt("pageIndex");
        // These four doubles are NaN when their keys are absent, and unlike the dot values no
        // getter replaces them.
        pageControlX = json.optDouble("pageControlX");
        pageControlY = json.optDouble("pageControlY");
        pageControlWidth = json.optDouble("pageControlWidth");
        pageControlHeight = json.optDouble("pageControlHeight");
        dotsSize = json.optDouble("dotsSize");
        dotsSpacing = json.optDouble("dotsSpacing");
        pageControlStyle = json.optInt("pageControlStyle");
        bounces = json.optBoolean("bounces");
        MethodTraceHelper.exit(4772901,
                "com.wellaria.paladin.sdk.ui.model.ViewPagerModel.fillData (Lorg.json.JSONObject;)V");
    }

    public List<BaseModel2> getPageViews() {
        return pageViews;
    }
}
