package com.wellaria.zenverex.cdriver.service;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.wellaria.driver.common.app.config.AppAbi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With App from the manifest: the app's information service, looked up by its interface as other modules do. */
@RunWith(RobolectricTestRunner.class)
public class AppAbiImplTest {

    @Test
    public void lookedUpByItsInterfaceItAnswersTheAbi() {
        assertEquals("prd", ARouter.getInstance().navigation(AppAbi.class).getAbi());
    }
}
