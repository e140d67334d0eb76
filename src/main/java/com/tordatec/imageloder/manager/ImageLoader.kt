/*
 * Contract for an image loading backend: set up its caches once, then load requests, check or
 * clear caches, and trim memory by level.
 */
package com.tordatec.imageloder.manager

import android.content.Context
import com.bumptech.glide.MemoryCategory
import com.tordatec.imageloder.config.ImageRequest
import com.tordatec.imageloder.utils.ImageDownloader

interface ImageLoader {
    fun initialize(context: Context, cacheSize: Int, memoryCategory: MemoryCategory,
                   diskCacheEnabled: Boolean)
    fun load(request: ImageRequest)
    fun clearAll()
    fun isCached(url: String): Boolean
    fun trimMemory(level: Int)
    /**
     * 设置下载图片服务
     * [ImageDownloader]
     */
    fun setDownloadService(downloader: ImageDownloader)
}
