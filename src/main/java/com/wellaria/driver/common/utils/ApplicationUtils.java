/*
 * Holds the process-wide application Context in a static field for other helpers. Callers should
 * call init early; otherwise the first read looks up the current application by reflection and
 * caches it.
 */
package com.wellaria.driver.common.utils;

import android.content.Context;

import com.wellaria.zenverex.cdriver.asm.HllPrivacyManager;

import java.lang.reflect.Method;

public class ApplicationUtils {
    
    private static android.content.Context appContext;
    
    public static void init(android.content.Context context) {
        // Storing the application context rather than the passed context keeps an Activity from
        // being held by the static field.
        ApplicationUtils.appContext = context.getApplicationContext();
    }
    
    public static android.content.Context getApplicationContext() {
        if (ApplicationUtils.appContext != null) {
            return ApplicationUtils.appContext;
        }
        
        // Not initialised yet: fall back to the current application via reflection
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            // The receiver is null and there are no arguments, calling
            // ActivityThread.currentApplication through HllPrivacyManager.invoke.
            android.content.Context app = (android.content.Context) HllPrivacyManager.invoke(method, null, (Object[]) null);
            
            // A null result is cached and returned as is, so later calls retry reflection.
            ApplicationUtils.appContext = app;
            return app;
            
        } catch (Exception e) {
            // Any reflection failure is rethrown as this unchecked exception.
            NullPointerException npe = new NullPointerException("should init ApplicationUtil first");
            throw npe;
        }
    }
    
}
