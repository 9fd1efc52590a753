/*
 * Writes a Gson instance into a CitySelectorViewModel's gson field, right after the factory
 * constructs it.
 */
package com.wellaria.zenverex.cdriver.home.page.cityselector;

import com.google.gson.Gson;

public final class CitySelectorMembersInjector {

    public static void injectGson(CitySelectorViewModel instance, Gson gson) {
        instance.gson = gson;
    }

}
