/*
 * Single entry point to the image loader. init keeps a weak context and passes the cache size,
 * memory category and disk cache flag to the global config. Every later call asks that config for
 * the current loader and delegates to it.
 */
package com.tordatec.imageloder.manager

import android.content.Context
import com.bumptech.glide.MemoryCategory
import com.tordatec.imageloder.config.ImageLoaderConfig as GlobalConfig
import com.tordatec.imageloder.config.ImageRequest
import com.tordatec.imageloder.utils.ImageDownloader
import java.lang.ref.WeakReference

object ImageLoaderManager {
    @JvmField val instance = this
    fun getInstance() = this

    private var contextRef: WeakReference<Context>? = null

    /**
     * Looked up on each call rather than stored, so it reflects whatever loader the config returns
     * at that moment.
     */
    fun getLoader(): ImageLoader = GlobalConfig.getLoader()

    fun newBuilder(context: Context): ImageRequest.Builder = ImageRequest.Builder(context)

    /**
     * 根据缓存大小，缓存模式初始化
     *
     * <p>
     *     cacheSize 默认250
     *     diskCacheEnabled 默认true
     *     memoryCategory 默认MemoryCategory.NORMAL
     * </P>
     */
    @JvmOverloads
    fun init(context: Context,
             cacheSize: Int = 250,
             memoryCategory: MemoryCategory = MemoryCategory.NORMAL,
             diskCacheEnabled: Boolean = true) {
        // Held weakly so this singleton does not keep the context reachable; nothing in this
        // object reads it back.
        contextRef = WeakReference(context)
        GlobalConfig.init(context, cacheSize, memoryCategory, diskCacheEnabled)
    }


    fun trimMemory(level: Int) {
        getLoader().trimMemory(level)
    }


    fun clear() {
        getLoader().clearAll()
    }

    /**
     * 设置下载图片服务
     * [ImageDownloader]
     */
    fun setDownloadService(downLoadImageService: ImageDownloader) {
        getLoader().setDownloadService(downLoadImageService)
    }


}
