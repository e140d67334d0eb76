/*
 * Shows a merchant's payee QR code, saves the on-screen card as a compressed image, and shows
 * incoming payment push messages on the card. Arguments from one of the two factory methods decide
 * which identifiers go into the encoded text. initData reads them, starts an optional download of
 * the merchant image to use as the code's centre logo, registers for EventBus and then builds the
 * views. The QR code is drawn once with the bundled logo and again if the merchant image arrives.
 * Saving asks for storage permission, wipes the payee folder, captures the card view and hands the
 * written file path to a callback; while the fragment is visible the window stays on at full
 * brightness.
 */
package com.tordatec.gzhc.fm.merchant

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.AbstractPayQrCodeBinding
import com.tordatec.gzhc.fm.common.ShareDialogUI
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.upush.PushMessage.CustomMsgContentBean
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.callback.LoadCallback
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.imageloder.utils.ImageDownloader
import com.tordatec.network.toast.ToastUtils
import com.lzy.okgo.utils.HttpUtils
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

class ShopPayeeFragment : BaseFFragment<AbstractPayQrCodeBinding>() {
    private lateinit var user: User
    /**
     * Selects the QR content: 2 embeds the account id, and any other value uses the form without
     * it. It is set from the arguments in initData.
     */
    private var type: Int = 1
    private var merchantId: String = ""
    private var merchantAccountId: String = ""
    private var merchantImg: String = ""
    /**
     * Must be assigned before generateQrCode runs. initData sets the bundled logo before
     * setupViews, and the download callback later swaps in the rounded merchant image.
     */
    private lateinit var logoBitmap: Bitmap
    /**
     * Batch number of the payment last seen with status 3; onReceiveMsg uses it to let later
     * messages for the same batch through. It starts empty, so a message whose batch_no is empty
     * also matches.
     */
    private var batchNo: String = ""
    /*动态申请存储权限*/
    private val permissions =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Set only when a compression succeeds. saveAndCompress returns its value at call time, which
     * comes from an earlier save because compression finishes asynchronously.
     */
    private var compressedFile: File? = null

    override fun getLayoutId() = R.layout.fragment_shop_payee

    /**
     * Called on an existing instance, it returns a separate new fragment whose arguments hold type
     * 1 and no account id, so merchantAccountId later reads as empty.
     */
    fun newInstance(merchantId: String?, merchantImg: String?): ShopPayeeFragment {
        val args = Bundle()
        args.putString("merchant_id", merchantId)
        args.putString("merchant_img", merchantImg)
        args.putInt("type", 1)
        val fragment = ShopPayeeFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Same as newInstance but stores the account id and type 2, which switches the QR content to
     * the four-part form.
     */
    fun newInstanceWithAccount(
        merchantId: String?,
        merchantAccountId: String,
        merchantImg: String?
    ): ShopPayeeFragment {
        val args = Bundle()
        args.putString("merchant_id", merchantId)
        args.putString("merchant_img", merchantImg)
        args.putString("merchant_account_id", merchantAccountId)
        args.putInt("type", 2)
        val fragment = ShopPayeeFragment()
        fragment.arguments = args
        return fragment
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // user is lateinit and is assigned only when the query finds a row, so reading it after a
        // failed lookup throws.
        UserDaoUtils.getInstance(_mActivity).queryUserByQueryBuilder(AppStorage.accountId)?.let { user = it }
        // The arguments bundle must exist; without one the !! throws before anything is set up.
        type = arguments!!.getInt("type", 1)
        merchantId = arguments!!.getString("merchant_id", "")
        merchantAccountId = arguments!!.getString("merchant_account_id", "")
        merchantImg = arguments!!.getString("merchant_img", "")
        // The bundled logo is set first so the first generateQrCode call in setupViews has a logo
        // even if the download below fails or is slow.
        logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.logo)
        if (merchantImg.isNotEmpty()) {
            ImageLoaderManager.setDownloadService(
                ImageDownloader(_mActivity, merchantImg, false, "merchant", object : LoadCallback {
                    override fun onSuccess(bitmap: Bitmap, file: File) {
                        // The downloaded image is stretched to a square and given corners rounded
                        // by 8 dp, then the QR code is rendered again with it. onError leaves the
                        // bundled logo in place.
                        val scaleBitmap = scaleBitmap(bitmap)
                        logoBitmap = roundCorners(scaleBitmap, DensityUtils.dpToPx(_mActivity, 8).toFloat())
                        generateQrCode()
                    }

                    override fun onError() {
                    }
                })
            )
        }
        // Paired with the unregister in onDestroyView; onReceiveMsg only receives events between
        // the two.
        EventBus.getDefault().register(this)
        setupViews()
    }

