/*
 * Receives a request's outcome: a result string or an HttpException.
 */
package com.tordatec.network.callback

interface ResponseListener {
    fun onSuccess(result: String)
    fun onError(e: HttpException)
}
