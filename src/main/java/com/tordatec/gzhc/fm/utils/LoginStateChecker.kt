/*
 * Treats the user as logged in exactly when the stored account id is neither null nor empty.
 */
package com.tordatec.gzhc.fm.utils

import android.text.TextUtils
import com.tordatec.gzhc.fm.query.AppStorage

object LoginStateChecker {
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(AppStorage.getAccountId())
    }
}