    private fun setupViews() {
        mBinding?.topBar?.setTitle("我的收款码")
        mBinding?.topBar?.addLeftBackImageButton()?.setOnClickListener { pop() }
        val button: Button? = mBinding?.topBar?.addRightTextButton("明细", R.id.tv_id)
        button?.setTextColor(ResourceHelper.getColor(R.color.black_03))
        button?.setOnClickListener {
            start(MerchantPayeeRecordFragment().newInstance(merchantId))
        }
        // First render, using whichever logo is current at this point.
        generateQrCode()
        mBinding?.btnSave?.setOnClickListener {
            // Rapid repeated taps are rejected with a toast instead of requesting permissions
            // again.
            if (!ClickGuard.isRapidClick()) {
                AndPermission.with(this)
                    .runtime()
                    .permission(permissions).onGranted(object : Action<List<String>> {

                        override fun onAction(data: List<String>) {
                            // Runs before the capture because it empties the payee folder. The
                            // deletion removes the folder itself too, and saveAndCompress creates
                            // it again.
                            prepareDirectories()
                            buildPosterFile(object : ShareDialogUI.PosterSavedCallback {
                                override fun onSaved(filePath: String) {
                                    //通知图库更新
                                    val file = File(filePath)
                                    // The media scanner broadcast makes the saved image show up in
                                    // gallery apps.
                                    val uri = Uri.fromFile(file)
                                    _mActivity.sendBroadcast(
                                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                    )
                                    ToastUtils.show(FmApp.instance, "保存成功")
                                }
                            })
                        }
                    })
                    .onDenied(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            // A permanently denied permission can only be re-enabled from system
                            // settings, so a dialog offers to open them; an ordinary denial just
                            // shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(this@ShopPayeeFragment, data)) {
                                //在Android 6.0后，有的权限被设置成了+“拒绝并且不再提示”，这时候需要用户手动的打开该权限
                                QMUIDialog
                                    .MessageDialogBuilder(_mActivity)
                                    .setTitle("温馨提示")
                                    .setMessage("由于您拒绝了存储权限，您不能使用保存功能,是否去设置手动开启")
                                    .addAction("去设置") { dialog, _ ->
                                        DeviceUtils.openAppSettings(_mActivity)

                                        dialog.dismiss()
                                    }
                                    .addAction("取消") { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                    .create()
                                    .show()
                            } else {
                                ToastUtils
                                    .show(FmApp.instance, "您拒绝了存储权限,不能保存收款码", true)
                            }
                        }

                    })
                    .start()
            } else {
                ToastUtils.show(FmApp.instance, ResourceHelper.getString(R.string.toast_reclick))
            }
        }
    }

    private fun generateQrCode() {
        // Posted to the main thread so that the ImageView update happens there whichever thread
        // calls this, including the download callback.
        HttpUtils.runOnUiThread {
            // Type 2 encodes the account id, ".2.", the merchant id, "." and the logged-in account
            // id. Otherwise it encodes the logged-in account id, ".2." and the merchant id. The
            // code is 600 px square, black, with logoBitmap at its centre.
            val bitmap = QRCodeEncoder.syncEncodeQRCode(
                if (type == 2) "https://m.payee.example/h5/cashier?p=" + merchantAccountId + ".2." + merchantId + "." + AppStorage.accountId + "&type=cashier" else "https://m.payee.example/h5/cashier?p=" + AppStorage.accountId + ".2." + merchantId + "&type=cashier",
                600,
                Color.BLACK, logoBitmap
            )
            mBinding?.qrCode?.setImageBitmap(bitmap)
        }
    }

    private fun scaleBitmap(src: Bitmap): Bitmap {
        val srcW = src.width
        val srcH = src.height
        // Width and height are scaled independently to the same 760 dp edge, so the aspect ratio
        // is not kept. Example: if 760 dp is 1520 px, a 380 x 190 image gets scaleW 4 and scaleH 8
        // and comes out 1520 x 1520.
        val scaleW = (DensityUtils.dpToPx(_mActivity, 760) / srcW.toFloat())
        val scaleH = (DensityUtils.dpToPx(_mActivity, 760) / srcH.toFloat())
        Logger.d("srcW=$srcW,srcH=$srcH,scaleW=$scaleW,scaleH=$scaleH")
        val matrix = Matrix() //创建操作图片用的 Matrix 对象
        matrix.postScale(scaleW, scaleH)
        val outBitmap = Bitmap.createBitmap(src, 0, 0, srcW, srcH, matrix, true)
        return outBitmap
    }

    /**
     * bitmap 转成圆角矩形
     */
    private fun roundCorners(bitmap: Bitmap, pixels: Float): Bitmap {
        //parameter bitmap 表示原始位图，pixels 表示圆角大小，值越大圆角越大
        //创建和原始位图一样大小的一个新位图
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        //画布
        val canvas = Canvas(output)
        //画笔
        val paint = Paint()
        //矩阵形状
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        // The rounded rectangle drawn first acts as a mask. With SRC_IN the bitmap drawn
        // afterwards keeps only the pixels where that shape has alpha, so the corners stay
        // transparent.
        val rectF = RectF(rect)
        //抗锯齿
        paint.isAntiAlias = true
        //清除画板
        canvas.drawARGB(0, 0, 0, 0)
        //画笔颜色
        paint.color = -0xbdbdbe
        //画矩形背景（形状、大小）
        canvas.drawRoundRect(rectF, pixels, pixels, paint)
        //取相交部分
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        //画出矩形背景大小的图形
        canvas.drawBitmap(bitmap, rect, rect, paint)
        return output
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(event: Any) {
        // Only CustomMsgContentBean events are handled. Status 3 always passes and records its
        // batch in updatePayState; other statuses pass only when their batch_no equals that
        // recorded one. Example: status 3 for batch A shows the in-progress text and stores A. A
        // later status 2 for A shows the amount, while status 2 for B is ignored.
        if (event is CustomMsgContentBean) {
            if (event.pay_status == 3 || batchNo == event.batch_no) {
                updatePayState(event, event.pay_status)
            }
        }
    }

    private fun buildPosterFile(callback: ShareDialogUI.PosterSavedCallback): File? {
        // Throws if the binding is gone. The captured bitmap is the whole llContent card as it is
        // currently drawn.
        val view = mBinding?.llContent!!
        val bitmap = DeviceUtils.captureView(view)
        return saveAndCompress(_mActivity, bitmap, "posterCard", callback)
    }

    private fun saveAndCompress(context: Context, bitmap: Bitmap, filename: String, callback: ShareDialogUI.PosterSavedCallback): File? {
        var fos: FileOutputStream? = null
        // This is the folder prepareDirectories has just deleted, so it is created again here.
        // mkdir makes only the last level and relies on rootDir existing.
        val fileDirectory = File(AppStorage.rootDir + "/payee")
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir()
        }
        val unCompressedFileName = filename + ".jpg"
        // The millisecond timestamp gives a new name on each call, so the exists check below
        // returns early only if a file of that exact name is already present.
        val compressedFileName = filename + "_compress_" + System.currentTimeMillis() + ".jpg"

        val file = File(fileDirectory, compressedFileName)
        if (file.exists()) {
            return file
        }
        try {
            // The full-quality JPEG is written synchronously first, because Luban compresses from
            // a file on disk and the error path below falls back to it.
            val ft = File(fileDirectory, unCompressedFileName)
            fos = FileOutputStream(ft)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            // launch runs the compression in the background and returns at once, so the result
            // reaches the caller only through callback. ignoreBy(70) makes Luban skip files under
            // 70 KB. The rename listener gives the output a compress_ prefix plus a timestamp.
            Luban.with(context.applicationContext)
                .load(ft)
                .setTargetDir(fileDirectory.path)
                .ignoreBy(70)
                .setRenameListener(object : OnRenameListener {
                    override fun rename(filePath: String?): String {
                        return "compress_" + System.currentTimeMillis() + unCompressedFileName
                    }
                })
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        compressedFile = file
                        // A null file reaches the callback as the string "null".
                        callback.onSaved(file?.path.toString())
                    }

                    override fun onError(e: Throwable?) {
                        // The full-quality poster is saved in place of the compressed one.
                        callback.onSaved(ft.path)
                    }

                })
                .launch()
        } catch (e: FileNotFoundException) {
            // Write failures are only printed. The callback is then never invoked, so no success
            // toast appears.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return compressedFile
    }

    /*生成多个文件夹用于缓存截图*/
    private fun prepareDirectories() {
        // Creates rootDir and then its payee subfolder, one level at a time, and then deletes the
        // whole payee folder so old posters do not pile up.
        var fileDirectory = File(AppStorage.rootDir)
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir()
        }
        fileDirectory = File(AppStorage.rootDir + "/payee")
        if (!fileDirectory.exists()) {
            fileDirectory.mkdir()
        }
        clearPayeeDirectory()
    }

    private fun clearPayeeDirectory() {
        val payeeDir = File(AppStorage.rootDir + "/payee")
        deleteRecursively(payeeDir)
    }

    /**
     * Deletes depth-first, children before parents, so each directory is empty when it is removed;
     * the starting directory is deleted as well. A path that does not exist is neither a file nor
     * a directory and is left alone.
     */
    private fun deleteRecursively(file: File) {
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val files = file.listFiles()
            if (files.isNullOrEmpty()) {
                file.delete()
            } else {
                for (child in files) {
                    deleteRecursively(child)
                }
                file.delete() // delete empty folder
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // The screen is held on at full brightness only while the fragment is visible. onInvisible
        // undoes both settings, and onDestroyView resets the brightness.
        setKeepScreenOn(true)
        setScreenBrightness(1.0F)
    }

    /**
     * The payer row is shown for every handled message. Status 2 shows the amount, 3 records the
     * batch and shows the in-progress text, and 4 and 5 both show the cancel text. Any other
     * status leaves the previous status text.
     */
    private fun updatePayState(merchantMsg: CustomMsgContentBean, payStatus: Int) {
        mBinding?.llPayUser?.visibility = View.VISIBLE
        mBinding?.tvPayUser?.text = merchantMsg.pay_user
        if (!merchantMsg.pay_user_headpic.isNullOrEmpty()) ImageLoaderManager
            .newBuilder(_mActivity).setUrl(merchantMsg.pay_user_headpic)
            .setFadeDuration(R.drawable.default_head)
            .setPriority(R.drawable.default_head).into(mBinding?.ivPayUser)
        when (payStatus) {
            2 -> {
                mBinding?.tvPayStatus?.text = "¥ ${merchantMsg.pay_amount} 元"
            }
            3 -> {
                batchNo = merchantMsg.batch_no
                mBinding?.tvPayStatus?.text = "支付中..."
            }
            4 -> {
                mBinding?.tvPayStatus?.text = "取消支付"
            }
            5 -> {
                mBinding?.tvPayStatus?.text = "取消支付"
            }
        }
    }

    /**
     * Affects only this activity's window; clearing the flag lets the system screen timeout apply
     * again.
     */
    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        _mActivity.window.run {
            if (keepScreenOn) {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    /**
     * 设置当前窗口亮度
     *
     * @param screenBrightness 值为0到1.0，-1 表示恢复默认亮度
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        val window = _mActivity.window
        val layoutParams = window.attributes
        layoutParams.screenBrightness = screenBrightness
        window.attributes = layoutParams
    }

    override fun onInvisible() {
        super.onInvisible()
        setKeepScreenOn(false)
        // Restores both window settings changed in onVisible.
        setScreenBrightness(-1F)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setScreenBrightness(-1F)
        // Unregisters the subscriber registered in initData so events stop reaching a fragment
        // without a view. Keep-screen-on is not cleared here.
        EventBus.getDefault().unregister(this)
    }

    companion object
}
