/*
 * Carries per-request settings (a base address, headers and a tag), assembled through the nested
 * Builder.
 */
package com.tordatec.network

/**
 * tag is fixed at construction and private; baseUrl and headers remain writable after build.
 */
class RequestOption(private val tag: String?) {
    var baseUrl: String? = ""
    var headers: MutableMap<String, String>? = null

    class Builder {
        private var tag: String = ""
        private var headers: MutableMap<String, String>? = null
        private var baseUrl: String = ""

        fun tag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun headers(headers: MutableMap<String, String>): Builder {
            this.headers = headers
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun build(): RequestOption {
            val option = RequestOption(tag)
            // Assigns the map by reference, so later edits to the caller's map show in the option.
            option.headers = headers
            option.baseUrl = baseUrl
            return option
        }
    }
}
