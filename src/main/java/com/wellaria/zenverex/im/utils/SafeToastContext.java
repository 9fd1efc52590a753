/*
 * A context for showing toasts. When code asks it for the application context, it returns a
 * wrapper whose window service is itself wrapped. That window manager catches anything thrown by
 * addView and logs it instead of letting it propagate. Every other window-manager call, and every
 * other system service, passes straight through to the real objects.
 */
package com.wellaria.zenverex.im.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;

/**
 * Context whose window manager swallows errors thrown when adding a view.
 */
public class SafeToastContext extends ContextWrapper {
    public SafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is built on each call, so the guarded addView is reached only through
        // getApplicationContext(). getSystemService called on this outer context is not
        // intercepted.
        return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
    }

    private final class ApplicationContextWrapper extends ContextWrapper {

        private ApplicationContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only WINDOW_SERVICE is wrapped, and each lookup builds a fresh WindowManagerWrapper
            // around the base context's manager.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    /**
     * Delegates each of the WindowManager methods defined here straight to the wrapped manager;
     * addView is the only one that adds handling.
     */
    private final class WindowManagerWrapper implements WindowManager {

        private final WindowManager windowManager;

        private WindowManagerWrapper(WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        @Override
        public Display getDefaultDisplay() {
            return this.windowManager.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            this.windowManager.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // BadTokenException is logged at info level with only its message. Any other
            // Throwable, errors included, is logged at error level with its stack trace. In both
            // cases the view is not added and the caller continues normally.
            try {
                windowManager.addView(view, params);
             }
             catch (BadTokenException e)
             {
                 Log.i("WindowManagerWrapper", e.getMessage());
             }
            catch (Throwable throwable)
            {
                Log.e("WindowManagerWrapper", "[addView]", throwable);
            }

        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            this.windowManager.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            this.windowManager.removeView(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            this.windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return this.windowManager.getCurrentImeTouchRegion();
        }

    }
}
