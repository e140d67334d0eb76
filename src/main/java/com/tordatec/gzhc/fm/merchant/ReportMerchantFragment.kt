/*
 * Lets the user report a merchant by choosing a report category, entering a phone number and a
 * description, and attaching uploaded photos. onInit reads the merchant id and builds the views,
 * then fetches the categories into a single-choice dialog. Tapping a photo slot calls pickPhoto,
 * and the picked image comes back through onActivityResult. It is compressed with Luban, uploaded
 * by uploadPhoto, and the returned URL is stored in photoList. submitReport validates the form,
 * joins the stored URLs and posts the report, then leaves the screen on success.
 */
package com.tordatec.gzhc.fm.merchant

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.model.Response4Root
import com.tordatec.baselib.utils.FormatUtils
import com.tordatec.baselib.utils.KeyboardUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ReportFormBinding
import com.tordatec.gzhc.fm.endpoint.ApiEndpoints
import com.tordatec.gzhc.fm.merchant.adapter.ReportPhotoAdapter
import com.tordatec.gzhc.fm.model.bean.ReportMerchantBean
import com.tordatec.gzhc.fm.model.common.IndustryCategory
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.network.NetworkClient
import com.tordatec.network.callback.HttpException
import com.tordatec.network.callback.ResponseListener
import com.tordatec.network.toast.NetworkUtils
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.wildma.pictureselector.PictureSelector
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.TreeMap

@SuppressLint("CheckResult")
class ReportMerchantFragment : BaseFFragment<ReportFormBinding>() {

    private var photoAdapter: ReportPhotoAdapter? = null
    private var merchantId = ""
    /**
     * Starts with one empty entry. Empty entries stand for unfilled slots, and submitReport leaves
     * them out of the upload list.
     */
    private val photoList = arrayListOf("")
    /**
     * The slot chosen in pickPhoto, read later in the upload callback to decide where the new URL
     * goes.
     */
    private var editPhotoPos = 0
    private var categoryDialog: QMUIDialog? = null
    /**
     * Created in initViews, so uploadPhoto must not run before onInit.
     */
    private lateinit var tipDialog: QMUITipDialog

    override fun getLayoutId(): Int {
        return R.layout.fragment_report_merchant
    }

    override fun onInit(bundle: Bundle?) {
        super.onInit(bundle)
        // Throws if the fragment has no arguments. newInstance supplies the "id" key read here.
        merchantId = arguments!!.getString("id", "")
        // Runs before the category request, so the views and tipDialog exist before any callback
        // uses them.
        initViews()
        loadIndustryCategories()
    }

