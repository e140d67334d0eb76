/*
 * Lets the signed-in account edit its nickname, gender, birthday and avatar, then re-syncs the
 * account so the view model shows server data. Each dialog or picker stores the chosen value in a
 * field and calls updateInfo with a type code (1 nickname, 2 sex, 3 birthday); updateInfo copies
 * only that field into an InfoBean, signs it with the stored user's random_str and sends it. The
 * avatar path runs from onActivityResult through Luban compression to uploadAvatar and then
 * submitFileName; the loading indicator is shown in uploadAvatar and hidden by whichever step ends
 * the chain. datePicker is lateinit and is built during onInitView, so showDatePicker and the
 * picker's layout listeners rely on onInitView having run first.
 */
package com.tordatec.gzhc.fm.common

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.InfoEditBindingBase
import com.tordatec.gzhc.fm.common.vm.InfoEditViewModel
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.main.MainActivity
import com.tordatec.gzhc.fm.main.MainFragment
import com.tordatec.gzhc.fm.model.bean.InfoBean
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ApiSigner
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.wildma.pictureselector.PictureSelector

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TreeMap

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 描述：个人信息编辑页面Fragment
 */

class InfoEditFragment : BaseFFragment<InfoEditBindingBase>() {
    /**
     * Built lazily through a custom factory so that InfoEditViewModel gets this fragment as its
     * constructor argument. The unchecked cast holds because the factory only ever builds this one
     * class. The first access is in onInitView.
     */
    private val viewModel: InfoEditViewModel by lazy {
        obtainViewModel(InfoEditViewModel::class.java, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return InfoEditViewModel(this@InfoEditFragment) as T
            }
        }) as InfoEditViewModel
    }

    /**
     * Each of these holds the value picked in the latest dialog until updateInfo copies it into
     * the request.
     */
    private var nickname = "" // 昵称
    /**
     * Holds "yyyy-MM-dd" text produced by formatDate from the picker's selection.
     */
    private var birthday = ""
    /**
     * Set to 0, 1 or 2 by the three menu items of showGenderDialog, in menu order.
     */
    private var sex = 0
    /**
     * Assigned in initDatePicker. Reading it before onInitView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var datePicker: TimePickerView
    /**
     * A member function, so it is called on an existing instance. It returns a fresh fragment
     * whose arguments bundle is empty.
     */
    fun newInstance(): InfoEditFragment {
        val args = Bundle()
        val fragment = InfoEditFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        
        // The binding gets the view model and a lifecycle owner so that layout expressions can
        // read it and follow this fragment's lifecycle. This is done before initViews.
        getBinding()?.setViewModel(viewModel)
        getBinding()?.setLifecycleOwner(this)
        // Registers the view model for this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        initViews()
    }

    override fun onInitData(bundle: Bundle?) {
        super.onInitData(bundle)
        // Starts an account sync as soon as data setup begins, so the form is filled from the
        // server.
        registerBackListener()
    }

    private fun initViews() {
        setupTopBar()
        initDatePicker()

    }

    /**
     * 注册返回监听
     */
    private fun registerBackListener() {
        (_mActivity as MainActivity).syncUserInfo(object : MainActivity.LoginListener {
            // Asks MainActivity to sync the account for AppStorage.accountId; only a success
            // reloads the view model, and a failure is ignored. The same call follows every
            // successful update. The cast throws ClassCastException if the host activity is not
            // MainActivity.
            override fun onSuccess() {
                viewModel.loadUserInfo()
            }

            override fun onFailure() {
            }
        }, AppStorage.accountId)
    }


    private fun setupTopBar() {
        getBinding()?.topBar?.setTitle(getString(R.string.info_edit))
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener { goBack() }
    }

    /**
     * 显示昵称修改弹窗
     */
    fun showNicknameDialog(type: Int) {
        // The width is set to 300dp, converted to pixels, before the dialog is shown, and the
        // height wraps its content.
        var dialog = AlertDialog.Builder(_mActivity).create()
        val window = dialog.window
        val params = window?.attributes
        params?.width = DensityUtils.dp2px(_mActivity, 300)
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = params
        val view = View.inflate(_mActivity, R.layout.dialog_edit_shop_info, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = "修改昵称"

        val editText = view.findViewById<EditText>(R.id.edit_text)!!
        editText.hint = "请输入新的昵称"
        editText.inputType = InputType.TYPE_CLASS_TEXT
        dialog.setView(view)
        val llCancel = view.findViewById<LinearLayout>(R.id.ll_cancel)!!
        // Cancel only closes the dialog, so nothing is stored or sent.
        llCancel.setOnClickListener(DismissClickListener(dialog))
        view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            val lastEditStr = editText.text.toString()
            // Whitespace-only input is rejected: "  " trims to empty, so a toast appears and the
            // dialog stays open.
            if (lastEditStr.trim().isEmpty()) {
                ToastUtils.instance.showToast(FmApp.instance, "请输入新的昵称")
                return@setOnClickListener
            }
            // The trimmed text is stored, so " Tom " is sent as "Tom".
            val editStr = editText.text.toString().trim()
            // Only type 1 is handled; any other type stores nothing, sends nothing and leaves the
            // dialog open.
            when (type) {
                1 -> {  //昵称
                    nickname = editStr
                    updateInfo(type)
                    dialog.dismiss()
                }

            }
        }
        dialog.show()
    }

    private fun updateInfo(type: Int) {
        // The locally stored user supplies random_str, the key used for signing. A missing user or
        // an empty key sends the user to login, popping back to MainFragment.
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        var param = InfoBean()
        param.id = AppStorage.accountId
        // Only the field that matches the type is filled; a type outside 1 to 3 sends only the id
        // and the sign.
        when (type) {
            1 -> {
                param.nickname = nickname
            }
            2 -> {
                param.sex = sex
            }
            3 -> {
                param.birthday = birthday
            }
        }
        // The sign is computed from the filled bean, so it is set after the field assignments.
        param.sign = ApiSigner.signObject(user.random_str, param)
        val requestOption = ApiSigner.createRequestForUser(user)
        showLoading()
        NetworkClient.instance.engine?.get(
            ApiEndpoints.getAccountUpdateUrl(), param.toString(), requestOption,
            object : ResponseListener {
                override fun onSuccess(response: String) {
                    hideLoading()
                    val commonResponse: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                    // A code of 20000 counts as success and triggers a re-sync. Otherwise the
                    // server's msg is shown, or the generic network error string when msg is null.
                    if (commonResponse?.code == 20000) {
                        registerBackListener()
                    } else {
                        ToastUtils.instance.showToast(_mActivity, commonResponse?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                    ToastUtils.instance.showToast(FmApp.instance, R.string.net_server_error, false)
                }
            }
        )
    }

    fun pickAvatar() {
        // Request code 21 must match the check in onActivityResult for the chosen image to be
        // handled.
        PictureSelector.create(this, 21)
            .selectPicture(false, true, 200, 200, 1, 1)
    }

    /**
     * 显示修改性别弹窗
     */
    fun showGenderDialog() {
        // The menu order fixes the codes: the first item is 0, the second 1 and the third 2. Each
        // item sends the update as type 2 at once.
        QMUIDialog.MenuDialogBuilder(_mActivity)
            .setTitle("设置性别")
            .addItem("保密") { di, _ ->
                sex = 0
                updateInfo(2)
                di.dismiss()
            }
            .addItem("男") { di, _ ->
                sex = 1
                updateInfo(2)
                di.dismiss()
            }
            .addItem("女") { di, _ ->
                sex = 2
                updateInfo(2)
                di.dismiss()
            }
            .create().show()
    }

    /**
     * Supplies the picker's custom layout: it wires the finish and cancel controls and the lunar
     * checkbox to the picker built in initDatePicker.
     */
    inner class LunarLayoutHandler : CustomListener {
        override fun customLayout(v: View) {
            val tvFinish = v.findViewById<TextView>(R.id.tv_finish)!!
            val ivCancel = v.findViewById<ImageView>(R.id.iv_cancel)!!
            tvFinish.setOnClickListener(FinishClickListener())
            ivCancel.setOnClickListener(CancelClickListener())
            // The checkbox must be a CheckBox in pickerview_custom_lunar, otherwise the cast
            // throws.
            val cb_lunar = v.findViewById<View>(R.id.cb_lunar) as CheckBox
            cb_lunar.setOnCheckedChangeListener(LunarCheckListener(v))
        }

        private inner class FinishClickListener : View.OnClickListener {
            override fun onClick(view: View) {
                // Finish calls returnData() before dismiss(). Cancel calls only dismiss(), so
                // returnData() is the one step that sets confirming apart from cancelling.
                datePicker.returnData()
                datePicker.dismiss()
            }
        }

        private inner class CancelClickListener : View.OnClickListener {
            override fun onClick(view: View) {
                datePicker.dismiss()
            }
        }

        private inner class LunarCheckListener(private val view: View) :
            CompoundButton.OnCheckedChangeListener {
            /**
             * Flips the picker's lunar mode from its own current state, then resizes the wheels
             * from b. For example, b true gives the first wheel 0.8 and the others 1.0, while b
             * false gives 1.0 and 1.1.
             */
            override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
                datePicker.setLunarCalendar(!datePicker.isLunarCalendar())
                val wheelWeight: Float
                val wheelMonthDayWeight: Float
                if (b) {
                    wheelWeight = 0.8f
                } else {
                    wheelWeight = 1.0f
                }
                if (!b) {
                    wheelMonthDayWeight = 1.1f
                } else {
                    wheelMonthDayWeight = 1.0f
                }
                setTimePickerWeights(view, wheelWeight, wheelMonthDayWeight)
            }
        }

        /**
         * The first child of the timepicker group gets wheelWeight and every later child gets
         * wheelMonthDowWeight. Each child must have LinearLayout.LayoutParams, otherwise the cast
         * throws.
         */
        private fun setTimePickerWeights(view: View, wheelWeight: Float, wheelMonthDowWeight: Float) {
            val wheelGroup = view.findViewById<View>(R.id.timepicker) as ViewGroup
            var child: View

            child = wheelGroup.getChildAt(0)
            var params: LinearLayout.LayoutParams = child.layoutParams as
                    LinearLayout.LayoutParams
            // The params object is assigned back to the child so the new weight is applied.
            params.weight = wheelWeight
            child.layoutParams = params
            val per = wheelGroup.childCount
            // The loop starts at 1 because child 0 already has its weight.
            var i = 1

            while (i < per) {
                child = wheelGroup.getChildAt(i)
                params = child.layoutParams as LinearLayout.LayoutParams
                params.weight = wheelMonthDowWeight
                child.layoutParams = params
                i++
            }
        }

    }

    fun showDatePicker() {
        // Needs initDatePicker to have run first.
        datePicker.show()
    }

    private fun initDatePicker() {

        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months start at 0, so the range starts on 1 January 1900. endDate is the
        // current moment when the picker is built, so future dates cannot be picked.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        datePicker =
            TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->
                 birthday = formatDate(date);
                 updateInfo(3)
            })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, LunarLayoutHandler())
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isCenterLabel(false)
                .setDividerColor(ResourceHelper.getColor(R.color.colorPrimary))
                .build()
    }

    /**
     * Uses the default time zone. For example, 5 March 1990 becomes "1990-03-05".
     */
    private fun formatDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(date)
    }

    /**
     * Links the uploaded file to the account by posting its url as file_name to the avatar
     * endpoint. It uses the same stored-user check and login redirect as updateInfo.
     */
    private fun submitFileName(fileName: String) {
        val user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.accountId)
        if (user == null || user.random_str.isNullOrEmpty()) {
            ToastUtils.instance.showToast(FmApp.instance, "获取登录信息失败,请重新登录")
            startAndPopTo(LoginFragment().newInstance(), MainFragment::class.java, false)
            return
        }

        // A TreeMap keeps the keys sorted when the map is passed to signParams.
        val param = TreeMap<String, String>()
        param.put("file_name", fileName)
        // The sign is computed over the map before it holds "sign", so it is not part of its own
        // input.
        param["sign"] = ApiSigner.signParams(user.random_str, param)
        val requestOption = ApiSigner.createRequestForUser(user)
        NetworkClient.instance.engine?.post(
            ApiEndpoints.getAvatarUrl(AppStorage.accountId),
            param, requestOption, object : ResponseListener {
                override fun onSuccess(response: String) {
                    // This ends the loading shown in uploadAvatar, because the upload success path
                    // only hides it on a failure code or an empty url.
                    hideLoading()
                    var commonResponse: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                    if (commonResponse != null && commonResponse.code == 20000) {
                        // On success the server's msg is shown and the account is re-synced so the
                        // new avatar reaches the view model.
                        ToastUtils.instance.showToast(_mActivity, commonResponse.msg.toString())
                        registerBackListener()
                    } else {
                        ToastUtils.instance.showToast(_mActivity, commonResponse?.msg.toString())
                    }
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                    ToastUtils.instance.showToast(FmApp.instance, R.string.net_server_error, false)
                }
            })
    }

    /**
     * Exits before showing loading when there is no network, so an offline attempt only shows a
     * toast.
     */
    private fun uploadAvatar(file: File) {
        if (!NetworkUtils.isNetworkConnected(_mActivity)) {
            ToastUtils.instance.showToast(_mActivity, "网络连接已断开")
            return
        }
        showLoading()
        // These fields travel with the file in the upload request.
        var param: MutableMap<String, String> = TreeMap()
        param.put("account_id", AppStorage.accountId)
        param.put("biz", "avatar")
        NetworkClient.instance.engine?.upload(
            ApiEndpoints.getFileUploadUrl(),
            param, file, object : ResponseListener {
                override fun onSuccess(response: String) {
                    val commonResponse: Response4Root? = JSON.parseObject(response, Response4Root::class.java)
                    if (commonResponse?.code == 20000) {
                        // The response's data field is parsed as a JSON object. A non-empty url is
                        // stored in the view model and passed on to submitFileName, which then
                        // ends the loading.
                        val jsonObj = JSONObject(commonResponse.data)
                        if (!TextUtils.isEmpty(jsonObj.optString("url"))) {
                            viewModel.avatar.set(jsonObj.getString("url"))
                            submitFileName(jsonObj.getString("url"))
                        } else {
                            hideLoading()
                        }

                        // Runs whether or not a url came back, so an empty url leaves the image
                        // showing the avatar value already held by the view model.
                        ImageLoaderManager.instance
                            .newBuilder(_mActivity)
                            .setUrl(viewModel.avatar.get() as String)
                            .setPlaceholder(R.drawable.drawable_grey)
                            .setErrorImage(R.drawable.default_img)
                            .into(getBinding()?.avatarImage)
                    } else {
                        hideLoading()
                        ToastUtils.instance.showToast(_mActivity, commonResponse?.msg ?: getString(R.string.net_server_error))
                    }
                }

                override fun onError(httpException: HttpException) {
                    hideLoading()
                    ToastUtils.instance.showToast(FmApp.instance, R.string.net_server_error, false)
                }
            })
    }

    /**
     * Holds the dialog so that one click closes it.
     */
    private class DismissClickListener : View.OnClickListener {
        private val dialog: AlertDialog

        constructor(dialog: AlertDialog) {
            this.dialog = dialog
        }

        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a confirmed result for request code 21 is handled; everything else falls through to
        // the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            data?.let {
                val imageUrl = data.getStringExtra("image_Path")
                val imageFile = File(imageUrl)

                // The picked image is compressed with Luban into AppStorage.rootDir, and the
                // compressed file is what gets uploaded.
                Luban.with(FmApp.instance)
                    .load(imageFile)
                    .ignoreBy(90)
                    .setTargetDir(AppStorage.rootDir)
                    .setCompressListener(object : OnCompressListener {
                        override fun onSuccess(file: File?) {
                            when (file) {
                                null -> {
                                    throw NullPointerException()
                                }
                                else -> {
                                    // The compressed file is passed on; upload, the file-name post
                                    // and the re-sync follow in that order.
                                    uploadAvatar(file)
                                }
                            }
                        }

                        override fun onStart() {
                        }

                        override fun onError(e: Throwable?) {
                            // A compression failure shows only a toast, so no request is made.
                            ToastUtils.instance.showToast(FmApp.instance, "图片压缩失败")
                        }
                    }).launch()
            }
        }
    }

    override fun getLayoutId(): Int {
        // The layout that binds to InfoEditBindingBase.
        return R.layout.fragment_info_edit
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base class teardown.
        super.onDestroyView()
    }

    companion object
}
