package com.tordatec.gzhc.fm.application

import android.content.Context
import com.tordatec.baselib.app.BaseApplication
import com.tordatec.gzhc.fm.dao.DaoManager
import com.tordatec.gzhc.fm.upush.IMPushManager
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.RequestOption
import java.util.TreeMap

/**
 * The application: sets up once, at start, what every screen uses.
 */
class FmApp : BaseApplication() {
    private lateinit var networkConfig: RequestOption

    /** The default request option; its headers go with every request made for a user. */
    fun getNetworkConfig(): RequestOption = networkConfig

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        networkConfig = RequestOption.Builder().tag("fm").headers(TreeMap()).build()
        NetworkClient.init(this, networkConfig)
        ImageLoaderManager.init(this)
        DaoManager.getInstance().init(this)
        IMPushManager.setIMUserConfig()
    }

    companion object {
        lateinit var instance: FmApp
        lateinit var context: Context

        val appInstance get() = this

        @JvmName("app")
        fun getInstance(): FmApp = instance
    }
}