    @SuppressLint("CheckResult")
    private fun initViews() {
        getBinding()?.topBar?.setTitle("举报商家")
        getBinding()?.topBar?.addLeftBackImageButton()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                pop()
            }
        })
        tipDialog = QMUITipDialog.Builder(_mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("请稍后...").create()
        // If the category request failed or hasn't returned yet, categoryDialog is still null and
        // the tap does nothing.
        getBinding()?.typeText?.setOnClickListener {
            categoryDialog?.show()
        }
        // The adapter is given the same list object that uploadPhoto later changes in place.
        photoAdapter = ReportPhotoAdapter(this@ReportMerchantFragment, photoList)
        getBinding()?.imageList?.adapter = photoAdapter
        getBinding()?.commitButton?.setOnClickListener {
            submitReport()
        }
    }


    /**
     * 加载举报类型数据
     */
    @SuppressLint("CheckResult")
    private fun loadIndustryCategories() {
        NetworkClient.engine?.get(ApiEndpoints.getReportTypeListUrl(), null as Map<String, String>?, object : ResponseListener {
            override fun onSuccess(result: String) {
                val responseObject = JSON.parseObject(result, Response4Root::class.java)
                // A code of 20000 means success, and data holds a JSON array string of categories.
                if (responseObject?.code == 20000) {
                    val data = JSON.parseArray(responseObject.data, IndustryCategory::class.java)
                    buildCategoryDialog(data)
                } else {
                    ToastUtils.show(_mActivity, responseObject?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(error: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }

    private fun submitReport() {
        // The checks run in order and stop at the first failure, so only one toast is shown per
        // tap.
        if (getBinding()?.typeText?.text == null || getBinding()?.typeText?.text.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请选择举报类型")
            return
        }
        if (getBinding()?.phoneEditText?.text == null || getBinding()?.phoneEditText?.text.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请输入手机号")
            return
        }
        // Trimmed before validation, which matches the trimmed value stored in tel below.
        if (!FormatUtils.isPhoneNumber(getBinding()?.phoneEditText?.text.toString().trim())) {
            ToastUtils.show(_mActivity, "请输入正确的手机号")
            return
        }
        if (getBinding()?.contentEditText?.text == null || getBinding()?.contentEditText?.text.isNullOrEmpty()) {
            ToastUtils.show(_mActivity, "请对举报内容进行描述")
            return
        }

        val reportMerchantBean = ReportMerchantBean()
        reportMerchantBean.merchantId = merchantId
        // The report type sent is the displayed category name, as written into typeText by the
        // dialog.
        reportMerchantBean.type = getBinding()?.typeText?.text.toString()
        reportMerchantBean.tel = getBinding()?.phoneEditText?.text.toString().trim()
        reportMerchantBean.content = getBinding()?.contentEditText?.text.toString()
        val builder = StringBuffer()
        // Empty entries are skipped and the non-empty ones are joined with ";", so
        // ["a", "b", "c"] gives "a;b;c".
        for (i in 0 until photoList.size) {
            if (photoList[i].isNotEmpty()) {
                if (builder.isEmpty()) {
                    builder.append(photoList[i])
                } else {
                    builder.append(";" + photoList[i])
                }
            }
        }
        reportMerchantBean.imgs = builder.toString()
        // The request body is whatever ReportMerchantBean.toString returns.
        NetworkClient.engine?.post(ApiEndpoints.getReportSaveUrl(),reportMerchantBean.toString(), object : ResponseListener {
            override fun onSuccess(result: String) {
                val responseObject = JSON.parseObject(result, Response4Root::class.java)
                if (responseObject?.code == 20000) {
                    ToastUtils.show(_mActivity, "举报成功,请等待客服核对处理")
                    // The fragment is closed only when the server answers with code 20000.
                    pop()
                } else {
                    ToastUtils.show(_mActivity, responseObject?.msg ?: getString(R.string.net_server_error))
                }
            }

            override fun onError(error: HttpException) {
                ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
            }
        })
    }


    /**
     * 创建行业类型选择对话框
     */
    private fun buildCategoryDialog(data: List<IndustryCategory>) {
        // Names keep the server's order, so the dialog index `which` maps straight back to
        // categories.
        val categories = arrayOfNulls<String>(data.size)
        for (i in data.indices) {
            categories[i] = data[i].name
        }
        categoryDialog = QMUIDialog.CheckableDialogBuilder(_mActivity)
            .setCheckedIndex(0)
            .addItems(categories) { dialog, which ->
                getBinding()?.typeText?.setText(categories[which])
                dialog.dismiss()
            }.create()
    }

    /**
     * 选择图片
     *
     * @param pos 照片所在的索引
     */
    fun pickPhoto(pos: Int) {
        // Saved before the picker opens, because the result arrives later through
        // onActivityResult.
        editPhotoPos = pos
        // Request code 0x15 is the one onActivityResult checks for.
        PictureSelector.create(this@ReportMerchantFragment, 0x15).selectPicture(false, false, 200, 200, 1, 1)
    }


    /**
     * 上传图片
     * @param file
     * @param biz
     */
    private fun uploadPhoto(file: File, biz: String, picturePath: String) {
        // When offline, the method returns before showing the loading dialog, so no dismiss is
        // needed.
        if (!NetworkUtils.isConnected(_mActivity)) {
            ToastUtils.show(_mActivity, "网络连接已断开")
            return
        }
        // Both onSuccess and onError dismiss this dialog.
        tipDialog.show()
        val params = TreeMap<String, String>()
        params["account_id"] = AppStorage.getAccountId()
        params["biz"] = biz
        NetworkClient.engine?.upload(
            ApiEndpoints.getFileUploadUrl(),
            params,
            file,
            object : ResponseListener {
                // The data field of the response is itself a JSON string, and it must contain a
                // non-empty "url" for anything to be stored.
                override fun onSuccess(json: String) {
                    tipDialog.dismiss()
                    val responseObject = JSON.parseObject(json, Response4Root::class.java)
                    if (responseObject != null && responseObject.code == 20000) {
                        // 因为result不是直接返回数据,是一个json字符串
                        // 所以先转换为JSONObject对象
                        val jsonObject = JSONObject(responseObject.data)
                        // optString gives "" when "url" is absent from the data object.
                        if (!TextUtils.isEmpty(jsonObject.optString("url"))) {
                            // A position past the end inserts the URL at the front instead of
                            // failing.
                            if (editPhotoPos > photoList.size - 1) {
                                photoList.add(0, jsonObject.getString("url"))
                            } else {
                                // An empty slot grows the list while fewer than three entries
                                // exist. For example, [""] at pos 0 becomes ["u1", ""], and pos 1
                                // then gives ["u2", "u1", ""]. At pos 2 the size is 3, so the
                                // placeholder is replaced, giving ["u2", "u1", "u3"].
                                if (photoList.get(editPhotoPos).isEmpty() && photoList.size != 3) {
                                    photoList.add(0, jsonObject.getString("url"))
                                } else {
                                    // A filled slot, or the last empty one when the list holds
                                    // three entries, is overwritten in place.
                                    photoList.set(editPhotoPos, jsonObject.getString("url"))
                                }
                            }
                        }
                        // The adapter is refreshed even when no URL came back.
                        photoAdapter?.setNewData(photoList)
                    } else if (responseObject == null) {
                        ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                    } else {
                        ToastUtils.show(_mActivity, responseObject.msg)
                    }
                }

                override fun onError(e: HttpException) {
                    tipDialog.dismiss()
                    ToastUtils.show(FmApp.instance, R.string.net_server_error, false)
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from pickPhoto's request are handled. A cancelled pick is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x15) {
            if (data != null) {
                // Throws if the picker returns no "image_Path" extra.
                val picturePath = data.getStringExtra("image_Path")!!
                // Luban leaves files under 80 KB uncompressed. A compression error uploads nothing
                // and asks for another picture.
                Luban.with(FmApp.instance).load(File(picturePath)).ignoreBy(80).setTargetDir(AppStorage.getRootDir())
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {}
                        override fun onError(e: Throwable?) {
                            ToastUtils.show(_mActivity, "图片压缩失败，请重新选择")
                        }
                        override fun onSuccess(file: File?) {
                            // Uploads under the "merchant/report" biz value, and that upload's
                            // callback stores the URL at editPhotoPos.
                            uploadPhoto(file!!, "merchant/report", picturePath)
                        }
                    }).launch()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard that the phone and content fields may have left open.
        KeyboardUtils.hideKeyboard(_mActivity)
    }

    /**
     * 获取一个实例化的[ReportMerchantFragment]对象
     *
     * @param merchantId
     * @return [ReportMerchantFragment]
     */
    fun newInstance(merchantId: String): ReportMerchantFragment {
        // Builds a fragment whose "id" argument becomes merchantId in onInit.
        ReportMerchantFragment().apply {
            arguments = Bundle().apply {
                putString("id", merchantId)
            }
            return this
        }
    }

    companion object
}
