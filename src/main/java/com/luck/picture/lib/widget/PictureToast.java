/*
 * Shows short toasts: types 0 and 1 use a custom layout with a success or alert icon placed near
 * the top of the screen, any other type a plain text toast. Each toast is cancelled by a delayed
 * task after a time chosen from the message length.
 */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.R;
import com.luck.picture.lib.tools.ThreadUtils2;

public class PictureToast {

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param message 消息内容
     * @param type    0 成功，1 警告，其他为纯文本
     */
    public static void makeShow(Context context, String message, int type) {

        if (context == null) return;

        // The application context is used for inflating the layout and building the toast, rather
        // than the context the caller passed.
        context = context.getApplicationContext();

        if (type == 0 || type == 1) { //成功或警告

            View toastView = LayoutInflater.from(context).inflate(R.layout.picture_widget_customtoast_layout, null);
            TextView txtMessage = (TextView) toastView.findViewById(R.id.message);

            ImageView imageView = (ImageView) toastView.findViewById(R.id.imageView);

            if (type == 0) {
                imageView.setImageResource(R.drawable.picture_ic_toast_success);
            } else {
                imageView.setImageResource(R.drawable.picture_ic_toast_alert);
            }

            txtMessage.setText(message);

            Toast toast = createToast(context);
            //设置Toast显示位置//
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Offset from the top by a third of the display height, e.g. 640 px on a 1920 px
            // display.
            toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 3);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);

            showToast(toast, message);

        } else {

            // The type passed on here is always 0, whatever type the caller gave.
            Toast toast = createTextToast(context, message, 0);

            showToast(toast, message);

        }
    }

    /**
     * 创建文本Toast
     */
    public static Toast createTextToast(Context context, String message, int type) {

        Toast toast = ToastBuilder.makeText(context, message, type);

        return toast;
    }


    /**
     * 创建Toast
     */
    public static Toast createToast(Context context) {
        Toast toast = ToastBuilder.make(context);
        return toast;
    }


    /**
     * 显示toast
     */
    private static void showToast(Toast toast, String message) {

        toast.show();

        //设置Toast超时时间
        if (message != null && message.length() > 10) {
            showToastForDuration(toast, 2500L);
        } else {
            showToastForDuration(toast, 1500L);
        }

    }


    /**
     * 在指定时间后取消Toast
     *
     * @param toast              要取消的Toast
     * @param showDurationMillis 显示时长（毫秒）
     */
    private static void showToastForDuration(final Toast toast, final long showDurationMillis) {

        ThreadUtils2.runDelayed(new Runnable() {
            @Override
            public void run() {
                // cancel hides the toast when the delay ends, whatever duration the toast itself
                // was given.
                toast.cancel();
            }
        }, showDurationMillis);
    }

}
