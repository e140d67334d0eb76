package com.tordatec.network.impl.support.config

object ApiConfig {
    /**
     * Retrofit needs a base url to build; every request passes its own absolute @Url, which
     * replaces it.
     */
    fun baseUrl(): String = "http://localhost/"
}
