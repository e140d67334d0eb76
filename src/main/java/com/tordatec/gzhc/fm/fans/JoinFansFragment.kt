/*
 * A gift-pack screen with a titled top bar whose back button pops it, and a pay button that opens
 * a new FansOrderFragment; listeners are attached on lazy initialisation.
 */
package com.tordatec.gzhc.fm.fans

import android.os.Bundle
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.PayBaseBinding

class JoinFansFragment: BaseFFragment<PayBaseBinding>() {

    /**
     * An instance method, so creating a fragment needs an existing one; the attached Bundle is
     * empty.
     */
    fun newInstance(): JoinFansFragment {
        val fragment = JoinFansFragment()
        val arguments = Bundle()
        fragment.arguments = arguments
        return fragment
    }


    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initListeners()
    }

    private fun initListeners() {
        initTopBar()

        binding!!.btnPay!!.setOnClickListener{v -> start(FansOrderFragment().newInstance())}


    }

    private fun initTopBar() {
        binding!!.titleBar.setTitle("蝶粉礼包")
        binding!!.titleBar.addLeftBackImageButton().setOnClickListener({v -> pop()})
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_join_fans
    }
}
