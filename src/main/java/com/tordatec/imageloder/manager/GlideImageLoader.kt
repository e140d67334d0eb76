/*
 * Turns each ImageRequest into Glide options and loads it into the request's ImageView, recording
 * the model of each image that loads so isCached can answer. A single background thread runs disk
 * cache clearing and download jobs one at a time in the order given. initialize must run first,
 * since clearAll and trimMemory use the context it stores.
 */
package com.tordatec.imageloder.manager

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tordatec.imageloder.config.ImageRequest
import com.tordatec.imageloder.utils.ImageDownloader
import com.tordatec.imageloder.utils.ImageUtils
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors

/**
 * The loader behind ImageLoaderConfig: each request goes to Glide, into its target ImageView.
 */
class GlideImageLoader : ImageLoader {
    private lateinit var context: Context
    private var diskCacheEnabled = true
    private val loaded: MutableSet<String> = Collections.synchronizedSet(HashSet())
    private val executor = Executors.newSingleThreadExecutor()

    override fun initialize(context: Context, cacheSize: Int, memoryCategory: MemoryCategory,
                            diskCacheEnabled: Boolean) {
        this.context = context.applicationContext
        this.diskCacheEnabled = diskCacheEnabled
        Glide.get(context).setMemoryCategory(memoryCategory)
    }

    override fun load(request: ImageRequest) {
        // Requests without an ImageView target are dropped silently.
        val target = request.target as? ImageView ?: return
        // A file path wins over the url; a leading "file:" is cut, so "file:/sdcard/a.jpg" loads
        // File("/sdcard/a.jpg").
        val source: Any? = if (!request.filePath.isNullOrEmpty()) File(request.filePath.removePrefix("file:"))
        else ImageUtils.addBaseUrl(request.url)
        var options = request.requestOptions ?: RequestOptions()
        // A strategy in the request wins; otherwise the loader-wide switch picks automatic caching
        // or none.
        options = options.diskCacheStrategy(request.diskStrategy
            ?: if (diskCacheEnabled) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .skipMemoryCache(request.isSkipMemoryCache)
        // the screens hand in their loading and failure pictures as fadeDuration and priority
        val placeholder = if (request.placeholder > 0) request.placeholder else request.fadeDuration
        val error = if (request.errorResId > 0) request.errorResId else request.priority
        if (placeholder > 0) options = options.placeholder(placeholder)
        if (error > 0) options = options.error(error)
        // Both sizes must be positive, else no override is set.
        if (request.width > 0 && request.height > 0) options = options.override(request.width, request.height)
        // Only one transform applies, checked in the order circle, centre crop, fit centre.
        if (request.isCircleCrop) options = options.circleCrop()
        else if (request.isCenterCrop) options = options.centerCrop()
        else if (request.isFitCenter) options = options.fitCenter()
        Glide.with(target).load(source).apply(options).listener(object : RequestListener<Drawable> {
            // Returning false in both callbacks lets Glide still put the image or error picture
            // into the target.
            override fun onLoadFailed(e: GlideException?, model: Any?, t: Target<Drawable>?, first: Boolean) = false

            override fun onResourceReady(resource: Drawable?, model: Any?, t: Target<Drawable>?,
                                         dataSource: DataSource?, first: Boolean): Boolean {
                // Stores model.toString(): the url with its base added, or the file's path, so
                // isCached(url) matches urls loaded from the network.
                loaded.add(model.toString())
                return false
            }
        }).into(target)
    }

    override fun clearAll() {
        Glide.get(context).clearMemory()
        loaded.clear()
        // Glide's clearMemory must run on the main thread and clearDiskCache off it, so only the
        // disk clearing goes to the executor.
        executor.execute { Glide.get(context).clearDiskCache() }
    }

    /**
     * True for a url that this loader has already loaded since the caches were last cleared.
     */
    override fun isCached(url: String): Boolean = loaded.contains(ImageUtils.addBaseUrl(url))

    override fun trimMemory(level: Int) {
        Glide.get(context).trimMemory(level)
    }

    /**
     * The download blocks on Glide, so it runs off the main thread.
     */
    override fun setDownloadService(downloader: ImageDownloader) {
        executor.execute(downloader)
    }
}
