/*
 * Holds an error code, cause and message, all private with defaults and exposed only through
 * toString.
 */
package com.tordatec.network.callback

class HttpException {
    private var code: Int? = 0
    private var e: Exception? = null
    private var errMsg: String? = ""

    override fun toString(): String {
        return "HttpException{" +
                "code=" + code +
                ", e=" + e +
                ", errMsg='" + errMsg + '\'' +
                '}'
    }
}
