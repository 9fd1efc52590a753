/*
 * Implements CompressStrategy by preparing everything eagerly and compressing lazily. compress
 * creates an empty, uniquely named target file under the external cache and measures the source
 * size and EXIF rotation. It then returns a deferred Observable: the Uri is reopened, and Engine
 * decodes, rotates and writes the JPEG only when a subscriber arrives. Failures during preparation
 * come back as an error Observable instead of a thrown exception.
 */
package com.wellaria.driver.common.compress.luban

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.wellaria.driver.common.compress.CompressStrategy
import com.wellaria.driver.common.utils.log.LogUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * 使用Luban压缩
 */
class LuBanCompressStrategy : CompressStrategy {
    /**
     * Directory path resolved on first use and reused by later calls on the same instance.
     */
    private var cachePath: String? = null

    /**
     * 获取目标文件
     */
    private fun getTargetFile(context: Context): File {
        if (TextUtils.isEmpty(cachePath)) {
            // This throws when the external cache is unavailable or the directory cannot be made;
            // compress catches that and returns an error Observable.
            cachePath = getDefaultImageCacheDir(context)!!.absolutePath
        }
        val dirFile = File(cachePath)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        //输出图片的配置项  压缩后的路径，名字，以当前时间毫秒命名的方式，消除名字重复的可能
        val cacheBuilder =
            StringBuilder().append(cachePath).append('/').append(System.currentTimeMillis())
                .append((Math.random() * 1000).toInt())
                .append(if (TextUtils.isEmpty("")) ".jpg" else "")
        // The name joins the current time in milliseconds, a random number below 1000 and a .jpg
        // suffix, so two calls in the same millisecond rarely collide.
        val targetCacheFile = File(cacheBuilder.toString())
        if (!targetCacheFile.exists()) {
            targetCacheFile.createNewFile()
        }
        return targetCacheFile
    }

    /**
     * 获取磁盘缓存文件的目录地址，内部采用的策略
     */
    private fun getImageCacheDir(context: Context, cacheName: String): File? {
        val cacheDirPath = context.externalCacheDir
        return cacheDirPath?.run {
            val result = File(this, cacheName)
            // mkdirs returns false when the directory already exists, so null comes back only when
            // it was neither created nor already present as a directory.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory)) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null
            }
            result
        }
    }

    /**
     * 获取磁盘缓存文件的目录地址，内部采用的策略
     */
    private fun getDefaultImageCacheDir(context: Context): File? {
        return getImageCacheDir(context, "compress_disk_cache")
    }

    override fun compress(uri: Uri, context: Context): Observable<File> {
        return try {
            val targetFile = getTargetFile(context)
            //原图宽高
            val srcSize = CompressUtils.getSrcSize(uri, context)
            //纠正角度
            val bitmapDegree = CompressUtils.getBitmapDegree(uri, context)
            // defer opens the input stream only at subscription, so each subscriber reads a fresh
            // stream, but all of them write to the same target file.
            Observable.defer<File> { realCompress(
                srcSize.width,
                srcSize.height,
                CompressUtils.providerInputStream(uri, context),
                targetFile,
                bitmapDegree
            ) }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.offlineLogger().e("文件压缩（uri）出错了 -> ${e.message}")
            Observable.error(IOException("文件压缩（uri）出错了 -> ${e.message}"))
        }
    }


    /**
     * 开始压缩，已经准备好相关信息
     */
    private fun realCompress(
        width: Int,
        height: Int,
        inputStream: InputStream?,
        targetFile: File,
        degree: Int
    ): Observable<File> {
        return if (inputStream != null) {
            // Exceptions thrown by Engine inside create reach the subscriber as onError.
            Observable.create { emitter: ObservableEmitter<File> ->
                Engine.compress(width, height, inputStream, targetFile, degree)
                emitter.onNext(targetFile)
                emitter.onComplete()
            }
        } else {
            // A null stream means the ContentResolver could not open the Uri at subscription time.
            LogUtils.offlineLogger().e("文件压缩出错了 -> inputStream is null")
            Observable.error(IOException("文件出错了"))
        }

    }
}
