/*
 * Shows either a web page or an inline HTML string in a WebView, and restyles its status bar,
 * header and bottom bar from the `native_params` query value of each page that finishes loading.
 * `onCreate` wires the WebView clients, the settings and the in-page search, then loads the `url`
 * extra. `nativeParams` holds the page mode last applied. The page-finished callback writes it,
 * and the toolbar click and back press read it, so a page in "merchant.activity_goods.bill" mode
 * returns to the start URL instead of closing the screen. A bottom sheet offers opening the link
 * in an external browser, reloading the current page or copying the link.
 */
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
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.tencent.sonic.sdk.SonicConfig
import com.tencent.sonic.sdk.SonicEngine
import com.tencent.sonic.sdk.SonicSession

/**
 * Screen state lives in the data-binding object `state`, and each view access goes through
 * `state?.` so a missing binding skips the call.
 */
class BrowserActivity : BaseDataBingActivity<WebPageBinding>() {


    /**
     * Address of the page the WebView is showing now, updated on page start and finish; the
     * refresh menu item reloads it.
     */
    private lateinit var currentUrl: String
    /**
     * Start address or HTML text from the launching intent; it stays fixed, and the "bill" back
     * path, "open in browser" and "copy link" all use it.
     */
    private lateinit var url: String

    /**
     * Last applied `native_params` value, or empty when the shown page carries none; it drives
     * both the restyling shortcut and back handling.
     */
    private var nativeParams = ""

