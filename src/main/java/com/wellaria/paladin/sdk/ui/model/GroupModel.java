/*
 * Container node that reads its base values and then builds one child model per entry of the
 * "subviews" array through PLDModelFactory. Nested groups are therefore built recursively, with
 * children kept in array order.
 */
package com.wellaria.paladin.sdk.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组合控件
 */
public class GroupModel extends BaseModel2 {


    private boolean clipToBounds;
    /**
     * Created once in the constructor and only appended to by fillData, which does not clear it
     * first.
     */
    private final List<BaseModel2> subviews;

    public GroupModel() {
        subviews = new ArrayList<>();
    }

    public List<BaseModel2> getSubviews() {
        return subviews;
    }

    @Override
    public void fillData(JSONObject jsonObject) {
        super.fillData(jsonObject);
        clipToBounds = jsonObject.optBoolean("clipToBounds");
        JSONArray subviewArray = jsonObject.optJSONArray("subviews");
        if (subviewArray != null && subviewArray.length() > 0) {
            for (int i = 0; i < subviewArray.length(); i++) {
                JSONObject subviewJson = subviewArray.optJSONObject(i);
                // Skipping objects without "type" matters, because the factory reads a missing
                // type as 0 and would build a GroupModel for it.
                if (subviewJson == null || !subviewJson.has("type")) {
                        continue;
                }
                BaseModel2 subview = PLDModelFactory.createModel(subviewJson);
                // Null comes back when the child has no hostId or its host is not registered. An
                // unknown type throws from the factory instead and leaves this loop.
                if (subview == null) {
                    continue;
                }
                subviews.add(subview);
            }
        }
    }
}
