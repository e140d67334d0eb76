/*
 * Measures and clears the app's cache directories. getCacheSize adds up file lengths recursively
 * over the internal cache directory, and also over the external cache directory when external
 * storage is mounted. It then turns the byte total into MB, GB or TB text. clearCache runs a
 * recursive delete over the same directories, and only when external storage is mounted it also
 * removes two named WebView databases. Both public calls rely on the private recursive helpers and
 * keep no state between calls.
 */
package com.tordatec.gzhc.fm.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object CacheManager {

    /**
     * 获取缓存大小
     */
    fun getCacheSize(context:Context): String {
        var cacheSize: Long = 0
        cacheSize += getFileSize(context.cacheDir)
        // The external cache only counts while storage is mounted; a null externalCacheDir is
        // treated as zero by getFileSize.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFileSize(context.externalCacheDir)
        }
        return formatSize(cacheSize.toDouble())
    }

    /**
     * 清除缓存
     */
    fun clearCache(context:Context) {
        deleteFile(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteFile(context.externalCacheDir)
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        }
    }



    /**
     * 删除文件夹
     */
    private fun deleteFile(file: File?): Boolean {
        // Children are deleted depth-first before their directory, because a directory can only be
        // removed once empty; the first child that fails stops the walk and returns false, leaving
        // later entries in place.
        if (null == file) {
            return false
        }
        if (file.isDirectory) {
            val ss = file.list()
            for (i in ss.indices) {
                if (!deleteFile(File(file, ss[i]))) {
                    return false
                }
            }
            // The directory passed in is deleted as well, not just its contents.
            return file.delete()
        }
        return file.delete()
    }

    /**
     * 获取文件夹大小
     */
    private fun getFileSize(file: File?): Long {
        var size: Long = 0
        if (file != null) {
            val fileList = file.listFiles()
            if (fileList.isNotEmpty()) {
                for (i in fileList.indices) {
                    // Subdirectories are summed recursively, so the total covers every nested file
                    // length.
                    size += if (fileList[i].isDirectory) {
                        getFileSize(fileList[i])
                    } else {
                        fileList[i].length()
                    }
                }
            }
        }
        return size
    }

    /**
     * 转化文件大小
     * @param fileS 以字节数的方式展现的大小
     * @return String 多少MB，多少GB，多少TB
     */
    private fun formatSize(fileS: Double): String {
        // Units are 1024-based: 5,242,880 bytes gives 5.0 MB and 0.0049 GB, so the MB branch
        // returns "5.00MB"; 1,610,612,736 bytes gives 1.5 GB and returns "1.50GB".
        val megaByte = fileS / 1024 / 1024
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            // Building the BigDecimal from the double's string keeps its short decimal form, so
            // 2.345 rounds half-up to "2.35" instead of following the binary expansion.
            val result1 = BigDecimal(megaByte.toString())
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result2 = BigDecimal(gigaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        }

        val result3 = BigDecimal.valueOf(teraBytes)
        return (result3.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB")
    }


}
