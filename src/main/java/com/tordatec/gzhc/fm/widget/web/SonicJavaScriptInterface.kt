package com.tordatec.gzhc.fm.widget.web

import android.content.Intent

/**
 * Bridge the page reaches as "sonic"; it carries the session client and the opening intent.
 */
class SonicJavaScriptInterface(private val sessionClient: SonicSessionClientImpl?, private val intent: Intent)
