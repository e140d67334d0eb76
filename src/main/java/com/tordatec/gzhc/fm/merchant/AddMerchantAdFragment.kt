/*
 * Lets a logged-in user apply for a merchant advertisement by choosing one of their approved
 * shops, an online and offline date, and an image, then posting a signed JSON request. On first
 * display the fragment wires up its controls and fetches the shop list, which fills a popup. The
 * picker, popup and upload callbacks write shared fields: merchantId, startDate, endDate,
 * provinceCode, cityCode and imagePath. submitAd reads those fields when Save is tapped. An image
 * goes from the picker result through Luban compression to uploadImage, and the URL the server
 * returns becomes the imagePath that is submitted.
 */
package com.tordatec.gzhc.fm.merchant

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.AdapterView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.EventBaseBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.MyShopAdapter2
import com.tordatec.gzhc.fm.model.bean.AddMerchantAdBean
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.popup.QMUIListPopup
import com.wildma.pictureselector.PictureSelector
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Calendar
import java.util.TreeMap

/**
 * Holds the form state in plain fields, so nothing here survives the fragment being recreated.
 */
class AddMerchantAdFragment : BaseFFragment<EventBaseBinding>() {
    /**
     * Created in setupClickListeners, so that must run before uploadImage shows it.
     */
    private lateinit var tipDialog: QMUITipDialog
    /**
     * Stays null until showMerchantList gets a non-empty list; until then tapping the shop row
     * does nothing because of the safe call.
     */
    private var listPopup: QMUIListPopup? = null

    /**
     * Id of the picked shop, sent as both content and adMerchantId.
     */
    private var merchantId: String = ""
    /**
     * Holds a yyyy-MM-dd string, and so does endDate; an empty value means no date was picked,
     * which submitAd rejects.
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Copied from the selected shop together with cityCode.
     */
    private var provinceCode: String = ""
    private var cityCode: String = ""
    /**
     * Server URL taken from the upload response, not the local file path; it stays empty until an
     * upload returns a non-empty url.
     */
    private var imagePath: String = ""

    /**
     * An instance method, so it needs an existing fragment to call it; it returns a new one with
     * an empty argument bundle.
     */
    fun newInstance(): AddMerchantAdFragment {
        val args = Bundle()
        val fragment = AddMerchantAdFragment()
        fragment.arguments = args
        return fragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_merchant_ad
    }


