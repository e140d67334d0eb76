/*
 * A lazily created singleton holds one WeChat API object registered with APP_ID. share decodes the
 * image file, wraps it as an image message with a thumbnail, and sends it to the given scene. The
 * four named methods only delegate: two send to a chat, two to Moments.
 */
package com.tordatec.gzhc.fm.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Shares an image file through WeChat: to a chat (session) or to Moments (timeline). */
class SharedUtils private constructor(context: Context) {
    /**
     * Uses the application context, so the singleton keeps no reference to an activity.
     */
    private val api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true).apply { registerApp(APP_ID) }

    /** False when the file is no image or WeChat does not take the request. context is not needed. */
    fun share(context: Context?, title: String?, path: String, description: String?, scene: Int = SendMessageToWX.Req.WXSceneSession): Boolean {
        // An unreadable or non-image file decodes to null and returns false before any request is
        // made.
        val bitmap = BitmapFactory.decodeFile(path) ?: return false
        val message = WXMediaMessage(WXImageObject(bitmap))
        message.title = title
        message.description = description
        // The thumbnail is 150 px wide and keeps the aspect ratio with integer division, e.g.
        // 1000x600 becomes 150x90.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.height / bitmap.width, true))
        return api.sendReq(SendMessageToWX.Req().also {
            // A millisecond timestamp gives each request its own transaction string.
            it.transaction = "img${System.currentTimeMillis()}"
            it.message = message
            it.scene = scene
        })
    }

    /**
     * Both this and shareToSession use the default chat scene.
     */
    fun shareImageToFriend(context: Context?, title: String?, path: String, description: String?) = share(context, title, path, description)
    fun shareToSession(context: Context?, title: String?, path: String, description: String?) = share(context, title, path, description)
    fun shareImageToMoments(context: Context?, title: String?, path: String, description: String?) =
        share(context, title, path, description, SendMessageToWX.Req.WXSceneTimeline)
    fun shareToFriends(context: Context?, title: String?, path: String, description: String?) = shareImageToMoments(context, title, path, description)

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        private var instance: SharedUtils? = null

        // The first call must pass a non-null context; later calls return the stored instance and
        // ignore the context.
        @JvmStatic
        fun getInstance(context: Context?) = instance ?: SharedUtils(context!!).also { instance = it }

        @JvmStatic
        fun get(context: Context?) = getInstance(context)
    }
}
