/*
 * Gives paths under external storage, and on every access it reads the current account id from
 * stored preferences, so a newly stored id shows up at once.
 */
package com.tordatec.gzhc.fm.query

import android.os.Environment
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.utils.SpUtils

object AppStorage {
    @get:JvmName("rootDir")
    val rootDir = Environment.getExternalStorageDirectory().absolutePath + "/Dxy"
    val pictureDir = "$rootDir/picture"

    @get:JvmName("accountId")
    val accountId: String
        get() = SpUtils[FmApp.instance, "account_id", ""] as String

    /** The getter forms most callers use. */
    fun getAccountId() = accountId
    fun getRootDir() = rootDir
}
