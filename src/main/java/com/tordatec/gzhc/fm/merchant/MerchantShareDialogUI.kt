/*
 * Shows a share sheet for a merchant or a goods item, with its image, QR code and title. It offers
 * two ways to share. The first downloads the image, makes a thumbnail and sends a WeChat
 * mini-program card. The second captures the QR card layout as a JPEG, compresses it with Luban
 * and passes its path to SharedUtils. onCreate must read the intent extras before bindData or any
 * click handler runs, because those all use the share fields. Every file goes into the share
 * folder under the AppStorage root, which is emptied each time the screen opens.
 */
package com.tordatec.gzhc.fm.merchant

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ShareDialogBinding
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.SharedUtils
import com.tordatec.gzhc.fm.wxapi.ShareSuccess
import com.tordatec.imageloder.callback.LoadCallback
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.imageloder.utils.ImageDownloader
import com.tordatec.network.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

class MerchantShareDialogUI: BaseDataBingActivity<ShareDialogBinding>(){

    companion object {

    }

    /**
     * Fallback for the "type" extra; any value other than goodsType builds a merchant home path.
     */
    private val defaultType = 1

    val goodsType = 2

    private var shareType = defaultType

    // the "type" extra a goods share passes (ExchangeDetailFragment)
    fun shareType() = goodsType

    /**
     * Filled from the intent in onCreate; used as the goodsId or merchantId query value in the
     * mini-program path.
     */
    private var shareId = ""

    private var shareTitle = ""

    private var imageUrl = ""

