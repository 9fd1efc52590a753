/*
 * Decodes a subsampled bitmap from a stream, rotates it and writes it to a target file as JPEG at
 * quality 70. The sample size comes from computeSize using the source width and height, which the
 * caller must measure beforehand because compress reads the stream only once. compress closes the
 * stream it is given in its finally block.
 */
package com.wellaria.driver.common.compress.luban

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil

/**
 * 图片压缩引擎
 */
internal object Engine {
    /**
     * 根据原图宽高计算采样率
     */
    private fun computeSize(srcWidth: Int, srcHeight: Int): Int {
        var mSrcWidth = srcWidth
        var mSrcHeight = srcHeight
        // Odd dimensions are rounded up to even; for example, 3001 x 4001 becomes 3002 x 4002.
        mSrcWidth = if (mSrcWidth % 2 == 1) mSrcWidth + 1 else mSrcWidth
        mSrcHeight = if (mSrcHeight % 2 == 1) mSrcHeight + 1 else mSrcHeight
        val longSide = mSrcWidth.coerceAtLeast(mSrcHeight)
        val shortSide = mSrcWidth.coerceAtMost(mSrcHeight)
        val scale = shortSide.toFloat() / longSide
        // Ratios close to square, with short/long above 0.5625, get a fixed step by long side; for
        // example, 3000 x 4000 gives scale 0.75 and long side 4000, so the sample size is 2.
        return if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                1
            } else if (longSide >= 1664 && longSide < 4990) {
                2
            } else if (longSide in 4991..10239) {
                4
            } else {
                val result = longSide / 1280
                if (result == 0) 1 else result
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            val result = longSide / 1280
            if (result == 0) 1 else result
        } else {
            // Very elongated images scale by aspect; for example, 1000 x 4000 gives scale 0.25,
            // then 4000 / (1280 / 0.25) = 0.78, and ceil gives 1.
            ceil((longSide / (1280.0 / scale)).toDouble()).toInt()
        }
    }

    /**
     * 根据[degree] 纠正旋转信息
     */
    private fun rotatingImage(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 开始压缩文件
     * [width]原文件宽度
     * [height]原文件高度
     * [inputStream]原来生成压缩的IO流
     * [targetFile]压缩后存储的目标文件
     * [degree]压缩后角度矫正
     */
    fun compress(width: Int, height: Int, inputStream: InputStream, targetFile: File, degree: Int) {
        var fos: FileOutputStream? = null
        var baos: ByteArrayOutputStream? = null
        try {
            val thumbOpts = BitmapFactory.Options()
            baos = ByteArrayOutputStream()
            // 数值越高，图片像素越低
            thumbOpts.inSampleSize = computeSize(width, height)
            var thbBitmap = BitmapFactory.decodeStream(inputStream, null, thumbOpts)
                ?: throw IOException("获取图片错误")
            thbBitmap = rotatingImage(thbBitmap, degree)
            thbBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            thbBitmap.recycle()

            // The JPEG is built fully in memory and the target file is opened only after encoding
            // succeeds, so a decode failure leaves the pre-created file untouched.
            fos = FileOutputStream(targetFile)
            fos.write(baos.toByteArray())
        } finally {
            fos?.flush()
            fos?.close()
            baos?.close()
            inputStream.close()
        }
    }
}
