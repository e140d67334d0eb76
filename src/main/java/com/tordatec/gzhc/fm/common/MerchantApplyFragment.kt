/*
 * Gathers a merchant application in fragment fields and view-model fields, then sends it as one
 * signed request. Each photo is compressed with Luban and uploaded as soon as it is picked, so the
 * form keeps only the returned URLs, not local files. Industry, region and place come from
 * pickers: a server menu, a bottom-sheet selector that fetches each level after the level above is
 * picked, and LocationFragment, which answers over EventBus. submitApply reads all of these, signs
 * them with the stored user's random_str, and on success replaces this screen with
 * WaitProcessFragment.
 */
package com.tordatec.gzhc.fm.common

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.MerchantApplyBinding
import com.tordatec.gzhc.fm.common.adapter.MerchantPhotoAdapter
import com.tordatec.gzhc.fm.common.vm.MerchantApplyViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.common.IndustryCategory
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.widget.picker.AddressSelector
import com.tordatec.gzhc.fm.widget.picker.DxyAddressItem
import com.tordatec.gzhc.fm.widget.picker.OnAddressItemClickListener
import com.tordatec.gzhc.fm.widget.picker.PlaceInterface
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.wildma.pictureselector.PictureSelector
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.TreeMap
import com.tordatec.gzhc.fm.model.event.LocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 商家申请: the application form, rebuilt from what its view model and photo adapter call. The
 * industry, the region (province, city, area) and the place (on the map) are picked; the licence photo and
 * up to 3 store photos are uploaded when picked; the form goes to apply/merchant, and the new
 * shop's audit status shows next.
 */
class MerchantApplyFragment : BaseFFragment<MerchantApplyBinding>() {

    /**
     * Holds uploaded store-photo URLs, not local paths; its size drives the 3-photo limit and the
     * add tile, and submitApply joins it.
     */
    private val photoAdapter by lazy { MerchantPhotoAdapter(this, ArrayList()) }

