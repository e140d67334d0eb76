/*
 * Shows one goods item's detail page and hands it off to a pickup screen. When the entry animation
 * finishes, an authenticated GET fetches the item. The response fills the name, description,
 * banner, content images and price views, and keeps the first SKU's id and the main image in
 * fields. Pressing the pay button checks the locally stored user and then does one of three
 * things: it asks the user to log in, asks them to set a payment password, or builds the settle
 * data and opens PickupFragment. That last step uses the kept fields and the text currently shown
 * in the views.
 */
package com.tordatec.gzhc.fm.wine

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.GoodsDetailBindingBase
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.common.VerifyFragment
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.GoodsSettleBean
import com.tordatec.gzhc.fm.model.wine.GoodsDetailsInfo
import com.tordatec.gzhc.fm.model.wine.GoodsDetailsResult
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.ToastUtils

class GoodsDetailsFragment : BaseFFragment<GoodsDetailBindingBase>() {

    /**
     * Set from the arguments in onLazyInitView and used to build the details URL and the settle
     * bean.
     */
    private var goodsId = ""
    /**
     * Stays empty until a details response has been parsed, so checking out before the load
     * finishes sends an empty SKU id.
     */
    private var skuId = ""
    private var goodsImg = ""

    /**
     * Builds a new fragment rather than configuring this one, storing the id under GOODS_ID so
     * that onLazyInitView can read it back.
     */
    fun newInstance(id: String): GoodsDetailsFragment {
        return GoodsDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(GOODS_ID, id)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Paints the status bar white and switches it to dark mode each time the page becomes
        // visible, since other screens may have changed it.
        StatusBarUtils.setStatusBarColor(_mActivity, ResourceHelper.getColor(R.color.white))
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    // Reads the goods id from the arguments and wires up the click handlers.
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // An id that is missing from the bundle becomes an empty string.
        goodsId = arguments!!.getString(GOODS_ID, "")
        bindClickListeners()
    }

    // Loads the goods details from the server.
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        loadGoodsDetails()
    }

    override fun getLayoutId(): Int = R.layout.fragment_goods_details

    private fun bindClickListeners() {
        getBinding()?.backImage?.setOnClickListener { pop() }
        getBinding()?.payButton?.setOnClickListener {
            // Repeated taps inside ClickGuard's window only show a toast, so PickupFragment is not
            // opened more than once.
            if (!ClickGuard.isRapidClick()) {
                checkoutOrVerify()
            } else {
                ToastUtils.show(
                    FmApp.instance,
                    ResourceHelper.getString(R.string.toast_reclick)
                )
            }
        }
    }

    private fun loadGoodsDetails() {
        // A null auth request means there is no signed session. The page then goes to login and
        // pops back to MainFragment, without showing the loading indicator.
        val request = ApiSigner.createAuthRequest() ?: run {
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        showLoading()
        NetworkClient.getEngine()?.get(ApiEndpoints.getGoodsUrl(goodsId), null as Map<String, String>?, request, object : ResponseListener {
            override fun onSuccess(response: String) {
                hideLoading()
                val r = JSON.parseObject(response, Response4Root::class.java)
                // Only code 20000 counts as success; any other code shows the server's msg as a
                // toast.
                if (r?.code == 20000) {
                    JSON.parseObject(r.data, GoodsDetailsResult::class.java)?.let { d ->
                        getBinding()?.nameText?.text = d.info.name
                        getBinding()?.descText?.text = d.info.des
                        val imgUrls = ArrayList<String>()
                        // Banner URLs keep the order of the thumb list.
                        d.thumb.forEach { imgUrls.add(it.src) }
                        getBinding()?.bannerLayout?.setViewUrls(_mActivity, imgUrls, null)
                        showContentImages(d.content)
                        // Only the first SKU is used, for both the displayed price and the skuId
                        // sent at checkout.
                        getBinding()?.priceText?.text = d.sku[0].price
                        skuId = d.sku[0].id
                        // Kept for checkout, because the banner holds only the thumbnail URLs and
                        // not this main image.
                        goodsImg = d.info.img
                    }
                } else {
                    ToastUtils.show(FmApp.instance, r?.msg.toString())
                }
            }

            override fun onError(e: HttpException) {
                hideLoading()
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun showContentImages(list: List<GoodsDetailsResult.ContentBean>) {
        // Clearing first keeps a repeated load from stacking duplicate images below the old ones.
        getBinding()?.contentLayout?.removeAllViews()
        for (i in list.indices) {
            val img = ImageView(_mActivity)
            img.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            ImageLoaderManager.newBuilder(_mActivity)
                .setUrl(list[i].src)
                .setPlaceholder(R.drawable.drawable_grey)
                .setError(R.drawable.default_img)
                .setDiskStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .into(img)
            getBinding()?.contentLayout?.addView(img)
        }
    }

    private fun checkoutOrVerify() {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(
            AppStorage.getAccountId()
        )
        // A user with no local record for the stored account id is treated as logged out.
        if (user == null) {
            com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(_mActivity)
                .setTitle("登录提示")
                .setMessage("登录后才能继续操作,是否登录")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction("确定") { dialog, _ ->
                    start(LoginFragment().newInstance())
                    dialog.dismiss()
                }.create().show()
        } else {
            // A tp_status of 0 sends the user to set up a payment password; any other value goes
            // straight to checkout.
            if (user.tp_status != 0) {
                val bean = GoodsSettleBean().apply {
                    account_id = AppStorage.getAccountId()
                    goods_id = goodsId
                    sku_id = skuId
                }
                val goodsDetailsInfo = GoodsDetailsInfo().apply {
                    goodsImg = this@GoodsDetailsFragment.goodsImg
                    // These values are read back from the views, so they match whatever
                    // loadGoodsDetails last displayed.
                    goodsInfo = getBinding()?.descText?.text.toString()
                    goodsName = getBinding()?.nameText?.text.toString()
                    goodsPrice = getBinding()?.priceText?.text.toString()
                }
                // Both objects are passed as their toString() output, so PickupFragment receives
                // strings rather than the objects themselves.
                start(PickupFragment().newInstance(goodsDetailsInfo.toString(), bean.toString()))
            } else {
                com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("认证提示")
                    .setMessage("您还未设置支付密码,请设置")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction("确定") { dialog, _ ->
                        start(VerifyFragment().newInstance(4))
                        dialog.dismiss()
                    }.create().show()
            }
        }
    }

    companion object {
        private const val GOODS_ID = "goods_id"
    }
}
