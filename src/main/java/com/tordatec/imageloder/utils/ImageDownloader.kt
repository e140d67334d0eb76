/*
 * A Runnable that fetches an image at its original size through Glide and writes it as a JPEG
 * under the public Pictures directory. It can also insert the image into MediaStore and broadcasts
 * a media scan for the file. run blocks while waiting for the bitmap, so it belongs on a
 * background thread. Each run ends in one callback from the finally block.
 */
package com.tordatec.imageloder.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.tordatec.imageloder.callback.LoadCallback
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ImageDownloader(private val context: Context,
                      private val url: String,
                      private val saveToGallery: Boolean,
                      private var fileName: String?,
                      private val callback: LoadCallback) : Runnable {
    private var file: File? = null

    override fun run() {
        var bitmap: Bitmap? = null
        try {
            val futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            // Blocks until Glide finishes; any load or decode failure is caught below and ends in
            // onError.
            bitmap = futureTarget.get()
            if (bitmap != null) {
                saveBitmap(context, bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Requiring the file to exist means a bitmap that failed to be written still reports
            // onError.
            if (bitmap != null && file?.exists() == true) {
                callback.onSuccess(bitmap, file!!)
            } else {
                callback.onError()
            }
        }
    }

    // 保存文件到指定路径
    fun saveBitmap(context: Context, bmp: Bitmap) {
        val storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absoluteFile
        // The fileName passed in names the subfolder under Pictures, and is created with its
        // parents if absent.
        val appDir = File(storePath, fileName)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }

        // The field is then reused for the image itself: the current millisecond count followed by
        // .jpg, so repeated downloads do not overwrite each other.
        fileName = "${System.currentTimeMillis()}.jpg"
        file = File(appDir, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }


        //判断是否需要插入系统图库
        if (saveToGallery) {
            // The timestamped name is passed as the display name of the MediaStore entry.
            insertToGallery(fileName)
        }

        //发送广播通知系统图库更新
        val uri = Uri.fromFile(File(file!!.path))
        // This scan broadcast is sent whether or not the write above succeeded.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
    }


    /**
     * 当文件保存时，更新系统图库
     */
    fun insertToGallery(displayName: String?) {
        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file!!.absolutePath, displayName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }
}
