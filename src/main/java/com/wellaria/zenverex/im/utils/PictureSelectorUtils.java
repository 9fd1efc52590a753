/*
 * Opens the PictureSelector library's gallery with a fixed custom look and returns the picks
 * through the caller's listener. A style object is filled with the app's colors and drawables, and
 * the caller's mode is mapped to a library media type. The builder chain then fixes every other
 * option, so callers choose only the mode, the selection limit and the listener.
 */
package com.wellaria.zenverex.im.utils;

import android.app.Activity;
import android.graphics.Color;

import com.wellaria.zenverex.im.R;
import com.wellaria.zenverex.im.tuikit.component.picture.imageEngine.impl.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;

public class PictureSelectorUtils {

    /**
     * Opens the picture selector with the app's own style.
     */
    public static void startHllChoosePhotoActivity(Activity activity, int mode, int maxSelectNum, OnResultCallbackListener listener){
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // Colors are ARGB ints. 0xd9000000 is black at about 85% opacity (0xd9 = 217 of 255), used
        // for the original-image and title text. 0xffffffff is opaque white, used for the title
        // bar and the preview bottom bar.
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
        int galleryType = getSdkGalleryType(mode);
        // maxSelectNum caps both the total picks and the video picks, and imageSpanCount(4) lays
        // the grid out four columns wide. Multiple selection, image preview, zoom animation,
        // compression and the original-image toggle are on. Camera, GIFs, audio preview, video
        // preview and the click sound are off. isMaxSelectEnabledMask(true) masks the remaining
        // items once the limit is reached. Results arrive later through listener, not as a return
        // value.
        PictureSelector.create(activity)
                .openGallery(galleryType)
                .theme(R.style.picture_hll_style)
                .imageEngine(GlideEngine.getInstance().getEngine())
                .isWeChatStyle(true)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isPreviewImage(true)
                .isCamera(false)
                .isGif(false)
                .isZoomAnim(true)
                .isCompress(true)
                .isEnablePreviewAudio(false)
                .isMaxSelectEnabledMask(true)
                .isOpenClickSound(false)
                .isSingleDirectReturn(false)
                .isPreviewVideo(false)
                .isOriginalImageControl(true)
                .maxVideoSelectNum(maxSelectNum)
                .setPictureStyle(mPictureParameterStyle)
                .minimumCompressSize(100)
                .forResult(listener);
    }

    /**
     * Mode 1 and mode 9 each pick a specific selector type. Every other value, including 0 and
     * negatives, falls back to PictureMimeType.ofImage().
     */
    private static int getSdkGalleryType(int mode) {
        if (mode == 1) {
            return PictureMimeType.ofVideo();
        } else if (mode == 9) {
            return PictureMimeType.ofAll();
        }
        return PictureMimeType.ofImage();
    }

}
