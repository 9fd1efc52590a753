/* Stand-in for the PictureSelector fork's view helper (the served AAR lacks it): hands on to the AAR's AnimUtils. */
package com.luck.picture.lib.tools;

import android.widget.ImageView;

public final class ViewUtils2 {
    public static void rotateArrow(ImageView arrow, boolean up) {
        AnimUtils.rotateArrow(arrow, up);
    }
}