    private var qrcodeUrl = ""

    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * The permission request is asynchronous, so the cache clearing and field setup below run
     * before the user answers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The share folders are created only when storage access is granted; if it is denied,
        // later file writes can fail.
        AndPermission.with(this)
            .runtime().permission(*permissions)
            .onGranted(Action<List<String>> { data: List<String> ->
                createShareDirs()
            }).onDenied(Action<List<String>> { permissions: List<String> ->
                if (AndPermission.hasAlwaysDeniedPermission(this@MerchantShareDialogUI, permissions)) {
                    // Offered only when the denial is permanent, since the runtime prompt can no
                    // longer be shown; "去设置" opens this app's system settings.
                    com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this@MerchantShareDialogUI).setTitle("温馨提示").setMessage("由于您拒绝了存储权限，您将不能使用保存海报,是否去设置手动开启").addAction("去设置") { dialog, index ->
                        DeviceUtils.openAppSettings(this@MerchantShareDialogUI)
                        dialog.dismiss()
                    }.addAction("取消") { dialog, index ->
                        dialog.dismiss()
                    }.create().show()
                } else {
                    ToastUtils.instance.show(this@MerchantShareDialogUI, "您拒绝了存储权限,将不能保存海报", true)
                }
            }).start()

        //开始清理缓存
        clearPosterCache()

        // Each string extra is asserted non-null, so a caller that leaves out id, name, img or
        // qrcode crashes here.
        shareType = intent.getIntExtra("type", defaultType)
        shareId = intent.getStringExtra("id")!!
        shareTitle = intent.getStringExtra("name")!!
        imageUrl = intent.getStringExtra("img")!!
        qrcodeUrl = intent.getStringExtra("qrcode")!!

        mBinding?.tvCancel?.setOnClickListener {
            finish()
        }

        bindData()

        // The WeChat card reads shareType, shareId and shareTitle, which are already set by this
        // point.
        mBinding?.llWxfShare?.setOnClickListener {
            downloadShareImage()
        }

        mBinding?.llTimeLine?.setOnClickListener {
            sharePoster()
        }

    }

    /**
     * An empty URL skips loading, so the view keeps whatever its layout shows.
     */
    private fun bindData() {
        if (imageUrl.isNotEmpty()){
            ImageLoaderManager.instance.newBuilder(this)//
                .setUrl(imageUrl)//
                .setFadeDuration(R.drawable.drawable_grey)//
                .setPriority(R.drawable.default_img)//
                .into(mBinding?.ivImg)
        }
        if (qrcodeUrl.isNotEmpty()){
            ImageLoaderManager.instance.newBuilder(this)//
                .setUrl(qrcodeUrl)//
                .setFadeDuration(R.drawable.drawable_grey)//
                .setPriority(R.drawable.default_img)//
                .into(mBinding?.ivQrcode)
        }

        mBinding?.tvTitle?.text = shareTitle
    }

    /**
     * mkdir creates only the last path segment, so the root must exist before share can be made
     * inside it.
     */
    private fun createShareDirs() {
        val rootDir = File(AppStorage.getRootDir())
        if (!rootDir.exists()){
            rootDir.mkdir()
        }
        val shareDir = File(AppStorage.getRootDir()+ "/share")
        if (!shareDir.exists()){
            shareDir.mkdir()
        }
    }

    /**
     * Request code 0x12 (18) is not 17, so the "saved" toast in saveAndCompressPoster never shows
     * on this path.
     */
    private fun sharePoster(){
        val posterFile = captureQrcodeCard(object : PathCallback{
            override fun onPathReady(path: String) {
                SharedUtils.get(this@MerchantShareDialogUI).share(this@MerchantShareDialogUI,"",path,"")
            }
        },0x12)
        // The returned file is null while a new compression runs;
        // the new result arrives through onPathReady.
        if (posterFile != null ){
            SharedUtils.get(this@MerchantShareDialogUI).share(this@MerchantShareDialogUI,"",posterFile.path,"")
        }
    }

    /**
     * The image is saved into the share folder as well; both callbacks send a card, using the
     * launcher icon when the download fails.
     */
    private fun downloadShareImage(){
        ImageLoaderManager.instance.setDownloadService(
            ImageDownloader(this, imageUrl, false,
                AppStorage.getRootDir()+ "/share",
                object : LoadCallback {
                    override fun onSuccess(bitmap: Bitmap, file: File) {
                        shareToWeChat(scaleToThumb(bitmap))
                    }

                    override fun onError() {
                        shareToWeChat(loadDefaultThumb())
                    }
                }))
    }

    /**
     * The title comes from the intent. The description and thumbnail are fixed or computed here,
     * and the transaction tag is "webpage" plus the current millis.
     */
    private fun shareToWeChat(thumbData: ByteArray) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        val webpage = WXMiniProgramObject().apply {
            webpageUrl = "http://www.qq.com"
            miniprogramType = 0
            userName = "YOUR_MINI_PROGRAM_ID"
            // For example, type 2 with id "5" gives /pages/shop/goods/detail/main?goodsId=5; type
            // 1 gives the merchant home path.
            if (shareType == goodsType){
                path = "/pages/shop/goods/detail/main?goodsId=$shareId"
            } else {
                path = "/pages/merchant/home/main?merchantId=$shareId"
            }
            Logger.d(path)
        }

        // 用WXMiniProgramObject对象初始化一个WXMediaMessage对象，填写标题、描述
        val message = WXMediaMessage(webpage)
        message.title = shareTitle
        message.description = "示例应用"
        message.thumbData = thumbData
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = message
        req.scene = 0
        wxApi.sendReq(req)
    }

    /**
     * Carries the final poster path once Luban finishes, or the uncompressed file if compression
     * fails.
     */
    interface PathCallback {
        fun onPathReady(path:String)
    }

    private fun captureQrcodeCard(callback:PathCallback, requestCode : Int):File?{
        // Throws if the binding is null; the card must be laid out, because the capture copies
        // what is on screen.
        val layout = mBinding?.llShareQrcode!!
        var qrcodeCard = DeviceUtils.captureView(layout)
        return saveAndCompressPoster(this,qrcodeCard,"posterCard",callback, requestCode)

    }

    private fun clearPosterCache() {
        // 清除App保存的海报数据及缓存
        File(AppStorage.getRootDir() + "/share").listFiles()?.forEach { deleteRecursively(it) }
    }

    /**
     * Children are removed first, since File.delete fails on a directory that is not empty.
     */
    protected fun deleteRecursively(f: File) {
        if (f.isFile) {
            f.delete()
        } else if (f.isDirectory) {
            val files = f.listFiles()
            if (files != null) {
                for (item in files) {
                    deleteRecursively(item)
                }
            }
            f.delete()
        }
    }

    /**
     * Writes the captured bitmap to cardName.jpg, overwriting any earlier capture, and then starts
     * Luban on that file.
     */
    private fun saveAndCompressPoster(context: Context,bitmap: Bitmap, cardName : String, callback: PathCallback, requestCode: Int ) : File?{

        val posterDir = File(AppStorage.getRootDir()+ "/share")
        if (!posterDir.exists()){
            posterDir.mkdir()
        }

        // The timestamp makes the name different on each call, so the exists check only returns a
        // file when two calls land in the same millisecond.
        val compressName = "${cardName}_compress_${System.currentTimeMillis()}.jpg"

        val compressPosterFile = File(posterDir, compressName)


        if (compressPosterFile.exists()){
            if (requestCode == 17){
                ToastUtils.instance.show(this,"分享海报已保存")
            }
            return compressPosterFile
        }

        val posterName = "${cardName}.jpg"
        val originPosterFile = File(posterDir, posterName)

        try {
            val fos = FileOutputStream(originPosterFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            // Luban compresses on a background thread, so its result arrives only after this
            // method has returned.
            Luban.with(context.applicationContext)
                .load(originPosterFile)
                .setTargetDir(posterDir.path)
                .ignoreBy(70)
                .setRenameListener(object : OnRenameListener {
                    override fun rename(filePath: String?): String {
                        // For cardName "posterCard" this gives compress_<millis>posterCard.jpg
                        // inside posterDir.
                        return "compress_${System.currentTimeMillis()}$posterName"
                    }
                })
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {

                    }

                    override fun onSuccess(file: File?) {
                        // If Luban passes a null file, the path becomes the text "null".
                        callback.onPathReady(file?.path.toString())
                    }

                    override fun onError(e: Throwable?) {
                        // Falls back to the full-quality original so the share still happens.
                        callback.onPathReady(originPosterFile.path)
                    }

                }).launch()

        } catch (e: FileNotFoundException) {
            // If writing fails, no compression starts and no callback fires, so nothing is shared.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // A newly compressed poster is delivered through the callback only.
        return null
    }

    /**
     * Shows the tips text carried by a ShareSuccess event posted on EventBus.
     */
    @Subscribe
    fun onLocationArrived(event:ShareSuccess) {
        ToastUtils.instance.show(this,event.tips)
    }

    private fun scaleToThumb(bitmap: Bitmap) : ByteArray{
        // WeChat thumbnails must be small; 140×140 PNG keeps thumbData compact whatever the source
        // size.
        val result = Bitmap.createScaledBitmap(bitmap, 140, 140, true)
        val thumbBitmap = compressToPng(result,true)
        // The source is recycled here, and the scaled copy is recycled inside compressToPng, so
        // neither bitmap can be used afterwards.
        bitmap.recycle()

        return thumbBitmap
    }

    private fun compressToPng(bmp: Bitmap, checkRecycled : Boolean): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        // When true, the bitmap is recycled right after encoding; callers must not draw it again.
        if (checkRecycled) {
            bmp.recycle()
        }
        val byteArray = byteArrayOutputStream.toByteArray()
        try {
            byteArrayOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return byteArray
    }

    /**
     * 加载默认图片生成缩略图并压缩
     * @return
     */
    private fun loadDefaultThumb(): ByteArray{
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        return scaleToThumb(bitmap)
    }

    // 生成微信请求的唯一标识：类型前缀加当前时间戳
    private fun buildTransaction(type: String): String {
        // For example, type "webpage" at millis 1234 gives "webpage1234"; an empty type gives just
        // "1234".
        return if (type.isEmpty()) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    override fun getLayoutId(): Int = R.layout.dialog_merchant_share
}
