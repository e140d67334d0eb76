/*
 * Shows one business licence image from a URL passed in through newInstance, with a titled top bar
 * and a back button that pops the fragment. Tapping the image opens BigPictureActivity with that
 * URL when it starts with "http". Any other address shows an error toast instead.
 */
package com.tordatec.gzhc.fm.merchant

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ImageTopBarBinding
import com.tordatec.gzhc.fm.common.BigPictureActivity
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils

class BusinessLicenseFragment : BaseFFragment<ImageTopBarBinding>() {
    companion object {
    }

    /**
     * Empty until initData copies it from the arguments.
     */
    private var imageUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_license
    }

    /**
     * Member builder storing the URL under img_url, which initData reads back.
     */
    fun newInstance(imgUrl: String): BusinessLicenseFragment {
        val bundle = Bundle()
        bundle.putString("img_url", imgUrl)
        val fragment = BusinessLicenseFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // arguments!! throws without arguments; a missing key leaves the URL empty.
        this.imageUrl = arguments!!.getString("img_url", "")
        setupImage()
    }

    private fun setupImage() {
        // The top bar is set up before the image load starts.
        setupTopBar()
        ImageLoaderManager.newBuilder(_mActivity)
                .setUrl(imageUrl)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding()?.imageView)

        binding()?.imageView?.setOnClickListener {
            val imageUrls = java.util.ArrayList<String>()
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
                imageUrls.add(imageUrl)
                // The viewer receives the one-element list under the "urls" extra.
                startActivity(Intent(context, BigPictureActivity::class.java)
                        .putStringArrayListExtra("urls", imageUrls))
            } else {
                ToastUtils.show(FmApp.instance, "图片地址有误")
            }
        }
    }

    private fun setupTopBar() {
        //设置顶部栏
        binding()?.topBar?.setTitle("营业执照")
        // The back button pops this fragment off the stack.
        binding()?.topBar?.addLeftBackImageButton()
                ?.setOnClickListener { pop() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
