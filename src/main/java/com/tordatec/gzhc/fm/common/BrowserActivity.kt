package com.tordatec.gzhc.fm.common

import android.annotation.TargetApi
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.WebPageBinding
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.web.SonicJavaScriptInterface
import com.tordatec.gzhc.fm.widget.web.SonicRuntimeImpl
import com.tordatec.gzhc.fm.widget.web.SonicSessionClientImpl
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.f
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession

class BrowserActivity : BaseDataBingActivity<WebPageBinding>() {


    private lateinit var currentUrl: String
    private lateinit var url: String

    private var nativeParams = ""

    private var sonicSession: SonicSession? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_browser
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        url = intent.getStringExtra("url")
        currentUrl = url

        state?.llBack?.setOnClickListener {
            if (nativeParams.isEmpty()) {
                finish()
            }
            else if (nativeParams == "merchant.activity_goods.bill") {
                state?.webView?.loadUrl(url)
                currentUrl = url
            }
            else {
                finish()
            }
        }

        if (url.startsWith("http")) {
            setupTopBar()
        }
        else {
            state?.llMore?.visibility = View.GONE
        }


        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        // 先判断是否initSDK
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(SonicRuntimeImpl(application), SonicConfig.Builder().build())
        }

        var sessionClientImpl: SonicSessionClientImpl? = null

        // 创建webViewClient
        state?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                state?.progressBar?.visibility = View.VISIBLE
                currentUrl = url!!
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                sonicSession?.apply {
                    sessionClient.pageFinish(url)
                }
                state?.progressBar?.visibility = View.GONE
                currentUrl = url
                if (url.split("?").size == 2) {
                    val queryMaps = FormatUtils.parseQueryString(url.split("?")[1])
                    f.c("${url.split("?")[1]},$queryMaps")
                    if (queryMaps["native_params"].isNullOrEmpty().not()) {
                        when (queryMaps["native_params"]) {
                            "merchant.activity_goods.list" -> {
                                state?.tvTitle?.text = "活动商品"

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                com.qmuiteam.qmui.a.j.b(this@BrowserActivity)
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.llMore?.visibility = View.GONE


                            }
                            "merchant.activity_goods.bill" -> {
                                state?.tvTitle?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!


                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.colorPrimary))
                                com.qmuiteam.qmui.a.j.c(this@BrowserActivity)
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_white))
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.colorPrimary))
                                state?.llMore?.visibility = View.GONE


                            }
                            else -> {
                                state?.tvTitle?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                com.qmuiteam.qmui.a.j.b(this@BrowserActivity)
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.llMore?.visibility = View.VISIBLE


                            }
                        }
                    }
                    else {
                        state?.tvTitle?.text = ""
                        nativeParams = ""

                    }

                }
                else if (url.split("?").size > 2) {
                    val queryMaps = FormatUtils.parseQueryString(url.split("?")[2])
                    f.c("${url.split("?")[2]},$queryMaps")
                    if (queryMaps["native_params"].isNullOrEmpty().not()) {
                        when (queryMaps["native_params"]) {
                            "merchant.activity_goods.list" -> {
                                state?.tvTitle?.text = "活动商品"

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                com.qmuiteam.qmui.a.j.b(this@BrowserActivity)
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.llMore?.visibility = View.GONE


                            }
                            "merchant.activity_goods.bill" -> {
                                state?.tvTitle?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!


                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.colorPrimary))
                                com.qmuiteam.qmui.a.j.c(this@BrowserActivity)
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_white))
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.colorPrimary))
                                state?.llMore?.visibility = View.GONE


                            }
                            else -> {
                                state?.tvTitle?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                com.qmuiteam.qmui.a.j.b(this@BrowserActivity)
                                state?.rlTitleBar?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.ivBack?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.llMore?.visibility = View.VISIBLE


                            }
                        }
                    }
                    else {
                        state?.tvTitle?.text = ""
                        nativeParams = ""

                    }

                }
                else {
                    state?.tvTitle?.text = ""
                    nativeParams = ""

                }

            }

            @TargetApi(21)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val url = request.url.toString()
                return shouldInterceptRequest(view, url)
            }

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                sonicSession?.apply {
                    return sessionClient.requestResource(url) as WebResourceResponse
                }
                return null
            }
        }

        state?.webView?.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d("WebView", "progress=$newProgress")
                state?.progressBar?.progress = newProgress
            }
        }

        val webSettings = state?.webView?.settings!!
        webSettings.javaScriptEnabled = true
        state?.webView?.removeJavascriptInterface("searchBoxJavaBridge_")

        intent.putExtra("loadUrlTime", System.currentTimeMillis())

        state?.webView?.addJavascriptInterface(SonicJavaScriptInterface(sessionClientImpl, intent), "sonic")

        // init webview settings
        webSettings.allowContentAccess = true
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        state?.webView?.setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
            if (isDoneCounting) {
                if (numberOfMatches != 0) {
                    state?.tvSearchCount?.text = (activeMatchOrdinal + 1).toString() + "/" + numberOfMatches
                }
                else {
                    state?.tvSearchCount?.text = "0/0"
                }
            }
        }
        if (url.startsWith("http")) {
            state?.webView?.loadUrl(url)
        }
        else {
            state?.webView?.loadData(url, "text/html; charset=UTF-8", null)
        }

    }

    private fun setupTopBar() {
        state?.llMore?.setOnClickListener {
            showMoreMenu()
        }


        setupSearchBar()
    }

    private fun showMoreMenu() {
        QMUIBottomSheet.a(context)
                .a("在浏览器打开")
                .a("刷新")
                .a("复制链接")
                .a { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    when (position) {
                        0 -> {
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = uri
                            startActivity(intent)
                        }
                        1 -> {
                            state?.webView?.loadUrl(currentUrl)
                        }
                        2 -> {
                            val clip = FmApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clip.text = url
                            ToastUtils.showToast(FmApp.instance, getString(R.string.toast_copy_info))
                        }
                    }
                }
                .a()
                .show()
    }

    private fun setupSearchBar() {
        state?.tvCancel?.setOnClickListener {
            state?.llSearch?.visibility = View.GONE
            state?.etSearch?.setText("")
            state?.webView?.clearMatches()
            KeyboardUtils.hideKeyboard(state?.etSearch!!)
        }

        state?.ivPrevious?.setOnClickListener {
            state?.webView?.findNext(false)
        }

        state?.ivNext?.setOnClickListener {
            state?.webView?.findNext(true)
        }

        state?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(state?.etSearch?.text.toString())) {
                    state?.tvSearchCount?.visibility = View.INVISIBLE
                }
                else {
                    state?.tvSearchCount?.visibility = View.VISIBLE

                }

                val toSearch = s.toString()
                if (!TextUtils.isEmpty(toSearch))
                    state?.webView?.findAllAsync(toSearch)
            }
        })
    }

    override fun onDestroy() {
        if (sonicSession != null) {
            sonicSession!!.destroy()
            sonicSession = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (nativeParams.isEmpty()) {
            super.onBackPressed()
        }
        else if (nativeParams == "merchant.activity_goods.bill") {
            state?.webView?.loadUrl(url)
            currentUrl = url
        }
        else {
            super.onBackPressed()
        }
    }
}
