/*
 * Shows one merchant shop's details and lets the user edit them one field at a time. onInitView
 * reads the shop id and builds the top bar, loading tip and photo adapter, and the lazy-load
 * callback then fetches the detail with a signed GET and copies it into view-model fields and the
 * three-slot photoList. Each edit dialog, photo action or time picker first stores its value in a
 * fragment field, then sends a signed edit request carrying only that field, and a successful save
 * reloads the detail. For photos, pickTarget and photoIndex are set before the picker opens,
 * because onActivityResult reads them to compress and upload the image and then save the returned
 * URL. Every request first looks up the stored user and sends the screen to login if that user or
 * its random_str is missing.
 */
package com.tordatec.gzhc.fm.merchant

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ShopDetailBinding
import com.tordatec.gzhc.fm.common.LoginFragment
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.merchant.adapter.ShopPhotoAdapter
import com.tordatec.gzhc.fm.merchant.vm.ShopDetailViewModel
import com.tordatec.gzhc.fm.model.bean.ShopDetailBean
import com.tordatec.gzhc.fm.model.merchant.ShopResult
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.DateUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.wildma.pictureselector.PictureSelector
import java.io.File
import java.util.HashMap
import java.util.TreeMap
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Keeps the pending single-field values, the three photo slots and which picker result is
 * expected. Every request reads the logged-in user again, so no session state is held here.
 */
class ShopDetailFragment : BaseFFragment<ShopDetailBinding>() {

    // 选图用途: 1 门头照片, 2 门店图
    private var pickTarget = 0
    /**
     * Built over photoList in initPhotoList and null until the top bar is set up, hence the safe
     * calls.
     */
    private var photoAdapter: ShopPhotoAdapter? = null
    private lateinit var tipDialog: QMUITipDialog
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Read from the "id" argument in onInitView and sent with every detail and edit request.
     */
    private var shopId = ""
    /**
     * Pending values from the edit dialogs and uploads. saveShopField reads each one only for its
     * matching field number.
     */
    private var shopName = ""
    private var shopImage = ""
    private var shopTel = ""
    private var perConsumeAmount = ""
    /**
     * Always three slots, with an empty string marking an empty slot. bindShopResult overwrites
     * all three from the server, and saveShopField(4) joins the non-empty ones with ";", so
     * ["a","","c"] is sent as "a;c" and reloads as ["a","c",""].
     */
    private var photoList = arrayListOf("", "", "")
    /**
     * The slot picked by choosePhoto or the confirm dialogs. It stays -1 until one of them runs
     * and is then used as a list index when a shop-photo upload returns.
     */
    private var photoIndex = -1

