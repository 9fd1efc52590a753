/*
 * Reports whether the app has moved to the foreground (true) or not.
 */
package com.ellenia.wp.foundation.application.callback;

public interface AppStateCallback {
    /**
     * @param front app是否是前台
     */
    void onState(boolean front);
}
