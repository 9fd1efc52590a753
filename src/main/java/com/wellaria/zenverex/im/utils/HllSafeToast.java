/*
 * Shows Android toasts and skips them when the context is unusable: each showToast and
 * showGeneralToast overload first calls isContextValid and returns silently for a null context or
 * a finishing or destroyed Activity. String and resource-id overloads end in createToast(Context,
 * String, int), and view overloads end in createToast(Context, View, int); the gravity variants
 * then call setGravity with zero offsets before show. Two exact server error texts are replaced by
 * a user-facing notice at several points on the way. Every factory passes the toast's view to
 * setContextCompat, which below Android O swaps the view's mContext for a SafeToastContext.
 */
package com.wellaria.zenverex.im.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.lang.reflect.Field;

/**
 * 专用于IM的，旧Toast的兼容容器
 */
public class HllSafeToast {

    /**
     * 显示一般Toast
     *
     * @param context  上下文
     * @param text     显示文案
     * @param duration 显示时长
     */
    public static void showToast(@Nullable Context context,
                                 @NonNull String text,
                                 int duration) {
        MethodTracer.enter(1936440135, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast");
        if (!isContextValid(context)) {
            // The exit call is repeated before every early return, so each MethodTracer.enter is
            // paired with exactly one exit whichever way the method leaves.
            MethodTracer.exit(1936440135, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;Ljava.lang.String;I)V");
            return;
        }
        // The application context goes to createToast, and createToast also hands this same
        // context to setContextCompat, so on this path the SafeToastContext wraps the application
        // context rather than the Activity.
        Context appContext = context.getApplicationContext();
        // Calling equals on the literal means a null text simply fails the match instead of
        // throwing; only these two exact, case-sensitive strings are rewritten.
        if ("get tinyid by userid failed".equals(text)
                || "convert userid to tinyid failed".equals(text)){
            text = "对方APP版本暂不支持聊天功能，请使用语音沟通";
        }
        Toast toast = createToast(appContext, text, duration);
        toast.show();
        MethodTracer.exit(1936440135, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;Ljava.lang.String;I)V");
    }

    /**
     * 显示一般Toast
     *
     * @param context  上下文
     * @param textId   显示文案
     * @param duration 显示时长
     */
    public static void showToast(@Nullable Context context,
                                 @StringRes int textId,
                                 int duration) {
        MethodTracer.enter(4788267, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast");
        if (!isContextValid(context)) {
            MethodTracer.exit(4788267, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;II)V");
            return;
        }
        // The resource lookup happens only after the validity check, so a null context never
        // reaches getResources; the String overload then checks the context a second time.
        showToast(context, context.getResources().getString(textId), duration);
        MethodTracer.exit(4788267, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;II)V");
    }

    /**
     * 显示一般Toast
     *
     * @param context  上下文
     * @param textId   显示文案
     * @param gravity  布局位置
     * @param duration 显示时长
     */
    public static void showToast(@Nullable Context context,
                                 @StringRes int textId,
                                 int gravity,
                                 int duration) {
        MethodTracer.enter(4472196, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast");
        if (!isContextValid(context)) {
            MethodTracer.exit(4472196, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;III)V");
            return;
        }
        // Unlike the two-argument resource overload, this one goes through showGeneralToast so
        // that the gravity is applied.
        String text = context.getResources().getString(textId);
        showGeneralToast(context, text, gravity, duration);
        MethodTracer.exit(4472196, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;III)V");
    }

    /**
     * 自定义view类的Toast
     *
     * @param context  上下文
     * @param view     传入一般的xml
     * @param gravity  布局位置
     * @param duration 显示时长
     */
    public static void showToast(@Nullable Context context,
                                 @NonNull View view,
                                 int gravity,
                                 int duration) {
        MethodTracer.enter(4483351, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast");
        if (!isContextValid(context)) {
            MethodTracer.exit(4483351, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;Landroid.view.View;II)V");
            return;
        }
        showGeneralToast(context, view, gravity, duration);
        MethodTracer.exit(4483351, "com.wellaria.zenverex.im.utils.HllSafeToast.showToast (Landroid.content.Context;Landroid.view.View;II)V");
    }

    public static void showGeneralToast(@Nullable Context context, @NonNull String text, int gravity, int duration) {
        MethodTracer.enter(4607907, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast");
        if (!isContextValid(context)) {
            MethodTracer.exit(4607907, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast (Landroid.content.Context;Ljava.lang.String;II)V");
            return;
        }
        Toast toast = null;
        if ("get tinyid by userid failed".equals(text)
                || "convert userid to tinyid failed".equals(text)){
            text = "对方APP版本暂不支持聊天功能，请使用语音沟通";
        }
        toast = createToast(context, text, duration);

        // Only the gravity value is taken from the caller; the x and y offsets are always zero.
        toast.setGravity(gravity, 0, 0);
        toast.show();
        MethodTracer.exit(4607907, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast (Landroid.content.Context;Ljava.lang.String;II)V");
    }

    public static void showGeneralToast(@Nullable Context context, @NonNull View view, int gravity, int duration) {
        MethodTracer.enter(1723009260, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast");
        if (!isContextValid(context)) {
            MethodTracer.exit(1723009260, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast (Landroid.content.Context;Landroid.view.View;II)V");
            return;
        }
        Toast toast = createToast(context, view, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
        MethodTracer.exit(1723009260, "com.wellaria.zenverex.im.utils.HllSafeToast.showGeneralToast (Landroid.content.Context;Landroid.view.View;II)V");
    }

    public static Toast createToast(Context context, View view, int duration) {
        MethodTracer.enter(4573404, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast");

        // The toast is built on the application context, but setContextCompat below receives the
        // caller's original context, which may be an Activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(view);
        // toast.getView() returns the view just set, so the compat step patches the caller's own
        // view.
        setContextCompat(toast.getView(), context);

        MethodTracer.exit(4573404, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast (Landroid.content.Context;Landroid.view.View;I)Landroid.widget.Toast;");
        return toast;
    }

    public static Toast createToast(Context context, String text, int duration) {
        MethodTracer.enter(4853681, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast");
        if ("get tinyid by userid failed".equals(text)
                || "convert userid to tinyid failed".equals(text)){
            text = "对方APP版本暂不支持聊天功能，请使用语音沟通";
        }
        // makeText supplies its own view, and on Android O and above setContextCompat leaves that
        // view untouched.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        setContextCompat(toast.getView(), context);
        MethodTracer.exit(4853681, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast (Landroid.content.Context;Ljava.lang.String;I)Landroid.widget.Toast;");
        return toast;
    }

    public static Toast createToast(Context context) {
        MethodTracer.enter(1540403466, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast");

        // Unlike the other factories, this one uses the given context directly rather than its
        // application context, and it sets neither a view nor a duration.
        Toast toast = new Toast(context);
        setContextCompat(toast.getView(), context);

        MethodTracer.exit(1540403466, "com.wellaria.zenverex.im.utils.HllSafeToast.createToast (Landroid.content.Context;)Landroid.widget.Toast;");
        return toast;
    }


    /**
     * 检查上下文状态
     *
     * @param context 上下文
     * @return true 代表上下文正常
     */
    private static boolean isContextValid(@Nullable Context context) {
        MethodTracer.enter(4840998, "com.wellaria.zenverex.im.utils.HllSafeToast.isContextValid");

        // Only Activities get the lifecycle check. isDestroyed exists only from API 17, so older
        // devices rely on isFinishing alone; a Service or Application context skips this block.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                MethodTracer.exit(4840998, "com.wellaria.zenverex.im.utils.HllSafeToast.isContextValid (Landroid.content.Context;)Z");
                return false;
            }
        }
        // A null context fails instanceof above and is rejected only here, so null yields false.
        boolean result = context != null;
        MethodTracer.exit(4840998, "com.wellaria.zenverex.im.utils.HllSafeToast.isContextValid (Landroid.content.Context;)Z");
        return result;
    }

    /**
     * 在兼容Android O 的操作
     *
     * @param toastView Toast的View类型
     * @param context   上下文
     */
    private static void setContextCompat(View toastView, Context context) {
        MethodTracer.enter(4464529, "com.wellaria.zenverex.im.utils.HllSafeToast.setContextCompat");
        // Runs only below API 26. Any reflection failure, such as a missing field or refused
        // access, is caught and printed, and the toast is then shown with its original context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Field field = View.class.getDeclaredField("mContext");
                field.setAccessible(true);
                SafeToastContext safeContext = new SafeToastContext(context);
                field.set(toastView, safeContext);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        MethodTracer.exit(4464529, "com.wellaria.zenverex.im.utils.HllSafeToast.setContextCompat (Landroid.view.View;Landroid.content.Context;)V");
    }
}
