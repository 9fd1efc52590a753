/*
 * Tinker application entry that names AppLike as the delegate class and TinkerLoader as the
 * loader.
 */
package com.wellaria.zenverex.cdriver.system;

import com.tencent.tinker.loader.app.TinkerApplication;

public class App extends TinkerApplication {

    public App() {
        super(15, "com.wellaria.zenverex.cdriver.system.AppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
