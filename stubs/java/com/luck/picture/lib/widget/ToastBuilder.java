/* Stand-in for the PictureSelector fork's toast factory (the served AAR lacks it). */
package com.luck.picture.lib.widget;

import android.content.Context;
import android.widget.Toast;

final class ToastBuilder {
    static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    static Toast make(Context context) {
        return new Toast(context);
    }
}
