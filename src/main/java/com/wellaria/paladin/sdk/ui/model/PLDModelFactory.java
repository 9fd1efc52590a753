/*
 * Turns one JSON view node into its model. It finds the node's host by "hostId" and returns the
 * model that host already caches under "key" if there is one. Otherwise it picks a model class
 * from "type", fills it and caches it under that key. GroupModel calls back into createModel for
 * each child, so a whole tree is built through here.
 */
package com.wellaria.paladin.sdk.ui.model;

import android.text.TextUtils;

import com.wellaria.paladin.sdk.core.context.PLDHost;
import com.wellaria.paladin.sdk.core.context.PLDHostManager;
import com.wellaria.paladin.sdk.ui.model.list.ListItemModel;
import com.wellaria.paladin.sdk.ui.model.list.ListModel;
import com.wellaria.paladin.sdk.ui.model.list.LoadMoreModel;
import com.wellaria.paladin.sdk.ui.model.list.PullRefreshModel;
import com.wellaria.paladin.sdk.ui.model.list.SectionItemModel;

import org.json.JSONObject;

public class PLDModelFactory {
    public static BaseModel2 createModel(JSONObject jsonObject) {
        String hostId = jsonObject.optString("hostId");
        String key = jsonObject.optString("key");
        int type = jsonObject.optInt("type");

        // No hostId, or a host that is not registered, yields null, which GroupModel treats as a
        // child to skip.
        if (TextUtils.isEmpty(hostId)) {
            return null;
        }

        PLDHost pldHost = PLDHostManager.getInstance().getHost(hostId);
        if (pldHost == null) {
            return null;
        }
        // reuse a model already cached under this key
        BaseModel2 model = pldHost.getModel(key);
        // A cached model is returned without calling fillData, so new values in this JSON do not
        // reach it, and its class wins even if "type" now differs.
        if (model != null) {
            return model;
        }
        // A missing "type" reads as 0 here and selects GroupModel, while the model's own type
        // field is then set to -1 by fillData's different default.
        switch (type) {
            case 1:
                model = new TextModel();
                break;
            case 2:
                model = new ImageModel();
                break;
            case 0:
                model = new GroupModel();
                break;
            case 3:
                model = new ButtonModel();
                break;
            case 9:
                model = new ListModel();
                break;
            case 8:
                model = new ListItemModel();
                break;
            case 10:
                model = new PullRefreshModel();
                break;
            case 18:
                model = new LoadMoreModel();
                break;
            case 11:
                model = new ScrollViewModel();
                break;
            case 14:
                model = new InputViewModel();
                break;
            case 15:
                model = new LoadingModel();
                break;
            case 17:
                model = new SwitchModel();
                break;
            case 100:
                model = new ViewPagerModel();
                break;
            case -100:
                model = new SectionItemModel();
                break;
            default:
                // Any other number throws IllegalStateException, which is not caught here and
                // reaches the caller.
                throw new IllegalStateException("Unexpected value: " + type);
        }

        model.fillData(jsonObject);

        // Models without a key are built fresh on every call and never cached.
        if (!TextUtils.isEmpty(key)) {
            pldHost.putModel(key, model);
        }
        return model;
    }
}
