package com.tordatec.network.util

import com.tordatec.network.RequestOption
import java.util.TreeMap

object UrlHelper {
    /**
     * Trims the url and folds repeated slashes in its path ("a.example//v1//x" to "a.example/v1/x"),
     * leaving the "//" after the scheme and the query alone.
     */
    fun normalize(url: String): String {
        val trimmed = url.trim()
        val start = trimmed.indexOf("://").let { if (it < 0) 0 else it + 3 }
        val query = trimmed.indexOf('?', start).let { if (it < 0) trimmed.length else it }
        return trimmed.substring(0, start) + trimmed.substring(start, query).replace(Regex("/{2,}"), "/") +
                trimmed.substring(query)
    }

    /**
     * Appends the params to the query in key order, as given (callers encode what needs it).
     */
    fun appendParams(url: String, params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) return url
        val query = TreeMap(params).entries.joinToString("&") { "${it.key}=${it.value}" }
        return url + (if (url.contains('?')) "&" else "?") + query
    }

    /**
     * The option that applies to this url: the given one, with the url's origin as its base url
     * when it names none.
     */
    fun mergeOption(option: RequestOption?, url: String): RequestOption? {
        if (option != null && option.baseUrl.isNullOrEmpty()) {
            option.baseUrl = Regex("^[a-zA-Z]+://[^/?#]*").find(url)?.value
        }
        return option
    }
}