    /**
     * Session consulted by request interception and page-finish callbacks when it is non-null; it
     * is destroyed and cleared in `onDestroy`.
     */
    private var sonicSession: SonicSession? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_browser
    }

    /**
     * Order matters: clients, bridge and settings are set before the final `loadUrl`/`loadData`,
     * so the first page already goes through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // The `url` extra is required; `!!` throws if the caller omits it.
        url = intent.getStringExtra("url")!!
        currentUrl = url

        // Uses the same rules as `onBackPressed`: in "bill" mode the start page is reloaded, and
        // in every other case the screen closes.
        state?.toolbarLayout?.setOnClickListener {
            if (nativeParams.isEmpty()) {
                finish()
            }
            else if (nativeParams == "merchant.activity_goods.bill") {
                // `currentUrl` is also set here so a refresh right away targets the start page,
                // even before `onPageStarted` runs.
                state?.webView?.loadUrl(url)
                currentUrl = url
            }
            else {
                finish()
            }
        }

        // A value starting with "http" (this includes "https") counts as a web address and gets
        // the menu and search bar; anything else is treated as HTML markup.
        if (url.startsWith("http")) {
            setupTopBar()
        }
        else {
            // Inline HTML has no link to open or copy, so the bottom bar with the menu is hidden.
            state?.bottomLayout?.visibility = View.GONE
        }


        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        // 先判断是否initSDK
        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is created once per process; later screens find `isGetInstanceAllowed()`
            // true and reuse it.
            SonicEngine.createInstance(SonicRuntimeImpl(application), SonicConfig.Builder().build())
        }

        // Handed to the JavaScript bridge as it stands; nothing in this method assigns it.
        var sessionClientImpl: SonicSessionClientImpl? = null

        // 创建webViewClient
        state?.webView?.webViewClient = object : WebViewClient() {
            // Shows the progress bar and records the address as soon as loading starts, so a
            // refresh during a load reloads the new page.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                state?.progressBar?.visibility = View.VISIBLE
                currentUrl = url!!
                super.onPageStarted(view, url, favicon)
            }

            // Parses the query of the finished URL and applies one of three looks. "list" gives a
            // white bar, dark icons and a fixed title. "bill" gives a primary-colour bar, light
            // icons and no title. Any other non-empty value gives the white look with the bottom
            // bar shown.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // The session client is told the page is done before the UI is updated.
                sonicSession?.apply {
                    sessionClient.pageFinish(url)
                }
                state?.progressBar?.visibility = View.GONE
                currentUrl = url
                if (url.split("?").size == 2) {
                    val queryMaps = FormatUtils.parseQueryString(url.split("?")[1])
                    Logger.d("${url.split("?")[1]},$queryMaps")
                    // An empty or absent `native_params` falls to the else branch, which resets
                    // the mode so back and toolbar close the screen again.
                    if (queryMaps["native_params"].isNullOrEmpty().not()) {
                        when (queryMaps["native_params"]) {
                            "merchant.activity_goods.list" -> {
                                state?.statusView?.text = "活动商品"

                                // The title text is set first, but restyling is skipped when the
                                // mode is unchanged; `return` leaves `onPageFinished`, which has
                                // no later steps.
                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                // Status bar colour and light mode are paired, so dark status
                                // icons sit on the white bar.
                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                QMUIStatusBarHelper.setStatusBarLightMode(this@BrowserActivity)
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.bottomLayout?.visibility = View.GONE


                            }
                            "merchant.activity_goods.bill" -> {
                                state?.statusView?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!


                                // Dark mode gives light status icons, matching the white back
                                // arrow on the primary colour.
                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.colorPrimary))
                                QMUIStatusBarHelper.setStatusBarDarkMode(this@BrowserActivity)
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_white))
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.colorPrimary))
                                state?.bottomLayout?.visibility = View.GONE


                            }
                            else -> {
                                state?.statusView?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                QMUIStatusBarHelper.setStatusBarLightMode(this@BrowserActivity)
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                // The bottom bar is shown only in the fallback mode; the "list"
                                // and "bill" modes hide it.
                                state?.bottomLayout?.visibility = View.VISIBLE


                            }
                        }
                    }
                    else {
                        // A URL with a "?" but no `native_params` clears both the title and the
                        // mode.
                        state?.statusView?.text = ""
                        nativeParams = ""

                    }

                }
                else if (url.split("?").size > 2) {
                    // With two or more "?" the third piece is parsed, whatever the count; for
                    // "a?b?native_params=x" it is "native_params=x". The branches below repeat the
                    // single-"?" rules.
                    val queryMaps = FormatUtils.parseQueryString(url.split("?")[2])
                    Logger.d("${url.split("?")[2]},$queryMaps")
                    if (queryMaps["native_params"].isNullOrEmpty().not()) {
                        when (queryMaps["native_params"]) {
                            "merchant.activity_goods.list" -> {
                                state?.statusView?.text = "活动商品"

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                QMUIStatusBarHelper.setStatusBarLightMode(this@BrowserActivity)
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.bottomLayout?.visibility = View.GONE


                            }
                            "merchant.activity_goods.bill" -> {
                                state?.statusView?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!


                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.colorPrimary))
                                QMUIStatusBarHelper.setStatusBarDarkMode(this@BrowserActivity)
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_white))
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.colorPrimary))
                                state?.bottomLayout?.visibility = View.GONE


                            }
                            else -> {
                                state?.statusView?.text = ""

                                if (nativeParams == queryMaps["native_params"]) {
                                    return
                                }
                                nativeParams = queryMaps["native_params"]!!

                                StatusBarUtils.setColor(this@BrowserActivity, ResourceHelper.getColor(R.color.white))
                                QMUIStatusBarHelper.setStatusBarLightMode(this@BrowserActivity)
                                state?.rootLayout?.setBackgroundColor(ResourceHelper.getColor(R.color.white))
                                state?.backButton?.setImageDrawable(ResourceHelper.getDrawable(R.drawable.back_black))
                                state?.bottomLayout?.visibility = View.VISIBLE


                            }
                        }
                    }
                    else {
                        state?.statusView?.text = ""
                        nativeParams = ""

                    }

                }
                else {
                    // A URL without "?" has no parameters, so the mode resets to empty.
                    state?.statusView?.text = ""
                    nativeParams = ""

                }

            }

            // On API 21 and later the request form is reduced to its URL string and passed to the
            // string overload below, so both paths share one lookup.
            @TargetApi(21)
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val url = request.url.toString()
                return shouldInterceptRequest(view, url)
            }

            // Returns the session's response when a session exists; returning null lets the
            // WebView fetch the resource itself.
            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                sonicSession?.apply {
                    // The cast assumes the session client returns a WebResourceResponse whenever
                    // it returns anything.
                    return sessionClient.requestResource(url) as WebResourceResponse
                }
                return null
            }
        }

        state?.webView?.webChromeClient = object : WebChromeClient() {

            // Progress runs from 0 to 100 and feeds the bar shown in `onPageStarted` and hidden in
            // `onPageFinished`.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d("WebView", "progress=$newProgress")
                state?.progressBar?.progress = newProgress
            }
        }

        // `!!` throws if the binding or WebView is absent, so the rest of setup assumes both
        // exist.
        val webSettings = state?.webView?.settings!!
        webSettings.javaScriptEnabled = true
        // Removes the interface that older system WebViews register by default, so page scripts
        // cannot reach it.
        state?.webView?.removeJavascriptInterface("searchBoxJavaBridge_")

        // The load start time is put on the intent before the intent goes to the bridge, so the
        // bridge can read it.
        intent.putExtra("loadUrlTime", System.currentTimeMillis())

        // Exposes the bridge object to page scripts under the name "sonic".
        state?.webView?.addJavascriptInterface(SonicJavaScriptInterface(sessionClientImpl, intent), "sonic")

        // init webview settings
        webSettings.allowContentAccess = true
        // Database, DOM storage and app cache are turned on so pages can keep local data across
        // loads.
        webSettings.databaseEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        // Passwords and form data are not stored by the WebView.
        webSettings.savePassword = false
        webSettings.saveFormData = false
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // Scripts cannot open new windows without a user action.
        webSettings.javaScriptCanOpenWindowsAutomatically = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and later: the WebView decides which insecure content it still loads inside
            // secure pages.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // The listener fires as matches are counted, and only the final count (`isDoneCounting`)
        // updates the counter.
        state?.webView?.setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
            if (isDoneCounting) {
                if (numberOfMatches != 0) {
                    // `activeMatchOrdinal` is zero-based, so the second of five matches shows
                    // "2/5".
                    state?.urlView?.text = (activeMatchOrdinal + 1).toString() + "/" + numberOfMatches
                }
                else {
                    state?.urlView?.text = "0/0"
                }
            }
        }
        // Same "http" test as above: addresses are loaded, anything else is rendered as UTF-8
        // HTML.
        if (url.startsWith("http")) {
            state?.webView?.loadUrl(url)
        }
        else {
            // A null encoding means `loadData` treats the string as URL-encoded text rather than
            // base64.
            state?.webView?.loadData(url, "text/html; charset=UTF-8", null)
        }

    }

    /**
     * Runs only for web addresses: the bottom bar opens the menu and the search controls are
     * wired.
     */
    private fun setupTopBar() {
        state?.bottomLayout?.setOnClickListener {
            showMoreMenu()
        }


        setupSearchBar()
    }

    /**
     * Items map to positions 0, 1 and 2 in the order they are added, so reordering `addItem` calls
     * changes what each row does.
     */
    private fun showMoreMenu() {
        QMUIBottomSheet.BottomListSheetBuilder(this)
                .addItem("在浏览器打开")
                .addItem("刷新")
                .addItem("复制链接")
                .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                    dialog.dismiss()
                    // Each choice dismisses the sheet before it acts.
                    when (position) {
                        0 -> {
                            // Opens the start address, not `currentUrl`, in an outside app that
                            // handles browsable VIEW intents.
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = uri
                            startActivity(intent)
                        }
                        1 -> {
                            // Reloads the page shown now, which may differ from the start address
                            // after in-page navigation.
                            state?.webView?.loadUrl(currentUrl)
                        }
                        2 -> {
                            // Uses the application context for the clipboard and copies the start
                            // address.
                            val clip = FmApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clip.text = url
                            ToastUtils.showToast(FmApp.instance, getString(R.string.toast_copy_info))
                        }
                    }
                }
                .build()
                .show()
    }

    /**
     * The find bar uses the WebView's built-in search. Typing starts `findAllAsync`, two icons
     * step through matches, and the title view closes the bar.
     */
    private fun setupSearchBar() {
        // Closing hides the search panel, empties the field (which also hides the counter through
        // the watcher), removes highlights and hides the keyboard.
        state?.titleView?.setOnClickListener {
            state?.contentLayout?.visibility = View.GONE
            state?.editText?.setText("")
            state?.webView?.clearMatches()
            KeyboardUtils.hideKeyboard(this)
        }

        state?.refreshIcon?.setOnClickListener {
            // `findNext(false)` moves backward to the previous match.
            state?.webView?.findNext(false)
        }

        state?.closeIcon?.setOnClickListener {
            // `findNext(true)` moves forward to the next match.
            state?.webView?.findNext(true)
        }

        state?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Called after every edit. The counter is hidden while the field is empty and shown
            // otherwise.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(state?.editText?.text.toString())) {
                    // INVISIBLE keeps the counter's space in the layout so the bar does not shift.
                    state?.urlView?.visibility = View.INVISIBLE
                }
                else {
                    state?.urlView?.visibility = View.VISIBLE

                }

                val toSearch = s.toString()
                // A new search starts only for non-empty text; the find listener then writes the
                // match counter.
                if (!TextUtils.isEmpty(toSearch))
                    state?.webView?.findAllAsync(toSearch)
            }
        })
    }

    /**
     * The session is destroyed and cleared before the activity tears down.
     */
    override fun onDestroy() {
        if (sonicSession != null) {
            sonicSession!!.destroy()
            sonicSession = null
        }
        super.onDestroy()
    }

    /**
     * Back leaves the screen unless the page is in "bill" mode. In that mode it reloads the start
     * address, and `onPageFinished` then sets the mode from that page's parameters.
     */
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
