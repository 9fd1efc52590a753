package com.wellaria.zenverex.cdriver.system;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: ARouter initialises once per process and keeps that first Application as the
 * context it starts activities from, while Robolectric gives each test a new Application in the
 * same process. This points ARouter at the current test's Application.
 */
public final class RoutesOnThisApp {

    private RoutesOnThisApp() {
    }

    public static void attach() {
        try {
            Field context = Class.forName(ARouter.class.getPackage().getName() + "._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, (Context) RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
