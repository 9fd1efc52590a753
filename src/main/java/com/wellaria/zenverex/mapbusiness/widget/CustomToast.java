/*
 * Shows short messages as toasts, either in a custom layout with an icon placed a third of the way
 * down the screen or in the platform's default toast look. Each entry point skips the toast when
 * the context is null or a finishing activity. It then hands the toast to showToast, which shows
 * it and schedules a cancel on the main thread after a delay chosen from the message length. The
 * toasts are set to the long duration, so that scheduled cancel of 1.5 or 2.5 seconds is what ends
 * them.
 */
package com.wellaria.zenverex.mapbusiness.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaria.zenverex.mapbusiness.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

/**
 * 自定义吐司显示
 */
public class CustomToast {
    /**自定义布局，使用artboard1图标*/
    public final static int RIGHT_STYLE = 0;
    /**自定义布局，使用artboard2图标*/
    public final static int PROMPT_STYLE = 1;
    /**原生toast样式*/
    public final static int TOAST_SHORT_STYLE = 2;
    /**原生toast样式*/
    public final static int TOAST_LONG_STYLE = 3;

    /** 短时超时 */
    public final static long SHORT_DURATION_TIMEOUT = 1500;
    /** 长时超时 */
    public final static long LONG_DURATION_TIMEOUT = 2500;


    /**
     * 默认平台统一样式
     */
    public static void makeShow(Context context, String message, int style) {
        MethodTracer.enter(236710223, "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow");
        if (context == null) {
            MethodTracer.exit(236710223,
                    "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow (Landroid.content.Context;Ljava.lang.String;I)V");
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                MethodTracer.exit(236710223,
                        "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow (Landroid.content.Context;Ljava.lang.String;I)V");
                return;
            }
        }
        // Styles 0 and 1 get the custom layout. Any other value, including 2 and 3, falls through
        // to a plain toast, so TOAST_SHORT_STYLE is also made with the long duration and bounded
        // only by the timed cancel.
        if (style==RIGHT_STYLE||style==PROMPT_STYLE){
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.customtoast_layout, null);

            TextView toastTextView = (TextView) layout.findViewById(R.id.message);
            ImageView imageView = (ImageView)layout.findViewById(R.id.imageView);
            // RIGHT_STYLE picks the first icon, and PROMPT_STYLE picks the second.
            if (style==RIGHT_STYLE){
                imageView.setImageResource(R.drawable.artboard1);
            }else {
                imageView.setImageResource(R.drawable.artboard2);
            }

            toastTextView.setText(message);

            Toast toast = new Toast(context);
            // The offset is measured down from the top edge. On a 1920-pixel-high display it is
            // 640 pixels.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //默认显示在1/3屏幕处
            toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            showToast(toast,message);

        }else{
        showToast(Toast.makeText(context, message, Toast.LENGTH_LONG),message);
        }
        MethodTracer.exit(236710223,
                "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow (Landroid.content.Context;Ljava.lang.String;I)V");
    }

    /**
     * 原生Toast显示
     */
    public static void makeShow(Context context, String message) {
        MethodTracer.enter(4471283, "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow");
        if (context == null) {
            MethodTracer.exit(4471283,
                    "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow (Landroid.content.Context;Ljava.lang.String;)V");
            return;
        }
        // A finishing activity skips the show here rather than returning early. Contexts that are
        // not activities, such as the application context, always show.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                showToast(Toast.makeText(context, message, Toast.LENGTH_LONG),message);
            }
        } else {
            showToast(Toast.makeText(context, message, Toast.LENGTH_LONG),message);
        }
        MethodTracer.exit(4471283,
                "com.wellaria.zenverex.mapbusiness.widget.CustomToast.makeShow (Landroid.content.Context;Ljava.lang.String;)V");
    }

    /**
     * 显示Toast，并按消息长度决定取消的时间
     */
    public static void showToast(Toast toast,String msg) {
        MethodTracer.enter(2031568838, "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToast");
        // The toast is shown before the cancel is scheduled, so the delay counts from this call,
        // not from when the toast becomes visible.
        toast.show();
//        消息长度大于10时显示较长时间
        if (msg!=null&&msg.length()>10){
        // Messages longer than 10 characters, e.g. one of 11 characters, are cancelled after 2500
        // ms.
        showToastByTime(toast,LONG_DURATION_TIMEOUT);
        }else {
        // Reached for a null message or one of 10 characters or fewer. For example, a 5-character
        // message is cancelled after 1500 ms.
        showToastByTime(toast,SHORT_DURATION_TIMEOUT);
        }
        MethodTracer.exit(2031568838,
                "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToast (Landroid.widget.Toast;Ljava.lang.String;)V");
    }

    /**
    * 显示的时间
    */
    public static void showToastByTime(final Toast toast, final long timeOut) {
        MethodTracer.enter(1454726756, "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastByTime");
    //主线程Handler
        Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable r = new Runnable() {
            {
                MethodTracer.enter(4478468, "com.wellaria.zenverex.mapbusiness.widget.CustomToast$1.<init>");
                MethodTracer.exit(4478468, "com.wellaria.zenverex.mapbusiness.widget.CustomToast$1.<init> (Landroid.widget.Toast;)V");
            }

            @Override
            public void run() {
                MethodTracer.enter(4810874, "com.wellaria.zenverex.mapbusiness.widget.CustomToast$1.run");
                // Cancelling hides the toast if it is showing, or stops it from appearing if it is
                // still queued.
                toast.cancel();
                MethodTracer.exit(4810874, "com.wellaria.zenverex.mapbusiness.widget.CustomToast$1.run ()V");
            }
        };
        mHandler.postDelayed(r, timeOut);
        MethodTracer.exit(1454726756,
                "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastByTime (Landroid.widget.Toast;J)V");
    }

    /**
     * 使用toast_show_in_middle_layout布局显示的样式
     */
    public static void showToastInMiddle(Context context, String message) {
        MethodTracer.enter(4623764, "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastInMiddle");
        if (context==null) {
            MethodTracer.exit(4623764,
                    "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastInMiddle (Landroid.content.Context;Ljava.lang.String;)V");
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                MethodTracer.exit(4623764,
                        "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastInMiddle (Landroid.content.Context;Ljava.lang.String;)V");
                return;
            }
        }
        // Uses the same guards, placement and timed cancel as the styled makeShow, with a layout
        // that has a message view and no icon.
        LayoutInflater inflater= LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_show_in_middle_layout, null);
        TextView toastTextView = (TextView) layout.findViewById(R.id.message);
        toastTextView.setText(message);
        Toast toast = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //默认显示在1/3屏幕处
        toast.setGravity(Gravity.TOP,0,wm.getDefaultDisplay().getHeight()/3);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        showToast(toast,message);
        MethodTracer.exit(4623764,
                "com.wellaria.zenverex.mapbusiness.widget.CustomToast.showToastInMiddle (Landroid.content.Context;Ljava.lang.String;)V");
    }
}
