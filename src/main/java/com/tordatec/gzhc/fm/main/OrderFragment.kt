package com.tordatec.gzhc.fm.main

import android.os.Bundle
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.tordatec.baselib.fragment.BaseMainFragment
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.OrderTabsBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.order.OrderItem2Fragment
import com.tordatec.gzhc.fm.utils.LoginStateChecker

/**
 * The orders tab: the user's orders by status, one OrderItem2Fragment list per tab. Logged out, it
 * shows the login prompt instead.
 */
class OrderFragment : BaseMainFragment<OrderTabsBinding>() {

    companion object {
        /** Tab i lists the orders of type i + 1, the filter the order list request takes. */
        private val TITLES = arrayOf("全部", "待支付", "待收货", "已完成", "退款/售后")
    }

    fun newInstance(): OrderFragment {
        val args = Bundle()
        val fragment = OrderFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_order

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        binding?.titleBar?.setTitle("我的订单")
        binding?.btnLogin?.setOnClickListener {
            if (!ClickGuard.isRapidClick()) _mActivity.start(LoginFragment().newInstance())
        }
    }

    /**
     * The lists are made the first time the tab shows with a user logged in, so that their first
     * load has one.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        val loggedIn = LoginStateChecker.isLoggedIn()
        binding?.llOrder?.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding?.llOffline?.visibility = if (loggedIn) View.GONE else View.VISIBLE
        if (loggedIn && binding?.vpContent?.adapter == null) setupTabs()
    }

    private fun setupTabs() {
        val binding = binding ?: return
        binding.vpContent.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int) = OrderItem2Fragment().newInstance(position + 1)
            override fun getCount() = TITLES.size
            override fun getPageTitle(position: Int) = TITLES[position]
        }
        binding.tabTitle.setupWithViewPager(binding.vpContent, true)
    }
}
