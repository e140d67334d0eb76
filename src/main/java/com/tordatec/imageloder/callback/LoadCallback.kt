/*
 * Receives either a downloaded bitmap together with its saved file, or a failure.
 */
package com.tordatec.imageloder.callback

import android.graphics.Bitmap
import java.io.File

interface LoadCallback {
    fun onSuccess(bitmap: Bitmap, file: File)
    fun onError()
}
