package com.wellaria.driver.common.gson;

import com.google.gson.Gson;

/**
 * The app's one Gson, as GsonUtils holds it.
 */
public final class GsonProvider {

    private GsonProvider() {
    }

    public static Gson provideGson() {
        return new Gson();
    }
}
