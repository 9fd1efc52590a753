/*
 * Shows toasts from a string resource or from text, with optional gravity and duration, but only
 * while the given Context is usable. The resource overloads chain down: showToastRes uses
 * Gravity.CENTER, the three-argument showToastResGravity adds LENGTH_SHORT, the four-argument one
 * resolves the string, and showToastWithGravity builds and shows the toast. Every toast is built
 * by makeToast, which below API 26 swaps the toast view's Context for a ToastContext. Each public
 * entry point repeats the isContextAlive check, so a dead Activity or a null context shows nothing
 * and raises no error.
 */
package com.wellaria.zenverex.businesss.order;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.wp.apm.evilMethod.MethodTraceHelper;

import java.lang.reflect.Field;

public class ToastUtils2 {

    public static void showToastRes(Context context, int res) {
        MethodTraceHelper.MethodTracer.enter(4463666, "com.wellaria.zenverex.businesss.a.a.a");
        // Returns early before any resource lookup, and the trace exit is repeated on this path so
        // that enter and exit stay paired.
        if (!isContextAlive(context)) {
            MethodTraceHelper.MethodTracer.exit(4463666, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;I)V");
            return;
        }
        showToastResGravity(context, res, Gravity.CENTER);
        MethodTraceHelper.MethodTracer.exit(4463666, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;I)V");
    }

    public static void showToastText(Context context, String msg, int duration) {
        MethodTraceHelper.MethodTracer.enter(4831266, "com.wellaria.zenverex.businesss.a.a.b");
        if (!isContextAlive(context)) {
            MethodTraceHelper.MethodTracer.exit(4831266, "com.wellaria.zenverex.businesss.a.a.b (Landroid.content.Context;Ljava.lang.String;I)V");
            return;
        }
        // The toast keeps the platform's default position; only the gravity variants call
        // setGravity.
        Toast toast = makeToast(context, msg, duration);
        toast.show();
        MethodTraceHelper.MethodTracer.exit(4831266, "com.wellaria.zenverex.businesss.a.a.b (Landroid.content.Context;Ljava.lang.String;I)V");
    }

    public static void showToastResGravity(Context context, int res, int gravity) {
        MethodTraceHelper.MethodTracer.enter(4599668, "com.wellaria.zenverex.businesss.a.a.a");
        if (!isContextAlive(context)) {
            MethodTraceHelper.MethodTracer.exit(4599668, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;II)V");
            return;
        }
        showToastResGravity(context, res, gravity, Toast.LENGTH_SHORT);
        MethodTraceHelper.MethodTracer.exit(4599668, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;II)V");
    }

    public static void showToastResGravity(Context context, int res, int gravity, int duration) {
        MethodTraceHelper.MethodTracer.enter(4834056, "com.wellaria.zenverex.businesss.a.a.a");
        if (!isContextAlive(context)) {
            MethodTraceHelper.MethodTracer.exit(4834056, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;III)V");
            return;
        }
        // The text is resolved with the caller's context, so an unknown id throws
        // Resources.NotFoundException before any toast is built.
        String msg = context.getResources().getString(res);
        showToastWithGravity(context, msg, gravity, duration);
        MethodTraceHelper.MethodTracer.exit(4834056, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;III)V");
    }

    public static void showToastWithGravity(Context context, String msg, int gravity, int duration) {
        MethodTraceHelper.MethodTracer.enter(4799547, "com.wellaria.zenverex.businesss.a.a.a");
        if (!isContextAlive(context)) {
            MethodTraceHelper.MethodTracer.exit(4799547, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;Ljava.lang.String;II)V");
            return;
        }
        Toast toast = makeToast(context, msg, duration);
        // Zero x and y offsets place the toast exactly at the gravity anchor, for example the
        // screen centre for Gravity.CENTER.
        toast.setGravity(gravity, 0, 0);
        toast.show();
        MethodTraceHelper.MethodTracer.exit(4799547, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;Ljava.lang.String;II)V");
    }

    public static Toast makeToast(Context context, String msg, int duration) {
        MethodTraceHelper.MethodTracer.enter(4501586, "com.wellaria.zenverex.businesss.a.a.a");
        Toast toast = Toast.makeText(context, msg, duration);
        // The view is patched right after creation and before show, so it already carries the
        // ToastContext when it is displayed.
        fixToastContext(toast.getView(), context);
        MethodTraceHelper.MethodTracer.exit(4501586, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;Ljava.lang.String;I)Landroid.widget.Toast;");
        return toast;
    }

    public static boolean isContextAlive(Context context) {
        MethodTraceHelper.MethodTracer.enter(4576540, "com.wellaria.zenverex.businesss.a.a.a");
        // A finishing Activity counts as dead, and so does a destroyed one on API 17 and later.
        // isDestroyed only exists from API 17, which is why the version check is there.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                            activity.isDestroyed())) {
                MethodTraceHelper.MethodTracer.exit(4576540, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;)Z");
                return false;
            }
        }
        // Non-Activity contexts are judged only by being non-null; a null context reaches this
        // line because null is never an instance of Activity.
        boolean bondition = context != null;
        MethodTraceHelper.MethodTracer.exit(4576540, "com.wellaria.zenverex.businesss.a.a.a (Landroid.content.Context;)Z");
        return bondition;
    }


    /**
     * Android 8.0 以下，把 Toast 视图的 Context 换成 ToastContext
     */
    public static void fixToastContext(View toastView, Context context) {
        MethodTraceHelper.MethodTracer.enter(4819776, "com.wellaria.zenverex.businesss.a.a.a");
        // From API 26 onward the toast view is left unchanged.
        if (Build.VERSION.SDK_INT < 26){
            try {
                // Reflection on View's private mContext field. If the field is missing or not
                // accessible, the Throwable is printed and the toast is shown with its original
                // context.
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(toastView, new ToastContext(context));
            } catch (Throwable throwable) {
                throwable.printStackTrace();

            }
        }
        MethodTraceHelper.MethodTracer.exit(4819776, "com.wellaria.zenverex.businesss.a.a.a (Landroid.view.View;Landroid.content.Context;)V");
    }
}
