/*
 * Hands the context to the Sonic SDK's SonicRuntime and adds nothing.
 */
package com.tordatec.gzhc.fm.widget.web

import android.content.Context
import com.tencent.sonic.sdk.SonicRuntime

class SonicRuntimeImpl(context: Context) : SonicRuntime(context)
