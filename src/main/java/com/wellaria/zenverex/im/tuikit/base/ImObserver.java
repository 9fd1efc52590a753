package com.wellaria.zenverex.im.tuikit.base;

/** An IM event listener that also hears when a user's profile changes. */
public abstract class ImObserver extends IMEventListener {

    public void onUserInfoChanged(String userId, String newInfo) {
    }
}
