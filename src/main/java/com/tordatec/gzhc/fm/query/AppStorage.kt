package com.tordatec.gzhc.fm.query

import android.os.Environment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.utils.SpUtils

object AppStorage {
    val rootDir = Environment.getExternalStorageDirectory().absolutePath + "/Dxy"
    val pictureDir = "$rootDir/picture"

    /**
     * Read from preferences on every access, so it is never cached here.
     */
    val accountId: String
        get() = SpUtils[FmApp.instance, "account_id", ""] as String
}
