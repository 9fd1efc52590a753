/*
 * Reads image metadata from a content Uri without keeping any decoded pixels: the dimensions come
 * from a bounds-only decode and the rotation from the EXIF orientation tag. Each helper opens its
 * own stream through the ContentResolver, so a caller that needs size, rotation and data opens the
 * Uri once per helper.
 */
package com.wellaria.driver.common.compress.luban

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

object CompressUtils {
    /**
     * 根据[uri] 获取对应的输入流
     */
    fun providerInputStream(uri: Uri, context: Context): InputStream? {
        return context.contentResolver.openInputStream(uri)
    }

    /**
     * 根据[uri] 获取对应的Size
     */
    fun getSrcSize(uri: Uri, context: Context): Size {
        val inputStream = providerInputStream(uri, context)
        val options = BitmapFactory.Options()
        // Only bounds are decoded, so outWidth and outHeight are filled but no bitmap is
        // allocated; if decoding fails they stay at -1.
        options.inJustDecodeBounds = true
        options.inSampleSize = 1
        BitmapFactory.decodeStream(inputStream, null, options)
        val width = options.outWidth
        val height = options.outHeight
        inputStream?.close()
        return Size(width, height)
    }

    /**
     * 根据[uri] 获取对应的角度
     */
    fun getBitmapDegree(uri: Uri, context: Context):Int{
        var degree = 0
        try {
            // use closes the stream as soon as ExifInterface has read it; a null stream throws
            // here, the catch handles it, and degree stays 0.
            val exifInterface = providerInputStream(uri, context)!!.use { ExifInterface(it) }
            // Only the three plain rotations map to degrees; a missing tag or any other
            // orientation, such as a flip or transpose, returns 0.
            when(exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL)){
                ExifInterface.ORIENTATION_ROTATE_90-> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180-> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270-> degree = 270
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return degree
    }
}
