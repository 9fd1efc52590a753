/*
 * Section item model that keeps its reuseId and uniqueId as raw strings after GroupModel has read
 * its own keys; a missing key leaves an empty string, since optString is called with no fallback.
 */
package com.wellaria.paladin.sdk.ui.model.list;

import com.wellaria.paladin.sdk.ui.model.GroupModel;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

import org.json.JSONObject;

public class SectionItemModel extends GroupModel {

    private String reuseId;
    private String uniqueId;

    @Override
    public void fillData(JSONObject json) {
        MethodTraceHelper.enter(4829922, "com.wellaria.paladin.sdk.ui.model.list.SectionItemModel.fillData");
        super.fillData(json);
        reuseId = json.optString("reuseId");
        uniqueId = json.optString("uniqueId");
        MethodTraceHelper.exit(4829922,
                "com.wellaria.paladin.sdk.ui.model.list.SectionItemModel.fillData (Lorg.json.JSONObject;)V");
    }
}
