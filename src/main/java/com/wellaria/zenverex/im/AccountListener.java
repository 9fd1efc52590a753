package com.wellaria.zenverex.im;

import com.wellaria.zenverex.im.bean.remotebean.response.AccountInfo;

/** Told which IM accounts the store resolves: the login user's and the peers'. */
public interface AccountListener {
    void onGetMyAccountInfo(AccountInfo accountInfo);

    void onGetToChatAccountInfo(AccountInfo accountInfo);
}
