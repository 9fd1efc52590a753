package com.wellaria.zenverex.sharesdk.listeners;

import android.view.View;

import com.wellaria.zenverex.sharesdk.ShareDialog;
import com.wellaria.zenverex.sharesdk.ShareEnum;
import com.wellaria.zenverex.sharesdk.ShareInfo;

/** Told of the share panel's clicks and of each share just before it starts. */
public interface ShareClickListener {
    void beforeShare(ShareEnum shareEnum, ShareInfo shareInfo);

    /** True keeps the panel from handling the click. */
    boolean interceptOnClick(View view);

    void onClick(ShareDialog.ViewType viewType, ShareEnum shareEnum);
}