    /**
     * Created on first access, which is in onInitView, through a factory that passes this fragment
     * to the view model's constructor.
     */
    private val viewModel: ShopDetailViewModel by lazy {
        createViewModel(ShopDetailViewModel::class.java, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShopDetailViewModel(this@ShopDetailFragment) as T
            }

        }) as ShopDetailViewModel
    }

    /**
     * Builds a new fragment, not this one, that carries the shop id under "id". onInitView
     * requires that argument, and the !! there throws without it.
     */
    fun newInstance(id: String): ShopDetailFragment {
        var bundle = Bundle()
        bundle.putString("id", id)
        var fragment = ShopDetailFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Same result as newInstance, with the id treated as the shop id.
     */
    fun withApplyId(id: String) = newInstance(id)

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_detail
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        mBinding?.shopDetailViewModel = viewModel
        mBinding?.lifecycleOwner = this
        // Registering the view model as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        // Throws if the fragment was created without arguments or without an "id" entry.
        shopId = arguments!!.getString("id")!!
        // Must run here because it creates tipDialog and the photo adapter before any load or
        // upload uses them.
        initTopBar()
    }

    /**
     * The detail is fetched on the base class's lazy-load callback. It is fetched again after each
     * successful edit and on fragment result 10000.
     */
    override fun onLazyLoad(savedInstanceState: Bundle?) {
        super.onLazyLoad(savedInstanceState)
        loadShopDetail()
    }

    override fun applyStatusBar() {
        super.applyStatusBar()
        // Tints the status bar with the primary colour, then turns on QMUI dark status bar mode
        // for the same activity.
        StatusBarUtils.setColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    private fun initTopBar() {
        mBinding?.topBar?.setTitle("门店详情")
        // The left button pops this fragment off the stack.
        val backImageView = mBinding?.topBar?.addLeftImageButton(R.drawable.back_white, R.id.iv_icon)
        backImageView?.setOnClickListener {
            pop()
        }
        // tipDialog is lateinit and only created here, so showTip must not run before
        // onInitView.
        tipDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("请稍后...").create()
        initPhotoList()
    }

    private fun loadShopDetail() {
        // A missing stored user, or one without random_str, cannot sign requests. Both cases show
        // a toast, open the login screen and pop back to MainFragment without sending anything,
        // and saveShopField and saveBusinessTime repeat the same check.
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId()) ?: run {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        if (user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        // TreeMap keeps the keys in sorted order. sign is computed from the id entry alone and
        // only then put into the same map.
        val parameters = TreeMap<String, String>()
        parameters["id"] = shopId
        val sign = ApiSigner.signParams(user.random_str, parameters)
        parameters["sign"] = sign
        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(
                ApiEndpoints.getMerchantServiceDetailUrl(),
                parameters,
                requestOption,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        // Only code 20000 counts as success. Any other code shows the server
                        // message, or the generic error string when the body has no message.
                        if (result?.code == 20000) {
                            // data is a JSON string that is parsed a second time into ShopResult,
                            // and its id is also stored in the view model.
                            val shopResult = JSON.parseObject(result.data, ShopResult::class.java)
                            viewModel.shopId.set(shopResult.id)
                            bindShopResult(shopResult)
                            return
                        }
                        ToastUtils.show(_mActivity, result?.msg ?: getString(R.string.net_server_error))
                    }

                    override fun onError(httpException: HttpException) {

                    }

                })
    }

    /**
     * Each view-model field receives the value listed here whatever its name says: img goes to
     * payeeName, tel to averageSpend, the per-person amount to address, the employee count to
     * contact, and address plus addressDes to phone.
     */
    private fun bindShopResult(shopResult: ShopResult) {
        viewModel.shopName.set(shopResult.name)
        viewModel.payeeName.set(shopResult.img)
        viewModel.averageSpend.set(shopResult.tel)
        viewModel.businessLicense.set(shopResult.bl)
        // A zero amount clears the text, while 35 shows as "¥35/人".
        if (shopResult.perConsumeAmount == 0) {
            viewModel.address.set("")
        } else {
            viewModel.address.set("¥" + shopResult.perConsumeAmount + "/人")
        }
        // A count of 12 shows as "12员". A zero count leaves the previous value in place instead of
        // clearing it.
        if (shopResult.employeeCount != 0) {
            viewModel.contact.set(shopResult.employeeCount.toString() + "员")
        }
        val options = ImageLoaderManager.newBuilder(_mActivity)
                .setUrl(shopResult.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
        options.into(mBinding?.avatarImage)
        viewModel.phone.set(shopResult.address + shopResult.addressDes)
        // Status 0 to 3 map to the pending, in-review, normal and rejected labels in addressText.
        // Any other value leaves the text unchanged.
        when (shopResult.status) {
            0 -> mBinding?.addressText?.text = "待审核"
            1 -> mBinding?.addressText?.text = "审核中"
            2 -> mBinding?.addressText?.text = "正常"
            3 -> mBinding?.addressText?.text = "审核未通过"
        }

        // Splits imgs on ";" into three slots: "a;b" fills slots 0 and 1 and clears slot 2, and
        // entries past the third are dropped. An empty imgs splits into one empty string, so all
        // slots clear.
        val images = shopResult.imgs.split(";")
        for (index in 0 until 3) {
            if (index < images.size && !images[index].isNullOrEmpty()) {
                photoList[index] = images[index]
            } else {
                photoList[index] = ""
            }
        }
        photoAdapter?.notifyDataSetChanged()
        // Hours show as, for example, "09:00-21:00" only when both ends are set. Otherwise remark
        // keeps its previous value.
        if (shopResult.startTime.isNotEmpty() &&
                shopResult.endTime.isNotEmpty()) {
            viewModel.remark.set("${shopResult.startTime}-${shopResult.endTime}")
        }
    }

    /**
     * @param field 修改项: 1 名称, 2 门头照片, 3 电话, 4 门店图, 5 人均消费
     */
    private fun saveShopField(field: Int) {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId()) ?: run {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        if (user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        // Only account_id, id and the chosen field are set, so each edit carries a single change.
        // A field number outside 1 to 5 sends just the two ids.
        val shopDetailBean = ShopDetailBean()
        shopDetailBean.account_id = AppStorage.getAccountId()
        shopDetailBean.id = shopId
        when (field) {
            1 -> shopDetailBean.name = shopName
            2 -> shopDetailBean.img = shopImage
            3 -> shopDetailBean.tel = shopTel
            4 -> {
                // Non-empty slots are joined in slot order with ";" between them and none at the
                // ends.
                val photos = StringBuffer()
                for (index in photoList.indices) {
                    if (photoList[index].isNotEmpty()) {
                        if (photos.isNotEmpty()) {
                            photos.append(";")
                        }
                        photos.append("${photoList[index]}")
                    }
                }
                shopDetailBean.imgs = photos.toString()
            }
            // toInt throws on text that is not a number. The edit dialog checks this before it
            // stores perConsumeAmount.
            5 -> shopDetailBean.per_consume_amount = perConsumeAmount.toInt()
        }
        // The signature is taken over the bean before sign is assigned on it.
        val sign = ApiSigner.signObject(user.random_str, shopDetailBean)
        shopDetailBean.sign = sign
        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.getEngine()?.get(
                ApiEndpoints.getMerchantEditUrl(),
                shopDetailBean.toString(),
                requestOption,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        // On success the whole detail is reloaded, which also compacts the photos
                        // so that slots after an emptied one move forward.
                        if (result?.code == 20000) {
                            ToastUtils.show(_mActivity, "修改成功")
                            loadShopDetail()
                            return
                        }
                        ToastUtils.show(_mActivity, result?.msg ?: getString(R.string.net_server_error))
                    }

                    override fun onError(httpException: HttpException) {
                        // Any transport failure shows only a generic failure toast.
                        ToastUtils.show(_mActivity, "修改失败")
                    }

                })
    }

    private fun initPhotoList() {
        // Attaches the adapter to the recycler view. bindShopResult and the uploads refresh it
        // after they change photoList.
        photoAdapter = ShopPhotoAdapter(this, photoList)
        mBinding?.recyclerView?.adapter = photoAdapter
    }

    /**
     * inputType is also the saveShopField field number: 1 for name, 3 for phone, 5 for per-person
     * amount. Any other value keeps the default keyboard, and confirming then neither saves nor
     * closes the dialog.
     */
    fun showEditDialog(title: String, inputType: Int) {
        val builder = AlertDialog.Builder(_mActivity)
        val dialog = builder.create()
        val dialogWindow = dialog.window
        val lp = dialogWindow?.attributes
        // The 300dp width and wrap-content height are applied to the window attributes before
        // setView and show.
        lp?.width = DensityUtils.dp2px(_mActivity, 300)
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
        val root = View.inflate(_mActivity, R.layout.dialog_edit_shop_info, null)
        val mTitle = root.findViewById<TextView>(R.id.tv_title)!!
        mTitle.text = "修改$title"
        val text = root.findViewById<EditText>(R.id.edit_text)!!
        text.hint = "请输入新的$title"
        when (inputType) {
            1 -> {
                text.inputType = InputType.TYPE_CLASS_TEXT
            }
            3 -> {
                text.inputType = InputType.TYPE_CLASS_PHONE
            }
            5 -> {
                text.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        val cancel = root.findViewById<LinearLayout>(R.id.ll_cancel)!!
        cancel.setOnClickListener(EditDialogCancelListener(dialog))
        val confirm = root.findViewById<Button>(R.id.btn_confirm)!!
        confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val inputText = text.text.toString()
                // Blank or whitespace-only input only shows a toast and keeps the dialog open.
                // Accepted input is trimmed first.
                if (inputText.trim().isEmpty()) {
                    ToastUtils.show(FmApp.getInstance(), "请输入新的$title")
                    return
                } else {
                    val input = inputText.trim()
                    when (inputType) {
                        1 -> {
                            // The value goes into its field before saveShopField reads it. The
                            // dialog closes without waiting for the server reply.
                            shopName = input
                            saveShopField(inputType)
                            dialog?.dismiss()
                        }
                        5 -> {
                            // For field 5 the text must parse as an Int and must not be zero, so
                            // "0" and "12a" are refused while "-5" is accepted.
                            if (input.toIntOrNull() == null) {
                                ToastUtils.show(_mActivity, "请输入正确的$title")
                                return
                            }
                            if (input.toInt() == 0) {
                                ToastUtils.show(_mActivity, "人均消费不能为0")
                                return
                            }
                            perConsumeAmount = input
                            saveShopField(inputType)
                            dialog?.dismiss()
                        }
                        3 -> {
                            // For field 3 a rejected number keeps the dialog open and leaves
                            // shopTel unchanged.
                            if (!FormatUtils.isPhoneNumber(input)) {
                                ToastUtils.show(_mActivity, "请输入正确的手机号")
                                return
                            }
                            shopTel = input
                            saveShopField(inputType)
                            dialog?.dismiss()
                        }
                    }
                }
            }

        })
        dialog.setView(root)
        dialog.show()
    }

    /**
     * Sets the slot and pickTarget 2 before launching the picker, because onActivityResult reads
     * both to route the upload. The picker call is the same for all photo entry points.
     */
    fun choosePhoto(index: Int) {
        photoIndex = index
        pickTarget = 2
        PictureSelector.create(this, 21).selectPicture(false, true, 200, 200, 1, 1)
    }

    /**
     * Same result as choosePhoto, but behind a confirmation dialog. Cancelling only dismisses it.
     */
    fun confirmChangeShopPhoto(index: Int) {
        val build = QMUIDialog.MessageDialogBuilder(_mActivity)
        build.setTitle("提示")
                .setMessage("请确认是否修改当前门店图?")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, actionIndex: Int) {
                        photoIndex = index
                        pickTarget = 2
                        PictureSelector.create(this@ShopDetailFragment, 21).selectPicture(false, true, 200, 200, 1, 1)
                        dialog.dismiss()
                    }
                }).addAction("取消", ChangePhotoCancelAction).create().show()
    }

    fun confirmDeletePhoto(index: Int) {
        val build = QMUIDialog.MessageDialogBuilder(_mActivity)
        build.setTitle("提示")
                .setMessage("请确认是否删除当前门店图?")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, actionIndex: Int) {
                        photoIndex = index
                        pickTarget = 2
                        // The slot is emptied and the list refreshed before saveShopField(4) sends
                        // the remaining photos joined with ";".
                        photoAdapter!!.data[photoIndex] = ""
                        photoAdapter!!.notifyDataSetChanged()
                        saveShopField(4)
                        dialog.dismiss()
                    }
                }).addAction("取消", DeletePhotoCancelAction).create().show()
    }

    /**
     * Stateless cancel actions shared by every dialog that uses them. Each one only dismisses the
     * dialog it is given.
     */
    private object ChangePhotoCancelAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }

    }

    private object DeletePhotoCancelAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }

    }

    /**
     * pickTarget 1 routes the picked image to the head-photo upload and leaves photoIndex as it
     * is.
     */
    fun confirmChangeHeadPhoto() {
        val build = QMUIDialog.MessageDialogBuilder(_mActivity)
        build.setTitle("提示")
                .setMessage("请确认是否修改门头照片?")
                .addAction("确定", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, actionIndex: Int) {
                        pickTarget = 1
                        PictureSelector.create(this@ShopDetailFragment, 21).selectPicture(false, true, 200, 200, 1, 1)
                        dialog.dismiss()
                    }
                }).addAction("取消", HeadPhotoCancelAction).create().show()
    }

    private object HeadPhotoCancelAction : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog!!.dismiss()
        }

    }

    /**
     * @param file 待上传的文件
     * @param biz 上传类型
     * @param path 本地图片路径
     */
    private fun uploadImage(file: File, biz: String, path: String) {
        // Checks connectivity first, so no loading tip appears for an upload that cannot start.
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }
        // The tip is dismissed first thing on both success and error.
        showTip()
        val parameters = TreeMap<String, String>()
        parameters["account_id"] = AppStorage.getAccountId()
        parameters["biz"] = biz
        NetworkClient.getEngine()?.upload(ApiEndpoints.getFileUploadUrl(),
                parameters,
                file,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        dismissTip()
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        if (result?.code == 20000) {
                            // biz picks both the upload category and what follows it.
                            // "merchant/img" stores the URL in shopImage, previews the local file
                            // and saves field 2, while "merchant/photo" writes the URL into
                            // photoList at photoIndex and saves field 4.
                            when (biz) {
                                "merchant/img" -> {
                                    val jo = JSONObject(result.data)
                                    // An empty or missing url keeps the previous shopImage, but
                                    // the preview and the save still run.
                                    if (!TextUtils.isEmpty(jo.optString("url"))) {
                                        shopImage = jo.getString("url")
                                    }
                                    ImageLoaderManager.newBuilder(_mActivity)
                                            .setFilePath(path)
                                            .setFadeDuration(R.drawable.drawable_grey)
                                            .setPriority(R.drawable.default_img)
                                            .into(mBinding?.avatarImage)
                                    saveShopField(2)
                                }
                                "merchant/photo" -> {
                                    val jo = JSONObject(result.data)
                                    if (!TextUtils.isEmpty(jo.optString("url"))) {
                                        // photoIndex must be a valid slot here. It is set by
                                        // choosePhoto or the confirm dialogs before the picker
                                        // opens.
                                        photoList[photoIndex] = jo.getString("url")
                                    }
                                    photoAdapter?.setNewData(photoList)
                                    saveShopField(4)
                                }
                            }
                            return
                        }
                        ToastUtils.show(_mActivity, result?.msg ?: getString(R.string.net_server_error))
                    }

                    override fun onError(httpException: HttpException) {
                        dismissTip()
                    }

                })
    }

    fun showOpenTimePicker() {
        // Only the hour and minute columns are shown. The chosen time is formatted as HH:mm, so
        // 9:05 becomes "09:05", and saved as the start time.
        val pvTime = TimePickerBuilder(_mActivity, OnTimeSelectListener { date, _ ->
            saveBusinessTime(DateUtils.formatTime(date, "HH:mm"), 1)
        }).setType(booleanArrayOf(false, false, false, true, true, false))
                .setTitleText("设置开店时间")
                .build()
        pvTime.show()
    }

    private fun showCloseTimePicker() {
        // Reached only after a successful start-time save, and saves its value as the end time.
        val pvTime = TimePickerBuilder(_mActivity, OnTimeSelectListener { date, _ ->
            saveBusinessTime(DateUtils.formatTime(date, "HH:mm"), 2)
        }).setType(booleanArrayOf(false, false, false, true, true, false))
                .setTitleText("设置关店时间")
                .build()
        pvTime.show()
    }

    private fun saveBusinessTime(time: String, type: Int) {
        val user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.getAccountId()) ?: run {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        if (user.random_str.isNullOrEmpty()) {
            ToastUtils.show(FmApp.getInstance(), "获取登录信息失败,请重新登录")
            startWithPopTo(
                    LoginFragment().newInstance(),
                    MainFragment::class.java,
                    false)
            return
        }
        // Type 1 sets start_time and type 2 sets end_time. As in saveShopField, only the ids and
        // that one field are sent.
        val shopDetailBean = ShopDetailBean()
        shopDetailBean.account_id = AppStorage.getAccountId()
        shopDetailBean.id = shopId
        when (type) {
            1 -> shopDetailBean.start_time = time
            2 -> shopDetailBean.end_time = time
        }
        val sign = ApiSigner.signObject(user.random_str, shopDetailBean)
        shopDetailBean.sign = sign
        val requestOption = ApiSigner.createRequestForUser(user)
        // The tip is shown only after both login checks and signing have passed, so an early
        // return never leaves it open.
        showTip()
        NetworkClient.getEngine()?.get(
                ApiEndpoints.getMerchantEditUrl(),
                shopDetailBean.toString(),
                requestOption,
                object : ResponseListener {
                    override fun onSuccess(response: String) {
                        val result = JSON.parseObject(response, Response4Root::class.java)
                        if (result?.code == 20000) {
                            // A successful start-time save opens the close-time picker, which
                            // makes setting hours a two-step chain. A failed start save ends the
                            // chain.
                            if (type == 1) {
                                showCloseTimePicker()
                            }
                            loadShopDetail()
                        } else {
                            ToastUtils.show(_mActivity, result?.msg ?: getString(R.string.net_server_error))
                        }
                        // Dismissed after both the success and the server-error branch.
                        dismissTip()
                    }

                    override fun onError(httpException: HttpException) {
                        dismissTip()
                    }

                })
    }

    /**
     * Holds the dialog it closes, so each edit dialog gets its own instance.
     */
    private class EditDialogCancelListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private fun showTip() {
        tipDialog.show()
    }

    private fun dismissTip() {
        // Dismisses only while the tip is showing, so a second call or a call without showTip does
        // nothing.
        if(tipDialog.isShowing){
            tipDialog.dismiss()
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request code 10000 triggers a fresh detail load without checking the result code or the
        // data.
        if (requestCode == 10000) {
            loadShopDetail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 为选图请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 21 && data != null) {
            // The picker returns the path under "image_Path", and the !! throws if that extra is
            // absent.
            val path = data.getStringExtra("image_Path")!!
            // Luban writes the compressed file into AppStorage.getRootDir(). Files of 80 KB or
            // less are not compressed, because of ignoreBy(80).
            Luban.with(FmApp.getInstance())
                    .load(File(path))
                    .ignoreBy(80)
                    .setTargetDir(AppStorage.getRootDir())
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            // pickTarget picks the upload category. The original path is passed
                            // along only for the local head-photo preview.
                            when (pickTarget) {
                                1 -> {
                                    uploadImage(file!!, "merchant/img", path)
                                }
                                2 -> {
                                    uploadImage(file!!, "merchant/photo", path)
                                }
                            }
                        }

                        // A failed compression uploads nothing and asks for another picture.
                        override fun onError(e: Throwable?) {
                            ToastUtils.show(_mActivity, "图片压缩失败，请重新选择")
                        }

                    }).launch()
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are cleared whenever the fragment's view is destroyed.
        clearViewCache()
    }
}
