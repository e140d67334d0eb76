/*
 * A SonicSessionClient subclass that adds no members of its own.
 */
package com.tordatec.gzhc.fm.widget.web

import com.tencent.sonic.sdk.SonicSessionClient

class SonicSessionClientImpl : SonicSessionClient()
