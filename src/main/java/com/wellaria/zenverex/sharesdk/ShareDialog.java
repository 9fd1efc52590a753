package com.wellaria.zenverex.sharesdk;

import android.app.Activity;

/** The share panel (the business-side dialog), and the names of the views a user can press on it. */
public class ShareDialog extends BusinessSideSpeiciShareDialog {

    /** The view pressed on the panel, as ShareClickListener.onClick is told. */
    public enum ViewType {
        UNKNOWN, WE_CHAT_MOMENTS, WE_CHAT, QQ, QZONE, MSG, CANCEL
    }

    public ShareDialog(Activity context, Share share, boolean canceledOnTouchOutside) {
        super(context, share, canceledOnTouchOutside);
    }
}