    /**
     * Built through a custom factory because the view model takes this fragment as its constructor
     * argument; created lazily on first use.
     */
    private val viewModel: MerchantApplyViewModel by lazy {
        getViewModel(MerchantApplyViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return MerchantApplyViewModel(this@MerchantApplyFragment) as T
            }
        })
    }

    /**
     * Picks with no view-model field: industryId from loadIndustries, regionCodes (province, city,
     * area; 0 means not picked) from the address picker, the coordinates from LocationEvent,
     * licenseUrl from the licence upload, and agreed from toggleAgreement.
     */
    private var industryId = ""
    private val regionCodes = longArrayOf(0, 0, 0)
    private var latitude = 0.0
    private var longitude = 0.0
    private var licenseUrl = ""
    private var agreed = false

    fun newInstance(): MerchantApplyFragment {
        val fragment = MerchantApplyFragment()
        fragment.arguments = Bundle()
        return fragment
    }

    override fun getLayoutId() = R.layout.fragment_merchant_apply

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // Added here and removed in onDestroy, so the view model receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)
        getBinding()?.topBar?.setTitle("商家申请")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        getBinding()?.rvList?.adapter = photoAdapter
        // Adds the add tile once; the upload path removes it when the third photo arrives.
        addPhotoFooter()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
        EventBus.getDefault().unregister(this)
    }

    /** The footer is the add-photo tile, shown while fewer than 3 photos are picked. */
    fun addPhotoFooter() {
        // Returns early so a repeat call does not add a second add tile.
        if (photoAdapter.footerLayoutCount > 0) return
        val add = ImageView(context)
        add.setImageResource(android.R.drawable.ic_input_add)
        add.setOnClickListener { pickStoreImage() }
        photoAdapter.addFooterView(add)
    }

    fun pickStoreImage() {
        // Counts only photos whose upload has finished, because URLs enter the adapter only on
        // upload success.
        if (photoAdapter.data.size >= 3) {
            ToastUtils.show(FmApp.instance, "门店照片最多3张")
            return
        }
        // The request code tells onActivityResult which upload the picked image belongs to; the
        // licence picker below uses LICENSE_PHOTO.
        PictureSelector.create(this, STORE_PHOTO).selectPicture(false, true, 200, 200, 1, 1)
    }

    fun pickLicenseImage() {
        PictureSelector.create(this, LICENSE_PHOTO).selectPicture(false, false, 200, 200, 1, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = data?.getStringExtra("image_Path")
        // Ignored unless the pick succeeded, returned a path under "image_Path", and came from one
        // of this fragment's two request codes.
        if (resultCode != Activity.RESULT_OK || path == null || (requestCode != STORE_PHOTO && requestCode != LICENSE_PHOTO)) return
        // Compresses into the app's root directory before upload; ignoreBy(80) lets Luban leave
        // files under 80 KB as they are.
        Luban.with(FmApp.instance).load(File(path)).ignoreBy(80).setTargetDir(AppStorage.getRootDir())
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}

                    override fun onSuccess(file: File?) {
                        // The request code chooses biz: store photos go as merchant/photo, the
                        // licence as merchant/bl; the original path is passed on for the licence
                        // preview.
                        uploadImage(file!!, if (requestCode == STORE_PHOTO) "merchant/photo" else "merchant/bl", path)
                    }

                    override fun onError(e: Throwable?) {
                        ToastUtils.show(FmApp.instance, "图片处理失败,请重新选择")
                    }
                }).launch()
    }

    private fun uploadImage(file: File, biz: String, path: String) {
        // With no connection nothing is sent and the picked image is dropped, so the user has to
        // pick it again.
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }
        val params = TreeMap<String, String>()
        params["account_id"] = AppStorage.getAccountId()
        params["biz"] = biz
        NetworkClient.getEngine()?.upload(ApiEndpoints.getFileUploadUrl(), params, file, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                // A code other than 20000, or a reply that parses to null, shows the message and
                // stores nothing.
                if (result?.code != 20000) {
                    ToastUtils.show(_mActivity, result?.msg)
                    return
                }
                // The uploaded file's URL is read from the url field of the data object.
                val url = JSON.parseObject(result.data).getString("url")
                // A new licence replaces the earlier one, so only the last uploaded URL is
                // submitted; the preview shows the local file, not the URL.
                if (biz == "merchant/bl") {
                    licenseUrl = url
                    ImageLoaderManager.newBuilder(_mActivity).setFilePath(path).setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img).into(getBinding()?.image2)
                } else {
                    // Appends each store-photo URL; at the third, removes the add tile so the list
                    // offers no more picks.
                    photoAdapter.addData(url)
                    if (photoAdapter.data.size >= 3) photoAdapter.removeAllFooterView()
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /** The industries of the industry tree's top level, picked from a menu. */
    fun loadIndustries() {
        // Fetches on every call with no cache, then builds the menu from the whole reply.
        NetworkClient.getEngine()?.get(ApiEndpoints.getIndustryTreeListUrl(), null as Map<String, String>?, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result?.code != 20000) {
                    ToastUtils.show(_mActivity, result?.msg)
                    return
                }
                val menu = QMUIDialog.MenuDialogBuilder(_mActivity).setTitle("选择所属行业")
                // Choosing an item keeps its id for submit and shows its name through
                // viewModel.bankAccount; an empty list opens a menu with no items.
                JSON.parseArray(result.data, IndustryCategory::class.java).forEach { industry ->
                    menu.addItem(industry.name) { dialog, _ ->
                        industryId = industry.id
                        viewModel.bankAccount.set(industry.name)
                        dialog.dismiss()
                    }
                }
                menu.create().show()
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    /** The shop's place, picked on the map and POI picker (LocationFragment), which posts it as a LocationEvent. */
    fun requestLocation() {
        // EventBus throws if a subscriber registers twice, so repeat taps check first; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        start(LocationFragment().newInstance())
    }

    @Subscribe
    fun onLocationPicked(event: LocationEvent) {
        // A missing or non-numeric coordinate becomes 0.0; the place text goes into
        // viewModel.contactName.
        latitude = event.lat?.toDoubleOrNull() ?: 0.0
        longitude = event.lng?.toDoubleOrNull() ?: 0.0
        viewModel.contactName.set(event.content)
    }

    /** Province, city and area, each level loaded when the one above it is picked. */
    fun showAddressPicker() {
        val dialog = Dialog(_mActivity, R.style.BottomDialog)
        val view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_pickaddress_picker, null, false)
        val selector = view.findViewById<AddressSelector>(R.id.apvAddress)!!
        // Names of the three picked levels, local to this dialog and joined with spaces when the
        // area is picked.
        val names = arrayOf("", "", "")
        selector.setOnItemClickListener(object : OnAddressItemClickListener {
            override fun itemClick(addressSelector: AddressSelector?, place: PlaceInterface, index: Int) {
                // Picking a level clears the codes below it. For example, a new province sets city
                // and area back to 0, so a city from an earlier province is not submitted.
                regionCodes[index] = place.code
                names[index] = place.name
                for (i in index + 1 until 3) regionCodes[i] = 0
                // Province and city picks load the next level, with the picked code as parent; the
                // area pick ends the flow and writes the joined names into
                // viewModel.licenseNumber.
                if (index < 2) {
                    loadRegions(selector, index + 1, place.code)
                } else {
                    viewModel.licenseNumber.set(names.joinToString(" "))
                    dialog.dismiss()
                }
            }
        })
        // The dialog starts at provinces, which need no parent code.
        loadRegions(selector, 0, 0)
        dialog.setContentView(view)
        dialog.show()
    }

    private fun loadRegions(selector: AddressSelector, level: Int, parent: Long) {
        val params = HashMap<String, String>()
        // Level 0 sends no parameter, level 1 sends province_code and level 2 sends city_code; the
        // level also picks the path suffix province, city or area.
        if (level == 1) params["province_code"] = parent.toString()
        if (level == 2) params["city_code"] = parent.toString()
        val url = ApiEndpoints.getRegionUrl() + arrayOf("province", "city", "area")[level]
        NetworkClient.getEngine()?.get(url, params, object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                // A reply with any other code leaves the selector as it was and shows no message.
                if (result?.code == 20000) selector.setPlace(JSON.parseArray(result.data, DxyAddressItem::class.java))
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    fun toggleAgreement() {
        // Each tap flips the flag and the check image; submitApply refuses to send until the flag
        // is true.
        agreed = !agreed
        getBinding()?.image3?.setImageResource(if (agreed) R.drawable.selected_fill else R.drawable.selected_no)
    }

    fun submitApply() {
        if (!agreed) {
            ToastUtils.show(FmApp.instance, "请阅读并同意联盟商家入驻协议")
            return
        }
        // Signing needs the stored user's random_str; if the user row or that value is missing,
        // the user is sent to login instead.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.instance, "获取登录信息失败,请重新登录")
            startWithPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }
        // TreeMap keeps the keys in sorted order.
        val params = TreeMap<String, String>()
        params["accountId"] = AppStorage.getAccountId()
        params["name"] = viewModel.shopName.get().orEmpty().trim()
        params["industryId"] = industryId
        // Unpicked levels stay 0 and go as empty strings. For example, province 44 with no city
        // gives provinceCode "44", cityCode "" and areaCode "".
        params["provinceCode"] = if (regionCodes[0] == 0L) "" else regionCodes[0].toString()
        params["cityCode"] = if (regionCodes[1] == 0L) "" else regionCodes[1].toString()
        params["areaCode"] = if (regionCodes[2] == 0L) "" else regionCodes[2].toString()
        params["area"] = viewModel.licenseNumber.get().orEmpty()
        params["address"] = viewModel.address.get().orEmpty().trim()
        // Without a picked place the coordinates go as "0.0".
        params["lat"] = latitude.toString()
        params["lon"] = longitude.toString()
        params["bl"] = licenseUrl
        // Photo URLs joined with ';', so two photos give "u1;u2" and none gives "".
        params["imgs"] = photoAdapter.data.joinToString(";")
        params["idNumber"] = viewModel.idNumber.get().orEmpty().trim()
        params["region"] = viewModel.region.get().orEmpty().trim()
        params["remark"] = viewModel.remark.get().orEmpty().trim()
        params["commissionRate"] = viewModel.commissionRate.get().orEmpty()
        // Computed from random_str and the map as it stands, before "sign" itself is put in.
        params["sign"] = ApiSigner.signParams(user.random_str, params)
        // The whole map goes as one JSON string, alongside request details built from the user.
        NetworkClient.getEngine()?.get(ApiEndpoints.getApplyMerchantUrl(), JSONObject(params as Map<String, Any>).toJSONString(),
                ApiSigner.createRequestForUser(user), object : ResponseListener {
            override fun onSuccess(response: String) {
                val result = JSON.parseObject(response, Response4Root::class.java)
                if (result?.code == 20000) {
                    ToastUtils.show(FmApp.instance, "提交成功,请等待审核")
                    // On success this form is popped and replaced by WaitProcessFragment, which is
                    // given result.data.
                    startWithPop(WaitProcessFragment().newInstance(3, result.data))
                } else {
                    ToastUtils.show(_mActivity, result?.msg)
                }
            }

            override fun onError(httpException: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    companion object {
        /**
         * Request codes for the two PictureSelector calls; onActivityResult ignores every other
         * code.
         */
        private const val STORE_PHOTO = 21
        private const val LICENSE_PHOTO = 22
    }
}
