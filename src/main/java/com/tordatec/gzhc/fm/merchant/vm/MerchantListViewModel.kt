/*
 * Handles the merchant list screen's back and search taps and ignores any tap that ClickGuard
 * reports as too rapid. It keeps the fragment from onCreate until onDestroy and works directly on
 * that fragment's search box.
 */
package com.tordatec.gzhc.fm.merchant.vm

import android.arch.lifecycle.LifecycleOwner
import android.view.View
import android.view.animation.AnimationUtils
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.viewmodel.BaseViewModel
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.merchant.MerchantListFragment
import com.tordatec.network.toast.ToastUtils

class MerchantListViewModel(merchant: MerchantListFragment?) : BaseViewModel() {

    private var fragment: MerchantListFragment? = merchant

    override fun onCreate(owner: LifecycleOwner) {
        fragment = owner as? MerchantListFragment
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment = null
    }

    fun onBack() {
        if (!ClickGuard.isRapidClick()) {
            fragment?.activity?.onBackPressed()
        }
    }

    fun search() {
        if (!ClickGuard.isRapidClick()) {
            // The !! throws if the fragment or its binding is null, so search must only run while
            // the fragment is attached.
            var name = fragment?.binding?.etSearch!!.text.toString()
                .trim()
            val visibility = fragment?.binding?.etSearch!!.visibility

            // With the box hidden, a tap reveals it with a slide-in; any text it already holds is
            // still searched below.
            if (visibility == View.GONE) {
                fragment?.binding?.etSearch!!.visibility = View.VISIBLE
                fragment?.binding?.etSearch!!.animation = AnimationUtils.makeInAnimation(fragment?.context, false)
            } else {
                // With the box visible, an empty query shows a toast and returns without
                // searching.
                if (name.isEmpty()) {
                    ToastUtils.show(FmApp.getInstance(), "请输入要搜索的门店名")
                    return
                }
            }

            if (name.isNotEmpty()) {
                // Paging restarts at page 1 for each new query before the load.
                fragment?.setPage(1)
                fragment?.loadMerchants(name)
            }
        }
    }
}
