/*
 * List cell model that adds to GroupModel's fields only the hash codes of its reuseId and uniqueId
 * strings. A missing key and an empty string give the same hash, and different ids can share a
 * hash, so equal values do not prove equal ids.
 */
package com.wellaria.paladin.sdk.ui.model.list;

import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import org.json.JSONObject;

public class ListItemModel extends GroupModel {

    private int reuseIdHash;
    private int uniqueIdHash;

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(1353798205, "com.wellaria.paladin.sdk.ui.model.list.ListItemModel.fillData");
        super.fillData(json);
        reuseIdHash = json.optString("reuseId").hashCode();
        uniqueIdHash = json.optString("uniqueId").hashCode();
        MethodTraceHelper.exit(1353798205,
                "com.wellaria.paladin.sdk.ui.model.list.ListItemModel.fillData (Lorg.json.JSONObject;)V");
    }

    public int getReuseIdHash() {
        return reuseIdHash;
    }

    public int getUniqueIdHash() {
        return uniqueIdHash;
    }
}
