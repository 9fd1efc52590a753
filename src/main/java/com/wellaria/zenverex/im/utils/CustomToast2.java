/*
 * Shows a toast, either a custom layout with a success or alert icon placed a third of the way
 * down the screen or a plain text toast. In both cases it cancels the toast on the main thread
 * after a delay chosen by message length. A null context or a finishing activity shows nothing.
 */
package com.wellaria.zenverex.im.utils;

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

import com.wellaria.zenverex.im.R;

/**
 * 提示文字自定义Toast
 */
public class CustomToast2 {

    /**
     * 提示文字自定义Toast
     *
     * @param type    0正确的Toast ,1错误的Toast
     */

    public static void makeShow(Context context, String message, int type) {

        if (context == null) return;

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) return;
        }

        // Types 0 and 1 use the custom layout; any other value falls back to the plain text toast.
        if (type == 0 || type == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_customtoast_layout, null);
            TextView tv = view.findViewById(R.id.message);
            ImageView iv = view.findViewById(R.id.imageView);

            if (type == 0) {
                iv.setImageResource(R.drawable.im_ic_toast_success);
            } else {
                iv.setImageResource(R.drawable.im_ic_toast_alert);
            }

            tv.setText(message);
            Toast toast = HllSafeToast.createToast(context);
            // The toast's offset from the top is a third of the display height, e.g. a 2400 px
            // display gives 800 px.
            int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.TOP, 0, height / 3);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            showToast(toast, message);
        } else {
            Toast toast = HllSafeToast.createToast(context, message, Toast.LENGTH_LONG);
            showToast(toast, message);
        }
    }

    private static void showToast(Toast toast, String toastMessage) {

        toast.show();
        //按文字长度决定显示时长，到时取消toast
        if (toastMessage != null && toastMessage.length() > 10) {
            showToastByTime(toast, 2500);
        } else {
            showToastByTime(toast, 1500);
        }

    }

    private static void showToastByTime(Toast toast, long time) {

        // A Handler on the main looper makes the cancel run on the main thread, whichever thread
        // called makeShow.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                toast.cancel();
            }
        }, time);
    }
}