    /**
     * Listeners, including tipDialog, are set up before the shop request starts.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        setupClickListeners()
        loadMerchants()
    }

    private fun setupClickListeners() {
        setupTopBar()
        tipDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("请稍后...").create()

        // Both pickers share one range, from the moment of setup to one year later, computed once
        // when the listeners are attached.
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        endCalendar.add(Calendar.YEAR, 1)

        getBinding()?.tvStartTime?.setOnClickListener {
            // The boolean array enables only the year, month and day wheels, so the stored string
            // carries no time part.
            TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->
                startDate = DateUtils.formatDate(date,"yyyy-MM-dd")
                getBinding()?.tvStartTime?.text = startDate
            }).setRangDate(
                startCalendar,
                endCalendar
            ).setType(
                booleanArrayOf(true, true, true, false, false, false)
            ) //只显示年月日
                .setTitleText("设置上线日期")
                .build().show()
        }

        getBinding()?.tvEndTime?.setOnClickListener {
            TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->
                endDate = DateUtils.formatDate(date,"yyyy-MM-dd")
                getBinding()?.tvEndTime?.text = endDate
            }).setRangDate(
                startCalendar,
                endCalendar
            ).setType(
                booleanArrayOf(true, true, true, false, false, false)
            ) //只显示年月日
                .setTitleText("设置下线日期")
                .build().show()
        }

        getBinding()?.llName?.setOnClickListener {
            listPopup?.show(getBinding()?.tvName!!)
        }


        // Request code 21 is the one onActivityResult checks for.
        getBinding()?.ivImg?.setOnClickListener {
            PictureSelector.create(this, 21).selectPicture(false, true, 200, 200, 1, 1)
        }


    }

    private fun loadMerchants() {
        // The stored user's random_str is the signing key; a missing user or an empty key sends
        // the user back to login.
        val userQuery = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (userQuery == null || userQuery.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // A TreeMap keeps the parameters in key order; sign is computed over accountId alone and
        // only then added to the map.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        val sign = ApiSigner.signParams(userQuery.random_str, params)
        params["sign"] = sign
        val options = ApiSigner.createRequestForUser(userQuery)
        NetworkClient.getEngine()?.get(
            ApiEndpoints.getMerchantServicePassAuditUrl(),
            params,
            options,
            object : ResponseListener {
                override fun onSuccess(result: String) {
                    val myShopResult = JSON.parseObject(result, MyShopResult::class.java)
                    // Only code 20000 counts as success; otherwise the server's msg is shown, or a
                    // fallback string if there is none.
                    if (myShopResult?.code == 20000) {
                        val beans = myShopResult.data
                        showMerchantList(beans)
                    } else {
                        ToastUtils.show(_mActivity, myShopResult?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(error: HttpException) {
                    ToastUtils.show(_mActivity, "获取门店信息失败,请稍后重试")
                }
            })
    }

    /**
     * A null or empty list only shows a toast, leaving listPopup null.
     */
    private fun showMerchantList(beans: List<MyShopResult.DataBean>?) {
        if (beans == null || beans.isEmpty()) {
            ToastUtils.show(_mActivity, "当前没有门店信息,请确认门店状态或申请门店后进行操作")
            return
        }

        listPopup = QMUIListPopup(_mActivity, 2, MyShopAdapter2(_mActivity, beans))

        listPopup?.let {
            // The popup is 150 by 200 dp; a click copies id, name, province and city from the same
            // list position into the fields submitAd reads.
            it.create(QMUIDisplayHelper.dp2px(_mActivity, 150), QMUIDisplayHelper.dp2px(_mActivity, 200), AdapterView.OnItemClickListener { _, _, position, _ ->
                merchantId = beans[position].id
                getBinding()?.tvName?.text = beans[position].name
                provinceCode = beans[position].province
                cityCode = beans[position].city
                listPopup?.dismiss()
            })
        }
        listPopup?.setAnimStyle(4)
        listPopup?.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(context, 12))
    }

    private fun setupTopBar() {
        getBinding()?.topBar?.setTitle("添加广告");
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener {
            pop()
        }

        // Save is the only path to submitAd.
        getBinding()?.topBar?.addRightTextButton("保存", R.id.tv_commit)?.setOnClickListener {
            submitAd()
        }
    }

    /**
     * The checks run in order: login, shop, start date, end date, date order, image; the first one
     * that fails toasts and returns.
     */
    private fun submitAd() {
        val userQuery = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (userQuery == null || userQuery.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        if (getBinding()?.tvName?.text.toString().isEmpty()) {
            ToastUtils.show(_mActivity,"请选择要投放的门店")
            return
        }
        if (startDate.isEmpty()) {
            ToastUtils.show(_mActivity,"请选择上线时间")
            return
        }
        if (endDate.isEmpty()) {
            ToastUtils.show(_mActivity,"请选择下线时间")
            return
        }
        // Equal dates give a difference of 0 and pass; an end date one day before the start gives
        // a negative difference and is rejected.
        if ( (DateUtils.toMillis(endDate,"yyyy-MM-dd") -  DateUtils.toMillis(startDate,"yyyy-MM-dd")) < 0) {
            ToastUtils.show(_mActivity,"下线时间不能早于上线时间")
            return
        }
        if (imagePath.isEmpty()) {
            ToastUtils.show(_mActivity,"请上传投放广告图片")
            return
        }

        // The title is the shop name, while sys, position, district and type are fixed values for
        // every application.
        val addMerchantAdApply = AddMerchantAdBean()
        addMerchantAdApply.title =  getBinding()?.tvName?.text.toString()
        addMerchantAdApply.startTime =  startDate
        addMerchantAdApply.endTime =   endDate
        addMerchantAdApply.content = merchantId
        addMerchantAdApply.sys = "dxy_app"
        addMerchantAdApply.cityCode = cityCode
        addMerchantAdApply.provinceCode = provinceCode
        addMerchantAdApply.position = "index"
        addMerchantAdApply.district = "merchant_index_ad"
        addMerchantAdApply.adAccountId = AppStorage.getAccountId()
        addMerchantAdApply.adMerchantId = merchantId
        addMerchantAdApply.type = 3
        addMerchantAdApply.img = imagePath

        // The signature is computed before the sign field is set, so the sign field is not part of
        // what is signed.
        val sign = ApiSigner.signObject(userQuery.random_str, addMerchantAdApply)

        addMerchantAdApply.sign = sign
        val options = ApiSigner.createRequestForUser(userQuery)
        // The body is the bean's toString output, sent with the user's request options.
        NetworkClient.getEngine()?.postJson(ApiEndpoints.getAdvertisementApplyUrl()
            , addMerchantAdApply.toString(), options, object : ResponseListener {
            override fun onSuccess(result: String) {
                val response4Root = JSON.parseObject(result, Response4Root::class.java)
                // On success the fragment closes itself; on any other code it stays open with the
                // form intact.
                if (response4Root?.code == 20000) {
                   ToastUtils.show(_mActivity,"投放成功,请等待审核")
                    pop()
                } else {
                    ToastUtils.show(_mActivity,response4Root?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(error: HttpException) {
                ToastUtils.show(_mActivity,"提交失败,请稍后重试")
            }
        })
    }


    /**
     * The compressed file is uploaded, while fileVPath, the uncompressed picked path, is used only
     * for the preview; the loading dialog is shown before the request and dismissed in both
     * callbacks.
     */
    private fun uploadImage(file: File, type: String, fileVPath:String) {
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity,"网络连接已断开")
            return
        }
        val params = TreeMap<String, String>()
        params["account_id"] = AppStorage.getAccountId()
        params["biz"] = type
        tipDialog.show()

        NetworkClient.getEngine()?.upload(ApiEndpoints.getFileUploadUrl(), params, file, object : ResponseListener {
            override fun onSuccess(result: String) {
                val response4Root = JSON.parseObject(result, Response4Root::class.java)
                if (response4Root?.code == 20000) {
                    // The data field is parsed as a JSON object; a missing or empty url leaves
                    // imagePath as it was, yet the preview still shows the new local image.
                    val jsonObject = JSONObject(response4Root.data)
                    if (!TextUtils.isEmpty(jsonObject.optString("url"))) {
                        imagePath = jsonObject.getString("url")
                    }
                    ImageLoaderManager.newBuilder(_mActivity)
                        .setFilePath(fileVPath)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(getBinding()?.ivImg)

                } else {
                    ToastUtils.show(_mActivity,response4Root?.msg ?: getString(R.string.net_server_error))
                }
                // Dismissed after either branch so the dialog never stays up after a server reply.
                tipDialog.dismiss()
            }

            override fun onError(error: HttpException) {
                tipDialog.dismiss()
            }
        })

    }

    /**
     * -1 is Activity.RESULT_OK; only request 21 with non-null data is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //结果回调
        if (resultCode != -1) {
            return
        }
        if (requestCode == 21 && data != null) {
            val path = data.getStringExtra("image_Path")!!
            //压缩图片
            Luban.with(FmApp.instance).load(File(path)).ignoreBy(80).setTargetDir(AppStorage.getRootDir()).setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File?) {
                    // The upload is tagged with biz "ads", and the original path is passed along
                    // for the preview.
                    uploadImage(file!!, "ads",path)
                }
                override fun onStart() {}
                override fun onError(e: Throwable?) {
                    ToastUtils.show(_mActivity, "图片压缩失败，请重新选择")
                }
            }).launch()
        }
    }


    /**
     * Adds nothing beyond the base class; the dialog and popup fields are not released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
