/*
 * Exposes one script call that closes the soft keyboard. It only does so when the host context is
 * an Activity and the keyboard is showing.
 */
package com.wellaria.paladin.sdk.module;

import android.app.Activity;

import com.wellaria.paladin.sdk.annotation.BridgeModule;
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation;
import com.wellaria.paladin.sdk.utils.KeyboardUtils;

@BridgeModule(name = "keyboard")
public class PLDKeyboardModule extends PLDBridgeModule {
    @JSMethodAnnotation
    public void hide() {
        // Needs host to be assigned before the call; a non-Activity context makes the call a
        // no-op.
        if (host.getContext() instanceof Activity) {
            Activity activity = (Activity) host.getContext();
            if (KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.hideSoftInput(activity);
            }
        }
    }
}
