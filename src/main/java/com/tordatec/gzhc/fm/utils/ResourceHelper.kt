/*
 * Resolves strings, drawables and colors through the application instance, so callers need no
 * Context. getDrawable throws on a null drawable because of the !!, and colors are read without a
 * theme.
 */
package com.tordatec.gzhc.fm.utils

import android.support.v4.content.res.ResourcesCompat
import com.tordatec.gzhc.fm.application.FmApp

object ResourceHelper {
    val instance get() = this

    fun getString(stringId: Int) = getString2(stringId)

    fun getString2(stringId: Int): String {
        return FmApp.instance.getString(stringId)
    }

    fun getDrawable(resId: Int) = ResourcesCompat.getDrawable(FmApp.instance.resources, resId, null)!!

    fun getColor(resId: Int) = ResourcesCompat.getColor(FmApp.instance.resources,resId,null)
}
