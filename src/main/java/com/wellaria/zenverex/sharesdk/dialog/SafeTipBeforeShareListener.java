package com.wellaria.zenverex.sharesdk.dialog;

import com.wellaria.zenverex.sharesdk.ShareEnum;

/** The user's answer to the safety tip shown before a share. */
public interface SafeTipBeforeShareListener {
    void onContinue(ShareEnum shareEnum);

    void onCancle(ShareEnum shareEnum);
}
