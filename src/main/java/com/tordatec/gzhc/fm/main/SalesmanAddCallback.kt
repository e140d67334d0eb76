/*
 * Handles the response of the employee-add request sent by MainFragment.addSalesman and shows a
 * toast in every case. A parsed code of 20000 gives a confirmation, other codes show the server's
 * msg, and a null parse result or a failed request shows the generic server error string.
 */
package com.tordatec.gzhc.fm.main

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

internal class SalesmanAddCallback : ResponseListener {
    override fun onSuccess(response: String) {
        val result = JSON.parseObject(response, Response4Root::class.java)
        if (result != null && result.code == 20000) {
            ToastUtils.show(FmApp.getInstance(),
                    "您已成为新店员"
            )
        } else if (result == null) {
            ToastUtils.showRes(FmApp.getInstance(), R.string.net_server_error, false)
        } else {
            ToastUtils.show(FmApp.getInstance(), result.msg)
        }
    }

    override fun onError(httpException: HttpException) {
        ToastUtils.showRes(FmApp.getInstance(), R.string.net_server_error, false)
    }
}
