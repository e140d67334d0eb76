/*
 * Receives the result code of the Huawei push token request and only logs it.
 */
package com.tordatec.gzhc.fm.main

import com.huawei.android.hms.agent.push.handler.GetTokenHandler
import com.orhanobut.logger.Logger

internal object TokenResultHandler : GetTokenHandler {
    override fun onResult(rst: Int) {
        Logger.d("get token: end $rst")
    }
}
