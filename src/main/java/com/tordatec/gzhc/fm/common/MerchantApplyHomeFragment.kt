/*
 * Landing screen for the merchant application flow. It sets up a title bar with a back button and
 * a confirm button that routes by the stored user's certification state, and it loads a single
 * banner lazily. loadBanner asks for the advertisement matching fixed sys, position and district
 * values. On code 20000 it shows the image and picks a tap action from the banner type. A null
 * payload, a non-success code or a network error hides the banner.
 */
package com.tordatec.gzhc.fm.common

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.BannerTopBarBinding
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.model.BannerInfo
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.NetworkClient
import com.tordatec.network.toast.ToastUtils
import com.tordatec.imageloder.manager.ImageLoaderManager

import java.util.TreeMap

class MerchantApplyHomeFragment : BaseFFragment<BannerTopBarBinding>() {
    /**
     * No parameters are needed, so the arguments bundle stays empty.
     */
    fun newInstance():MerchantApplyHomeFragment{
        val args = Bundle()
        val fragment = MerchantApplyHomeFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onViewReady(bundle: Bundle?) {
        super.onViewReady(bundle)
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_merchant_apply_home
    }

    override fun onLazyInitView(bundle: Bundle?) {
        super.onLazyInitView(bundle)
        loadBanner()
    }

    private fun initViews() {
        getBinding()?.topBar?.setTitle("联盟商家入驻")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }

        getBinding()?.confirmButton?.setOnClickListener {
            // The user is read again on every tap, so the current certified value decides the
            // route.
            val user = UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.getAccountId())
            if(user!=null){
                // certified users go to the application form, others to certification first
                if(user.certified==2){
                    start(MerchantApplyFragment().newInstance())
                }else{
                    start(CertificateFragment().newInstanceWithType(2))
                }
            }else{
                // With no stored user the screen opens login and pops back to MainFragment.
                ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
                startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            }

        }
    }

    private fun loadBanner() {

        // These three fixed values select which advertisement slot the server returns.
        val params= TreeMap<String, String>()
        params["sys"] = "dxy_app"
        params["position"] = "merchant_enter"
        params["district"]= "top"
        val engine = NetworkClient.getEngine()
        // If no engine is available nothing is sent and the banner keeps the visibility set in the
        // layout.
        engine?.let {
            engine.get(ApiEndpoints.getAdvertisementGetUrl(), params,
                object : ResponseListener{
                    override fun onSuccess(response: String) {
                        val root = JSON.parseObject(response, Response4Root::class.java)
                        if(root != null && root.code == 20000) {
                            val listBean = JSON.parseObject(root.data, BannerInfo::class.java)
                            // A success response without usable data hides the banner instead of
                            // showing an empty image.
                            if(listBean==null) {
                                getBinding()?.bannerImage?.visibility = View.GONE
                            } else {
                                getBinding()?.bannerImage?.visibility = View.VISIBLE
                                ImageLoaderManager.newBuilder(_mActivity).setUrl(listBean.img)
                                    .setFadeDuration(R.drawable.drawable_grey)
                                    .setPriority(R.drawable.default_img)
                                    .into(getBinding()?.bannerImage)
                                // The type decides how content is used: for 2 it is opened as the
                                // url extra of BrowserActivity, and for 3 it is passed to
                                // MerchantDetailFragment.newInstance.
                                when(listBean.type){
                                    2->{
                                        getBinding()?.bannerImage?.setOnClickListener {
                                            startActivity(
                                                Intent(context, BrowserActivity::class.java)
                                                    .putExtra("url", listBean.content)
                                            )
                                        }
                                    }
                                    3->{
                                        getBinding()?.bannerImage?.setOnClickListener {
                                            start(MerchantDetailFragment().newInstance(listBean.content))
                                        }
                                    }
                                    else ->{
                                        // other banner types do nothing when tapped
                                        getBinding()?.bannerImage?.setOnClickListener { }
                                    }
                                }
                            }

                        } else {
                            // For a non-success code or an unparsable root the banner is hidden
                            // and the server msg is shown as an error toast.
                            getBinding()?.bannerImage?.visibility = View.GONE
                            ToastUtils.showError(_mActivity, root?.msg.toString())
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        // Network failure hides the banner and shows the generic server-error
                        // string.
                        getBinding()?.bannerImage?.visibility = View.GONE
                        ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                    }
                })
        }
    }
}
