/*
 * Base type for turning one custom message's data into display text. Subclasses implement
 * createExtra and may use the stored context.
 */
package com.wellaria.zenverex.im.tuikit.modules.message.custom.extra;

import android.content.Context;

import com.google.gson.JsonObject;

public abstract class AbsCustomMsgExtra {

    protected Context context;

    public AbsCustomMsgExtra(Context context) {
        this.context = context;
    }

    public abstract String  createExtra(String customMsgExt, JsonObject dataObject);

}
