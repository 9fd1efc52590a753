/*
 * Turns the bitmap Glide loads from the uploaded avatar link into a JPEG data URL and completes
 * the JS callback with it under the key base64Image. If the load fails, it shows a failure toast
 * and the callback is not completed.
 */
package com.wellaria.zenverex.cdriver.ucenter.paladin.module

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.wellaria.driver.common.utils.ToastUtils
import com.wellaria.zenverex.cdriver.ucenter.R
import com.wellaria.paladin.sdk.core.PLDJsCallback
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * The module is held only so that its host context can supply the failure string.
 */
class AvatarBitmapTarget(private val callback: PLDJsCallback, private val module: HllProfileModule) : CustomTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        encodeAndSend(bitmap)
    }

    private fun encodeAndSend(bitmap: Bitmap) {
        // `use` closes the in-memory stream once the callback has been sent. Compression runs on
        // whatever thread Glide delivers the bitmap on.
        ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            val imageBytes = stream.toByteArray()

            // Base64.DEFAULT inserts line breaks into the encoded text, and these stay inside the
            // data URL.
            val base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT)
            callback.sendSuccessComplete(JSONObject().apply {
                put("base64Image", "data:image/jpeg;base64,$base64")
            })

            Log.i("asd", "onResourceReady: $base64")
        }

    }

    /**
     * No callback is sent here, so JS gets no response when the image cannot be loaded.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        ToastUtils.show(module.host.context.getString(R.string.ucenter_modify_avatar_failed), ToastUtils.ToastType.ALERT)
    }

    /**
     * No view holds the bitmap, so there is nothing to release when the request is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
