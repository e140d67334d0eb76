/*
 * Names each compressed output "compress", then the current milliseconds, then the given name,
 * ignoring the source path.
 */
package com.tordatec.gzhc.fm.fans

import top.zibin.luban.OnRenameListener

internal class PosterNameFilter(private val fileName: String) : OnRenameListener {

    override fun rename(filePath: String?): String {
        return "compress" + System.currentTimeMillis() + fileName
    }
}
