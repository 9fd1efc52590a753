package cn.zenverex.wp.mcv;

import okhttp3.OkHttpClient;

/** What MCV gives its submodules: HTTP clients, its notification center and the app state. */
public interface McvContext {
    /** A client builder, with the MCV header added when withMcv, logging when withLog. */
    OkHttpClient.Builder newBuilder(boolean withMcv, boolean withLog);

    NotificationCenter center();

    interface AppStateListener {
        void onState(boolean isBackground);
    }
}
