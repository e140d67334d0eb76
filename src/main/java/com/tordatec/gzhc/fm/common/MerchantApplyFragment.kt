package com.tordatec.gzhc.fm.common

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantApplyBinding
import com.tordatec.gzhc.fm.common.adapter.MerchantPhotoAdapter
import com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel

/**
 * 商家申请: the application form, rebuilt from what its view model and photo adapter call. Up to 3
 * store photos are picked from the gallery. What the industry, location and region pickers, the
 * licence photo, the agreement and the apply request did is not known, so those do nothing.
 */
class MerchantApplyFragment : BaseFFragment<MerchantApplyBinding>() {

    private val photoAdapter by lazy { MerchantPhotoAdapter(this, ArrayList()) }

    private val viewModel: MerchantApplyViewModel by lazy {
        getViewModel(MerchantApplyViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MerchantApplyViewModel(this@MerchantApplyFragment) as T
            }
        })
    }

    fun newInstance(): MerchantApplyFragment {
        val fragment = MerchantApplyFragment()
        fragment.arguments = Bundle()
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_merchant_apply

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        lifecycle.addObserver(viewModel)
        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)
        getBinding()?.topBar?.setTitle("商家申请")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        getBinding()?.rvList?.adapter = photoAdapter
        addPhotoFooter()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    /** The footer is the add-photo tile, shown while fewer than 3 photos are picked. */
    fun addPhotoFooter() {
        if (photoAdapter.footerLayoutCount > 0) return
        val add = ImageView(context)
        add.setImageResource(android.R.drawable.ic_input_add)
        add.setOnClickListener { pickStoreImage() }
        photoAdapter.addFooterView(add)
    }

    fun pickStoreImage() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && uri != null) {
            photoAdapter.addData(uri.toString())
            if (photoAdapter.data.size >= 3) photoAdapter.removeAllFooterView()
        }
    }

    fun pickLicenseImage() {}

    fun loadIndustries() {}

    fun requestLocation() {}

    /** The map and POI picker (LocationFragment), which posts the picked place as a LocationEvent. */
    fun showAddressPicker() {
        start(LocationFragment().newInstance())
    }

    fun toggleAgreement() {}

    fun submitApply() {}
}
