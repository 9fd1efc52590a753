package com.wellaria.zenverex.cdriver.system;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.core.app.ApplicationLikeHolder;
import com.wellaria.driver.io.net.client.ApiClient;
import com.wellaria.zenverex.cdriver.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The manifest's App (Tinker) loads AppLike, whose BaseApplicationLike runs the app's init. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: the app's SDK singletons, set up here, don't reach other tests
public class AppTest {

    @Test
    public void appLoadsAppLikeWhichRunsTheInit() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(ApplicationLikeHolder.get() instanceof AppLike);
        // the network engine and the routes are set up
        assertNotNull(ApiClient.getInstance().getClient());
        Postcard main = ARouter.getInstance().build("/main/index");
        LogisticsCenter.completion(main);
        assertTrue(main.getDestination() == MainActivity.class);
    }
}
