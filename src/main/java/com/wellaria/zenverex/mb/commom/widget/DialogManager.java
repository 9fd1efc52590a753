package com.wellaria.zenverex.mb.commom.widget;

import android.app.Dialog;
import android.content.Context;

import com.wellaria.zenverex.mapbusiness.widget.HllLibProgressDialog;

/**
 * Makes the loading dialogs of the address and route pages.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public Dialog createLoadingDialog(Context context) {
        return new HllLibProgressDialog(context);
    }
}
