/*
 * Lets a merchant list a new goods item or edit an existing one. The screen reads a merchant id
 * and, when editing, a JSON goods record from its arguments, fills the form, and submits the
 * image, name and price to the goods save endpoint. Choosing an image opens the picture selector,
 * which returns through onActivityResult with request code 21. The picked file is then compressed
 * with Luban and uploaded, and the returned URL is kept in imageUrl for the later submit. initData
 * must run before setupViews, because mode decides the title, the button text, whether the form is
 * prefilled and which success toast is shown.
 */
package com.tordatec.gzhc.fm.merchant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.AbstractGoodsEditBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.ShopGoodsInfoBean
import com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.wildma.pictureselector.PictureSelector
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.HashMap
import java.util.TreeMap

class ShopGoodsAddFragment : BaseFFragment<AbstractGoodsEditBinding>() {
    /**
     * Parsed only in edit mode; its id is sent on submit so the save targets the existing item.
     */
    private var goodsResult: ShopGoodsResult? = null
    /**
     * Created in setupViews; showTip and dismissTip assume it already exists.
     */
    private lateinit var tipDialog: QMUITipDialog
    private var cache: HashMap<*, *>? = null
    /**
     * 1 means add and 2 means edit, chosen in initData by whether goods info was passed.
     */
    private var mode = 1
    private var merchantId: String = ""
    private var goodsInfo: String = ""
    /**
     * Server URL of the goods image, which submitGoods requires to be non-empty. It is prefilled
     * from the record in edit mode and replaced after each upload that returns a URL.
     */
    private var imageUrl: String = ""
    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_goods_add
    }

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Stores only the merchant id, so initData reads GOODS_INFO as an empty string and picks add
     * mode.
     */
    fun newInstance(merchantId: String): ShopGoodsAddFragment {
        val args = Bundle()
        args.putString(ID, merchantId)
        val fragment = ShopGoodsAddFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Also stores the goods record as a JSON string, which makes initData pick edit mode.
     */
    fun newInstance(merchantId: String, goodsInfo: String): ShopGoodsAddFragment {
        val args = Bundle()
        args.putString(ID, merchantId)
        args.putString(GOODS_INFO, goodsInfo)
        val fragment = ShopGoodsAddFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Needs arguments set by one of the newInstance calls; a missing key falls back to an
        // empty string.
        merchantId = arguments!!.getString(ID, "")
        goodsInfo = arguments!!.getString(GOODS_INFO, "")
        if (goodsInfo.isNotEmpty()) {
            mode = 2
        } else {
            mode = 1
        }
        setupViews()
    }

    private fun setupViews() {
        when (mode) {
            1 -> {
                binding?.topBar?.setTitle("商品上架")
                binding?.btnCommit?.setText("立即上架")
            }
            2 -> {
                binding?.topBar?.setTitle("编辑商品")
                // The goods info string is parsed into ShopGoodsResult, and its image, name and
                // price prefill the form below.
                goodsResult = JSON.parseObject(goodsInfo, ShopGoodsResult::class.java)
                //商品主图初始化
                ImageLoaderManager.newBuilder(_mActivity)
                        .setUrl(goodsResult?.img)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(binding?.ivImg)
                // The record must carry an image, otherwise the non-null assertion throws.
                imageUrl = goodsResult?.img!!
                binding?.etName?.setText(goodsResult?.name)
                binding?.etPrice?.setText(goodsResult?.price)
                binding?.btnCommit?.setText("确认修改")
            }
        }
        binding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        tipDialog = QMUITipDialog.Builder(_mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍后...")
                .create()
        binding?.ivImg?.setOnClickListener {
            // Request code 21 must match the branch in onActivityResult that handles the picked
            // file.
            PictureSelector.create(this@ShopGoodsAddFragment, 21)
                    .selectPicture(false, true, 200, 200, 1, 1)
        }
        // 价格输入限制：最多两位小数，无小数点时最多9位，以.开头时补0，禁止无效的前导0
        binding?.etPrice?.addTextChangedListener(object : TextWatcher {
            // Keeps at most two digits after the point, for example "12.345" is cut to "12.34".
            // Without a point the text is cut to nine characters.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(".")) {
                    if (s!!.length - 1 - s.toString().indexOf(".") > 2) {
                        val ss = s.toString().subSequence(0, s.toString().indexOf(".") + 3)
                        // setText fires this watcher again, and the re-entry sees the shortened
                        // text, which passes the checks.
                        binding?.etPrice?.setText(ss)
                        binding?.etPrice?.setSelection(ss.length)
                    }
                } else {
                    if (s!!.length > 9) {
                        binding?.etPrice?.setText(s.subSequence(0, 9))
                        binding?.etPrice?.setSelection(binding?.etPrice?.length() ?: 0)
                    }
                }
                // A lone "." typed first becomes "0.", with the caret placed after the point.
                if (s.toString().trim().substring(0) == ".") {
                    binding?.etPrice?.setText("0$s")
                    binding?.etPrice?.setSelection(2)
                }
                // A leading zero may only be followed by a point, so for example "05" is cut back
                // to "0".
                if (s.toString().startsWith("0")) {
                    if (s.toString().trim().length > 1) {
                        if (s.toString().substring(1, 2) != ".") {
                            binding?.etPrice?.setText(s.subSequence(0, 1))
                            binding?.etPrice?.setSelection(1)
                            return
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding?.btnCommit?.setOnClickListener {
            // When the guard reports a rapid repeat click, a toast is shown and no request is
            // sent.
            if (ClickGuard.isRapidClick()) {
                ToastUtils.show(FmApp.instance, ResourceHelper.getString2(R.string.toast_reclick))
                return@setOnClickListener
            }
            submitGoods()
        }
    }

    /**
     * Checks run in this order: login record, image, name, then price, and each failure stops with
     * its own toast. Only after all of them pass is the signed save request sent.
     */
    private fun submitGoods() {
        val name = binding?.etName?.text.toString().trim()
        val price = binding?.etPrice?.text.toString().trim()
        val user: User? = UserDaoUtils.getInstance(FmApp.instance)
                .queryUserByQueryBuilder(AppStorage.getAccountId())
        // The user's random string is passed to the signer below, so without it the screen sends
        // the user to login instead.
        if (user == null || user.getRandom_str() == null || user.getRandom_str().length == 0) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show(_mActivity, "请上传商品图片")
            return
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(_mActivity, "请输入商品名称")
            return
        }
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show(_mActivity, "请输入商品单价")
            return
        }
        // Rejects values that parse to zero, such as "0" or "0.00".
        if (price.toDouble() == 0.0) {
            ToastUtils.show(_mActivity, "商品单价不能为0")
            return
        }

        val shopGoodsInfoBean = ShopGoodsInfoBean()
        if (mode == 2) {
            shopGoodsInfoBean.id = goodsResult?.id
        }
        shopGoodsInfoBean.merchantId = merchantId
        shopGoodsInfoBean.img = imageUrl
        shopGoodsInfoBean.name = name
        shopGoodsInfoBean.price = price

        // The sign is computed from the bean after all other fields are set, so it is taken over
        // the final values.
        shopGoodsInfoBean.sign = ApiSigner.signObject(user.getRandom_str(), shopGoodsInfoBean)
        val requestOption = ApiSigner.createRequestForUser(user)
        // The bean's string form is passed as the request data of a GET call, together with the
        // per-user request options.
        NetworkClient.getEngine()
                ?.get(ApiEndpoints.getCitywideGoodsSaveUrl(), shopGoodsInfoBean.toString(), requestOption, object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val response4root = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 counts as success. Any other reply shows the server
                        // message, or a generic error text when the body fails to parse.
                        if (response4root != null && response4root.code == 20000) {
                            if (mode == 1) {
                                ToastUtils.show(_mActivity, "上架成功")
                            } else if (mode == 2) {
                                ToastUtils.show(_mActivity, "修改成功")
                            }
                            // After a successful save, the screen returns to the previous one.
                            pop()
                        } else {
                            ToastUtils.show(_mActivity, response4root?.msg ?: ResourceHelper.getString2(R.string.net_server_error))
                        }
                    }

                    override fun onError(httpException: HttpException) {
                        ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                    }
                })
    }

    /**
     * Uploads the compressed file under the given biz folder. On success it stores the returned
     * URL and shows the local picture as the preview.
     */
    private fun uploadImage(file: File, biz: String, picturePath: String) {
        //网络连接监测
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }
        showTip()
        val params = TreeMap<String, String>()
        // Sends the account id and biz name as form parameters next to the file.
        params["account_id"] = AppStorage.getAccountId()
        params["biz"] = biz
        NetworkClient.getEngine()?.upload(ApiEndpoints.getFileUploadUrl(), params, file,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val response4root = JSON.parseObject(response, Response4Root::class.java)
                        if (response4root != null && response4root.code == 20000) {
                            // The response data is itself a JSON object, read here for its url
                            // field.
                            val `object` = JSONObject(response4root.data)
                            // imageUrl changes only when a non-empty URL comes back, so the
                            // previous image stays in effect otherwise.
                            if (!TextUtils.isEmpty(`object`.optString("url"))) {
                                imageUrl = `object`.optString("url")
                            }
                            // The preview loads from the local picturePath rather than the
                            // uploaded URL.
                            ImageLoaderManager.newBuilder(_mActivity)
                                    .setFilePath(picturePath)
                                    .setFadeDuration(R.drawable.drawable_grey)
                                    .setPriority(R.drawable.default_img)
                                    .into(binding?.ivImg)
                        } else {
                            ToastUtils.show(_mActivity, response4root?.msg ?: ResourceHelper.getString2(R.string.net_server_error))
                        }
                        // The tip is dismissed on both the success and the failure reply.
                        dismissTip()
                    }

                    override fun onError(httpException: HttpException) {
                        dismissTip()
                        ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                    }
                })
    }

    private fun showTip() {
        tipDialog.show()
    }

    private fun dismissTip() {
        // Dismissing only while showing lets both callbacks call this without checking first.
        if (tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    /**
     * Only OK results for request code 21 are handled; anything else is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                21 -> {
                    if (null != data) {
                        // The selector returns the chosen file path in the "image_Path" extra.
                        val picturePath = data.getStringExtra("image_Path")!!
                        //压缩图片文件后上传
                        Luban.with(FmApp.instance)
                                .load(File(picturePath))
                                .ignoreBy(80)
                                .setTargetDir(AppStorage.getRootDir())
                                .setCompressListener(object : OnCompressListener {
                                    override fun onStart() {
                                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                                    }

                                    override fun onSuccess(file: File?) {
                                        // TODO 压缩成功后调用，返回压缩后的图片文件
                                        if (file == null) {
                                            throw NullPointerException()
                                        } else {
                                            // The compressed file is uploaded, while the original
                                            // path is kept for the preview.
                                            uploadImage(file, "merchant/goods/img", picturePath)
                                        }
                                    }

                                    override fun onError(e: Throwable?) {
                                        // TODO 当压缩过程出现问题时调用
                                        ToastUtils.show(_mActivity, "图片压缩失败，请重新选择")
                                    }
                                }).launch()
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and initData.
         */
        private const val ID = "id"
        private const val GOODS_INFO = "goods_info"
    }
}
