package com.wellaria.zenverex.im.utils;

import android.app.Activity;
import android.graphics.Color;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.luck.picture.lib.config.a_2;
import com.luck.picture.lib.d_2;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;

public class PictureSelectorUtils {

    /**
     * Opens the picture selector with the app's own style.
     */
    public static void startHllChoosePhotoActivity(Activity activity, int mode, int maxSelectNum, OnResultCallbackListener listener){
        // Colours are ARGB ints. For example, 0xd9000000 is black at alpha 0xd9 (217/255, about
        // 85%), and 0xffffffff is opaque white.
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.pictureOriginalFontColor = 0xd9000000;
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_hll_original_checkbox;
        mPictureParameterStyle.pictureUnCompleteTextColor = Color.WHITE;
        mPictureParameterStyle.pictureCompleteTextColor = Color.WHITE;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_hll_path_down;
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_hll_path_up;
        mPictureParameterStyle.pictureTitleBarBackgroundColor = 0xffffffff;
        mPictureParameterStyle.picturePreviewBottomBgColor = 0xffffffff;
        mPictureParameterStyle.pictureTitleTextColor = 0xd9000000;
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_hll_send_btn_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_hll_num_selector;
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_hll_preview_title_selector;
        // The caller's mode is mapped to the selector's own type code before the builder sees it.
        int galleryType = getSdkGalleryType(mode);
        // maxSelectNum is passed to two separate builder options, so a change to the limit reaches
        // both. The listener receives the result. Any change to one of these option values changes
        // selector behaviour, so each must be kept as set here.
        d_2.a(activity)
                .a(galleryType)
                .a(R.style.picture_hll_style)
                .a(GlideEngine.getInstance().getEngine())
                .l(true)
                .c(maxSelectNum)
                .e(4)
                .b(2)
                .i(true)
                .e(false)
                .g(false)
                .f(true)
                .c(true)
                .d(true)
                .h(false)
                .b(true)
                .j(false)
                .k(false)
                .f(false)
                .a(true)
                .d(maxSelectNum)
                .a(mPictureParameterStyle)
                .f(100)
                .a(listener);
    }

    /**
     * Mode 1 and mode 9 each pick a specific selector type. Every other value, including 0 and
     * negatives, falls back to a_2.b().
     */
    private static int getSdkGalleryType(int mode) {
        if (mode == 1) {
            return a_2.c();
        } else if (mode == 9) {
            return a_2.a();
        }
        return a_2.b();
    }

}
