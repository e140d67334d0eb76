/*
 * Hosts MerchantOrderManagerFragment in a white status bar with dark icons, passing it the
 * intent's "id" extra.
 */
package com.tordatec.gzhc.fm.merchant

import android.os.Bundle

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tordatec.baselib.activity.BaseFragActivity
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.utils.ResourceHelper

class MerchantOrderManagerActivity : BaseFragActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())


        StatusBarUtils.setStatusBarColor(this, ResourceHelper.getColor(R.color.white))
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        val orderId = intent.getStringExtra("id")
        // The root fragment is added only when none was restored, so a recreated activity gets no
        // second copy. The !! throws if "id" is absent.
        if (findFragment(MerchantOrderManagerFragment::class.java) == null) {
            loadRootFragment(R.id.fl_container, MerchantOrderManagerFragment().newInstance(orderId!!))
        }
    }
}
