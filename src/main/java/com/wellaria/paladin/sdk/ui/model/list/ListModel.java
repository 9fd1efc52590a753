/*
 * Describes a scrolling list: section headers, sections of item models, optional header, footer,
 * pull-to-refresh and load-more views, and flags for scroll position and behaviour. fillData reads
 * the base keys first. It then turns each nested JSON object into a model with
 * PLDModelFactory.createModel and casts it to the type expected for that slot, so the JSON must
 * describe a matching type. Headers and item sections share one path: parseItems passes each
 * section array to parseItem, which builds the ListItemModel instances.
 */
package com.wellaria.paladin.sdk.ui.model.list;

import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor;
import com.wellaria.paladin.sdk.ui.model.BaseModel2;
import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wellaria.paladin.sdk.ui.model.PLDModelFactory;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListModel extends BaseModel2 {
    private boolean needStopScroll;
    private List<ListItemModel> sectionHeaders;
    private List<List<ListItemModel>> items;
    private int initSection;
    private int initItem;
    private boolean animationToIndexPath;
    private String scrollBounce;
    private int toOffsetX;
    private int toOffsetY;
    private boolean animationToOffset;
    private boolean showScrollIndicator;
    private boolean stickySectionHeader;
    private GroupModel listHeaderView;
    private GroupModel listFooterView;
    private PullRefreshModel refreshView;
    private LoadMoreModel loadingView;
    private boolean refreshing;

    /**
     * Starts true, but fillData assigns it from optBoolean, so after fillData it is false whenever
     * the key is absent.
     */
    public ListModel() {
        animationToOffset = true;
    }

    public List<ListItemModel> getSectionHeaders() {
        return sectionHeaders;
    }

    public List<List<ListItemModel>> getItems() {
        return items;
    }

    public boolean isShowScrollIndicator() {
        return showScrollIndicator;
    }

    public GroupModel getListHeaderView() {
        return listHeaderView;
    }

    public GroupModel getListFooterView() {
        return listFooterView;
    }

    public PullRefreshModel getRefreshView() {
        return refreshView;
    }

    public LoadMoreModel getLoadingView() {
        return loadingView;
    }

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(4485667, "com.wellaria.paladin.sdk.ui.model.list.ListModel.fillData");
        super.fillData(json);
        needStopScroll = json.optBoolean("needStopScroll");
        JSONArray jsonArray = json.optJSONArray("sectionHeaders");
        // sectionHeaders and items are assigned only when their arrays are non-empty. On a fresh
        // instance they stay null, and a repeat call without these keys keeps the earlier lists.
        if (jsonArray != null && jsonArray.length() > 0) {
            sectionHeaders = parseItem(jsonArray);
        }
        jsonArray = json.optJSONArray("items");
        if (jsonArray != null && jsonArray.length() > 0) {
            items = parseItems(jsonArray);
        }
        initSection = json.optInt("initSection");
        initItem = json.optInt("initItem");
        animationToIndexPath = json.optBoolean("animationToIndexPath");
        scrollBounce = json.optString("scrollBounce");
        toOffsetX = json.optInt("toOffsetX");
        toOffsetY = json.optInt("toOffsetY");
        animationToOffset = json.optBoolean("animationToOffset");
        showScrollIndicator = json.optBoolean("showScrollIndicator");
        stickySectionHeader = json.optBoolean("stickySectionHeader");
        JSONObject view = json.optJSONObject("listHeaderView");
        if (view != null) {
            // The cast holds only if the factory returns a GroupModel or null for this object; any
            // other model type throws ClassCastException out of fillData.
            listHeaderView = (GroupModel) PLDModelFactory.createModel(view);
        }
        view = json.optJSONObject("listFooterView");
        if (view != null) {
            listFooterView = (GroupModel) PLDModelFactory.createModel(view);
        }
        view = json.optJSONObject("refreshView");
        if (view != null) {
            refreshView = (PullRefreshModel) PLDModelFactory.createModel(view);
        }
        view = json.optJSONObject("loadingView");
        if (view != null) {
            // put changes the nested object inside the caller's JSON in place, replacing any type
            // it already carried, before the factory reads it.
            try {
                // makes the factory build a LoadMoreModel
                view.put("type", 18);
            } catch (Exception ex) {
                // A failed put is only reported; the model is still created from whatever type the
                // object already had.
                PaladinDevMonitor.INSTANCE.onException(ex);
            }
            loadingView = (LoadMoreModel) PLDModelFactory.createModel(view);
        }
        refreshing = json.optBoolean("refreshing");
        MethodTraceHelper.exit(4485667,
                "com.wellaria.paladin.sdk.ui.model.list.ListModel.fillData (Lorg.json.JSONObject;)V");
    }

    /**
     * Returns null for a null or empty array, and otherwise one list for each entry that is a
     * non-empty array yielding at least one model. Other entries are dropped, so section indices
     * shift: [[a],[],[b]] gives two sections, with b in section 1.
     */
    private List<List<ListItemModel>> parseItems(JSONArray array) {
        MethodTraceHelper.enter(1918484672, "com.wellaria.paladin.sdk.ui.model.list.ListModel.parseItems");
        List<List<ListItemModel>> list = null;
        if (array != null && array.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                List<ListItemModel> item = parseItem(array.optJSONArray(i));
                if (item != null) {
                    list.add(item);
                }
            }
        }
        MethodTraceHelper.exit(1918484672,
                "com.wellaria.paladin.sdk.ui.model.list.ListModel.parseItems (Lorg.json.JSONArray;)Ljava.util.List;");
        return list;
    }

    /**
     * Returns null for a null or empty array. It returns an empty list when the array has entries
     * but none is an object or the factory returns null for each. Each model is cast to
     * ListItemModel, so every object must produce that type.
     */
    private List<ListItemModel> parseItem(JSONArray array) {
        MethodTraceHelper.enter(4474066, "com.wellaria.paladin.sdk.ui.model.list.ListModel.parseItem");
        List<ListItemModel> list = null;
        JSONObject item;
        if (array != null && array.length() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                item = array.optJSONObject(i);
                if (item != null) {
                    ListItemModel model = (ListItemModel) PLDModelFactory.createModel(item);
                    if (model != null) {
                        list.add(model);
                    }
                }
            }
        }
        MethodTraceHelper.exit(4474066,
                "com.wellaria.paladin.sdk.ui.model.list.ListModel.parseItem (Lorg.json.JSONArray;)Ljava.util.List;");
        return list;
    }

}
