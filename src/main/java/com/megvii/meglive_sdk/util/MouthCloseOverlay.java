/*
 * Holds the view and the drawable and animation state that this class and its Runnables read and
 * replace. MouthCloseOverlay$1 starts an animation on the view and stores it in the animation
 * field. showMouthCloseImage stops that animation and puts a static closed-mouth image in its
 * place, and MouthCloseOverlay$3 hides the view.
 */
package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.megvii.meglive_sdk.R;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class MouthCloseOverlay {

    public Context context = null;
    /**
     * Package-private so the separate Runnable classes can change it directly.
     */
    View view;
    Drawable drawable = null;
    AnimationDrawable animation = null;

    public MouthCloseOverlay(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The context must be an Activity, because the work is posted with runOnUiThread; any other
     * Context type fails the cast.
     */
    public final void showMouthCloseImage() {
        MethodTracer.enter(1529741, "");
        ((Activity) this.context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MethodTracer.enter(4504182, "");
                if (animation != null) {
                    animation.stop();
                }
                // The image is looked up once through ResourceLocator, using a string resource as
                // the key, and is reused on later calls.
                if (drawable == null) {
                    drawable = context.getResources().getDrawable(ResourceLocator.getInstance(context).getDrawableId(context.getResources().getString(R.string.key_mouth_close)));
                }
                // A hidden view is left as it is, so this call only changes the image on a view
                // that is already visible.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setBackgroundDrawable(drawable);
                }
                MethodTracer.exit(4504182, "");
            }
        });
        MethodTracer.exit(1529741, "");
    }
}
