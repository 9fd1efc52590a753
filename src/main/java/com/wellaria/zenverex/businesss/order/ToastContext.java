/*
 * Wraps a Context so that window additions made through its application context do not throw.
 * getApplicationContext returns a fresh WindowServiceContext around the base context's application
 * context. That context answers a WINDOW_SERVICE lookup with a WindowManagerWrapper around the
 * real window manager, and leaves every other service to the default lookup. The wrapper forwards
 * each call to the real manager, except addView, which catches and logs any failure instead of
 * passing it on. getSystemService is not overridden on ToastContext itself, so a direct lookup
 * there returns the unwrapped manager.
 */
package com.wellaria.zenverex.businesss.order;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.wp.apm.evilMethod.MethodTraceHelper;

/**
 * 包装 Context，使其 WindowManager 在 addView 时吞掉异常
 */
public class ToastContext extends ContextWrapper {
    public ToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        MethodTraceHelper.MethodTracer.enter(4452897, "com.wellaria.zenverex.businesss.a.b.getApplicationContext");
        // A new wrapper is created on every call, so callers should not compare the returned
        // contexts by identity.
        ToastContext.WindowServiceContext context = new ToastContext.WindowServiceContext(getBaseContext().getApplicationContext());
        MethodTraceHelper.MethodTracer.exit(4452897, "com.wellaria.zenverex.businesss.a.b.getApplicationContext ()Landroid.content.Context;");
        return context;
    }

    public final class WindowServiceContext extends ContextWrapper {
        public WindowServiceContext(Context base) {
            super(base);
            MethodTraceHelper.MethodTracer.enter(4439699, "com.wellaria.zenverex.businesss.a.b$b.<init>");
            MethodTraceHelper.MethodTracer.exit(4439699, "com.wellaria.zenverex.businesss.a.b$b.<init> (Lcom.wellaria.zenverex.businesss.a.b;Landroid.content.Context;)V");
        }

        @Override
        public Object getSystemService(String name) {
            MethodTraceHelper.MethodTracer.enter(4469715, "com.wellaria.zenverex.businesss.a.b$b.getSystemService");
            // The real manager is fetched from the base context rather than through super, and a
            // new wrapper is built on each WINDOW_SERVICE lookup.
            if (WINDOW_SERVICE.equals(name)) {
                WindowManagerWrapper wrapper = new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
                MethodTraceHelper.MethodTracer.exit(4469715, "com.wellaria.zenverex.businesss.a.b$b.getSystemService (Ljava.lang.String;)Ljava.lang.Object;");
                return wrapper;
            }
            // Any other name follows the normal ContextWrapper delegation.
            Object systemService = super.getSystemService(name);
            MethodTraceHelper.MethodTracer.exit(4469715, "com.wellaria.zenverex.businesss.a.b$b.getSystemService (Ljava.lang.String;)Ljava.lang.Object;");
            return systemService;
        }
    }

    public final class WindowManagerWrapper implements WindowManager {
        /**
         * The real manager that every call is forwarded to; it is set once in the constructor.
         */
        public final WindowManager windowManager;

        public WindowManagerWrapper(WindowManager windowManager) {
            MethodTraceHelper.MethodTracer.enter(4476102, "com.wellaria.zenverex.businesss.a.b$c.<init>");
            this.windowManager = windowManager;
            MethodTraceHelper.MethodTracer.exit(4476102, "com.wellaria.zenverex.businesss.a.b$c.<init> (Lcom.wellaria.zenverex.businesss.a.b;Landroid.view.WindowManager;)V");
        }

        /** This and the next are abstract in the platform jar this builds against; the wrapped manager answers. */
        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return windowManager.getCurrentImeTouchRegion();
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public Display getDefaultDisplay() {
            MethodTraceHelper.MethodTracer.enter(4805333, "com.wellaria.zenverex.businesss.a.b$c.getDefaultDisplay");
            // A plain pass-through; only addView changes behaviour.
            Display defaultDisplay = windowManager.getDefaultDisplay();
            MethodTraceHelper.MethodTracer.exit(4805333, "com.wellaria.zenverex.businesss.a.b$c.getDefaultDisplay ()Landroid.view.Display;");
            return defaultDisplay;
        }

        @Override
        public void removeViewImmediate(View view) {
            MethodTraceHelper.MethodTracer.enter(4828755, "com.wellaria.zenverex.businesss.a.b$c.removeViewImmediate");
            windowManager.removeViewImmediate(view);
            MethodTraceHelper.MethodTracer.exit(4828755, "com.wellaria.zenverex.businesss.a.b$c.removeViewImmediate (Landroid.view.View;)V");
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            MethodTraceHelper.MethodTracer.enter(4829403, "com.wellaria.zenverex.businesss.a.b$c.addView");
            // A BadTokenException is logged at info level with its message, and any other
            // Throwable at error level with its stack trace. In both cases the view is not added,
            // and the caller sees a normal return.
            try {
                windowManager.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                Log.i("WindowManagerWrapper", e.getMessage());
            } catch (Throwable throwable) {
                Log.e("WindowManagerWrapper", "[addView]", throwable);
            }
            MethodTraceHelper.MethodTracer.exit(4829403, "com.wellaria.zenverex.businesss.a.b$c.addView (Landroid.view.View;Landroid.view.ViewGroup$LayoutParams;)V");
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            MethodTraceHelper.MethodTracer.enter(4373105, "com.wellaria.zenverex.businesss.a.b$c.updateViewLayout");
            // This is not guarded like addView, so failures here and in the two removal methods
            // reach the caller.
            windowManager.updateViewLayout(view, params);
            MethodTraceHelper.MethodTracer.exit(4373105, "com.wellaria.zenverex.businesss.a.b$c.updateViewLayout (Landroid.view.View;Landroid.view.ViewGroup$LayoutParams;)V");
        }

        @Override
        public void removeView(View view) {
            MethodTraceHelper.MethodTracer.enter(793484728, "com.wellaria.zenverex.businesss.a.b$c.removeView");
            windowManager.removeView(view);
            MethodTraceHelper.MethodTracer.exit(793484728, "com.wellaria.zenverex.businesss.a.b$c.removeView (Landroid.view.View;)V");
        }
    }
}
