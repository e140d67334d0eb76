/*
 * Shared click listener whose onClick does nothing, used to replace an earlier handler on a reused
 * view.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.view.View

/**
 * 空实现点击事件
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
