/*
 * Decides whether the device has enough heap headroom, free internal storage and a small enough
 * caught-file cache, and packs a file or directory into a zip archive. The space check reads all
 * three figures fresh on each call. zipFile opens the output stream and hands off to the recursive
 * addToZip, which copies each regular file into its own entry and closes the stream when done or
 * on error.
 */
package welnolor.caughtexp

import com.ellenia.wp.foundation.FoundationSdk
import welnolor.CaughtFileManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object CaughtExpHelper {

    /**
     * Heap the runtime may still claim: max heap minus used heap (total minus free), in whole MB,
     * e.g. max 256MB with 100MB used gives 156.
     */
    private val availableMemoryMb: Long
        get() = (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime()
                .totalMemory() - Runtime.getRuntime().freeMemory())) / (1024 * 1024)

    /**
     * Sums byte lengths over both CaughtFileManager lists, skipping null or empty ones, then
     * integer-divides, so under 1MB in total reports 0.
     */
    private val cacheSizeMb: Long
        get() {
            val manager = CaughtFileManager.getInstance()
            val files = manager.files
            var size: Long = 0
            if (files != null && files.isNotEmpty()) {
                for (file in files){
                    size += file.length()
                }
            }
            val extraFiles = manager.extraFiles
            if (extraFiles != null && extraFiles.isNotEmpty()) {
                for (file in extraFiles){
                    size += file.length()
                }
            }
            return size / (1024 * 1024)
        }


    /**
     * True only when headroom is at least 16MB, free internal storage at least 500MB and the cache
     * at most 50MB; the nesting skips the storage and cache reads once an earlier check fails.
     */
    fun isSpaceSufficient(): Boolean {
        var ret = false
        if (availableMemoryMb >= 16) {
            val deviceInfo = FoundationSdk.getStorage()
            val freeRomSpace = deviceInfo.availableInternalStorageSize / (1024 * 1024)
            if (freeRomSpace >= 500) {
                if (cacheSizeMb <= 50) {
                    ret = true
                }
            }
        }
        return ret
    }




    /**
     * 将文件转成zip文件
     * @param sourceFilePath 需要压缩的文件
     * @param zipFilePath 压缩后的zip文件路径
     */
    @Throws(IOException::class)
    fun zipFile(sourceFilePath: String, zipFilePath: String, bufferSize: Int) {
        val fileOutputStream = FileOutputStream(zipFilePath)
        val zipOutputStream = ZipOutputStream(fileOutputStream)

        val file = File(sourceFilePath)

        // The parent directory becomes the base path, so zipping /a/b starts with rootDir /a/ and
        // name b.
        val rootDir = file.parent + File.separator
        val sourceFileName = file.name

        try {
            addToZip(rootDir, sourceFileName, zipOutputStream, bufferSize)

            // finish completes the archive before close; close in finally also runs when addToZip
            // throws.
            zipOutputStream.finish()
        } finally {
            zipOutputStream.close()
        }
    }

    /**
     * 递归压缩,可以压缩文件和文件夹
     *
     * @param rootDir 待压缩文件或文件夹所在的目录，递归时作为基准路径
     * @param sourceFileName 待压缩的文件或文件夹名
     * @param zipOutputStream 放置压缩文件的 ZipOutputStream
     */
    @Throws(IOException::class)
    private fun addToZip(rootDir: String, sourceFileName: String, zipOutputStream: ZipOutputStream?, bufferSize: Int) {
        // A null stream makes the call do nothing.
        if (zipOutputStream == null) return

        val file = File(rootDir + sourceFileName)

        if (file.isFile) {
            // The entry is named by the bare name passed in, so c.txt reached inside directory b
            // is stored as c.txt.
            val zipEntry = ZipEntry(sourceFileName)
            val inputStream = FileInputStream(file)
            try {
                zipOutputStream.putNextEntry(zipEntry)

                var len: Int
                val buffer = ByteArray(bufferSize)

                // Copies in bufferSize chunks until read returns -1 at end of file.
                len = inputStream.read(buffer)
                while (len != -1) {
                    zipOutputStream.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
                zipOutputStream.closeEntry()
            } finally {
                inputStream.close()
            }
        } else {
            val fileList = file.list()
            //如果没有子文件, 则添加进去即可
            if (fileList.size == 0) {
                // An empty directory is kept as an entry whose name ends with the separator.
                zipOutputStream.putNextEntry(ZipEntry(sourceFileName + File.separator))
                zipOutputStream.closeEntry()
            }

            //如果有子文件, 遍历子文件
            for (childName in fileList) {
                // The child's base path is the current directory's full path, e.g. /a/ plus b
                // gives /a/b/ for each child.
                addToZip(rootDir + sourceFileName + "/", childName, zipOutputStream, bufferSize)
            }
        }
    }
}
