/* Stand-in for the PictureSelector fork's resource helper (the served AAR lacks it): hands on to the AAR's AttrsUtils. */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
    /** The drawable the theme gives for attr, or null. */
    public static Drawable getAttrDrawable(Context context, int attr) {
        return AttrsUtils.getTypeValueDrawable(context, attr, 0);
    }
}
