/*
 * Helpers that read the global image config: whether a request should be downloaded, dp to pixel
 * conversion, and base URL prefixing.
 */
package com.tordatec.imageloder.utils

import android.text.TextUtils
import com.tordatec.imageloder.config.ImageLoaderConfig as GlobalConfig
import com.tordatec.imageloder.config.ImageRequest

object ImageUtils {
    @JvmField val instance = this

    fun shouldDownload(config: ImageRequest): Boolean {
        return if (config.fadeDuration <= 0) {
            false
        } else !(config.placeholder > 0 || !TextUtils.isEmpty(config.filePath) || GlobalConfig.getLoader().isCached(config.url))
    }

    fun dpToPx(dp: Float): Int {
        val resources = GlobalConfig.appContext.getResources()
        val metrics = resources.getDisplayMetrics()
        // Adding 0.5 rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (dp * metrics.density + 0.5f).toInt()
    }

    fun addBaseUrl(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        var target = url
        // A relative path like img/a.png gets baseUrl prepended with no slash added between them.
        if (!url.contains("http:") && !url.contains("https:") && !TextUtils.isEmpty(GlobalConfig.baseUrl)) {
            target = GlobalConfig.baseUrl + url
        }
        return target
    }
}
