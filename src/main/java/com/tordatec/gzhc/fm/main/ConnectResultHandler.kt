/*
 * Receives the result code of the Huawei HMS connection attempt and only logs it.
 */
package com.tordatec.gzhc.fm.main

import com.huawei.android.hms.agent.common.handler.ConnectHandler
import com.orhanobut.logger.Logger

internal object ConnectResultHandler : ConnectHandler {
    override fun onConnect(rst: Int) {
        Logger.d("huawei push HMS connect end: $rst")
    }
}
