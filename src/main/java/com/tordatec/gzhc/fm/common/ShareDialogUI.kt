/*
 * Shows a QR code poster built from the intent's "content" extra and lets the user share a
 * screenshot of it to WeChat friends or Moments. On creation the activity requests storage
 * permissions, creating the poster folder once they are granted. It also deletes posters left from
 * earlier visits and renders the QR code. A share captures layoutRoot to a bitmap, writes it as a
 * JPEG in the poster folder and compresses it with Luban. The compressed path then reaches
 * SharedUtils through a PosterSavedCallback. onLocationArrived shows the tips of any ShareSuccess
 * event it receives.
 */
package com.tordatec.gzhc.fm.common

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.PhotoPreviewBinding
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.utils.SharedUtils
import com.tordatec.gzhc.fm.wxapi.ShareSuccess
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

/**
 * @description 分享二维码海报
 */
class ShareDialogUI : BaseDataBingActivity<PhotoPreviewBinding>() {

    /**
     * The values 0 and 1 are stored as bottom-sheet item tags and read back from itemView.tag to
     * decide which share target was tapped.
     */
    private var wechatTag: Int = 0
    private val momentsTag: Int = 1
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The permission request completes asynchronously; the steps after start() run without
        // waiting for the user's answer.
        AndPermission.with(this).runtime().permission(storagePermissions).onGranted(object : Action<List<String>> {
            override fun onAction(data: List<String>?) {
                createPosterDir()
            }

        }).onDenied(object : Action<List<String>> {
            override fun onAction(data: List<String>?) {
                // Only when the user has permanently refused does a dialog offer the app settings
                // screen; an ordinary refusal just shows a toast.
                if (AndPermission.hasAlwaysDeniedPermission(this@ShareDialogUI, data)) {
                    QMUIDialog.MessageDialogBuilder(this@ShareDialogUI)
                            .setTitle("温馨提示")
                            .setMessage("由于您拒绝了存储权限，您不能使用保存功能,是否去设置手动开启")
                            .addAction("去设置", object : QMUIDialogAction.ActionListener {
                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    DeviceUtils.openAppSettings(this@ShareDialogUI)
                                    dialog.dismiss()
                                }
                            })
                            .addAction("取消", object : QMUIDialogAction.ActionListener {
                                override fun onClick(dialog: QMUIDialog, index: Int) {
                                    dialog.dismiss()
                                }
                            })
                            .create().show()
                } else {
                    ToastUtils.show(this@ShareDialogUI, "您拒绝了存储权限,不能保存海报", true)
                }
            }

        }).start()

        // Runs before any new poster is written, so the folder only gathers files made while this
        // screen is open; the folder is recreated later by createPosterDir or savePosterBitmap.
        clearOldPosters()

        mBinding?.ivFirst?.setOnClickListener {
            finish()
        }

        generateQrCode()

        mBinding?.ivSecond?.setOnClickListener {
            // The rapid-click guard is checked twice, once when opening the sheet and again on the
            // item tap, and each rejection shows the same re-click toast.
            if (!ClickGuard.isRapidClick()) {
                QMUIBottomSheet.BottomGridSheetBuilder(this@ShareDialogUI)
                        .addItem(R.drawable.icon_share_wechat,"微信好友",wechatTag,0)
                        .addItem(R.drawable.icon_share_common,"朋友圈",momentsTag,0)
                        .setOnSheetItemClickListener(object : QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {
                            override fun onClick(dialog: QMUIBottomSheet?, itemView: View?) {
                                dialog?.dismiss()
                                val tag = itemView?.tag as Int
                                if (tag == wechatTag) {
                                    if (!ClickGuard.isRapidClick()) {
                                        shareToWechat()
                                    } else {
                                        ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
                                    }
                                } else if (tag == momentsTag) {
                                    if (!ClickGuard.isRapidClick()) {
                                        shareToMoments()
                                    } else {
                                        ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
                                    }
                                }
                            }
                        }).build().show()
            } else {
                ToastUtils.show(FmApp.getInstance(), ResourceHelper.getString2(R.string.toast_reclick))
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_shareqr_invite
    }


    /**
     * @description 生成二维码
     */
    private fun generateQrCode() {
        val content = intent.getStringExtra("content")
        // Called from onCreate on the main thread, so runOnUiThread runs the block immediately and
        // the encoding happens synchronously there.
        runOnUiThread {
            // Encodes the content as a 600-pixel black QR code with the app logo drawn over it.
            val bitmap = QRCodeEncoder.syncEncodeQRCode(content, 600, Color.BLACK, BitmapFactory.decodeResource(resources, R.drawable.logo))
            mBinding?.ivThird?.setImageBitmap(bitmap)
        }
    }


    /**
     * @description 保存文件夹
     */
    private fun createPosterDir() {
        // mkdir creates only the last path level, so the root folder must exist before the poster
        // subfolder, which is why the two checks run in this order.
        val posterRoot = File(AppStorage.getRootDir())
        if (!posterRoot.exists()) {
            posterRoot.mkdir()
        }
        val posterFolder = File(AppStorage.getRootDir() + "/poster")
        if (!posterFolder.exists()) {
            posterFolder.mkdir()
        }
    }

    /**
     * @description 分享到朋友圈
     */
    private fun shareToMoments() {
        // The file is shared from one of two places: this callback after asynchronous compression,
        // or the let block below when an existing file is returned directly.
        val posterSavedCallback = object : ShareDialogUI.PosterSavedCallback {
            override fun onSaved(filePath: String) {
                SharedUtils.getInstance(mContext).shareImageToMoments(mContext, "", filePath, "")
            }
        }

        // Type 18 is passed, and only type 17 triggers the already-saved toast in
        // savePosterBitmap, so that toast never appears from this path.
        val posterFile = captureLayoutPoster(posterSavedCallback, 18)
        posterFile?.let {
            SharedUtils.getInstance(mContext).shareImageToMoments(mContext, "", posterFile.path, "")
        }


    }

    /**
     * @description 分享到微信
     */
    private fun shareToWechat() {
        val posterSavedCallback = object : ShareDialogUI.PosterSavedCallback {
            override fun onSaved(filePath: String) {
                SharedUtils.getInstance(mContext).shareImageToFriend(mContext, "", filePath, "")
            }
        }
        val posterFile = captureLayoutPoster(posterSavedCallback, 18)
        posterFile?.let {
            SharedUtils.getInstance(mContext).shareImageToFriend(mContext, "", posterFile.path, "")
        }

    }

    private fun captureLayoutPoster(callback: PosterSavedCallback, type: Int): File? {
        val posterLayout = mBinding?.layoutRoot
        // Captures the poster layout exactly as currently drawn, including the QR image set in
        // generateQrCode; the !! requires the binding to be attached.
        val bitmap = DeviceUtils.captureView(posterLayout!!)
        return savePosterBitmap(this@ShareDialogUI, bitmap, "posterCard", callback, type)
    }


    /**
     * 清理缓存的分享海报
     */
    private fun clearOldPosters() {
        val posterFolder = File(AppStorage.getRootDir() + "/poster")
        deleteRecursively(posterFolder)
    }

    /**
     * Deletes a file or directory and its contents recursively.
     *
     * @param file File to be deleted.
     */
    protected fun deleteRecursively(file: File) {
        // A path that does not exist is neither a file nor a directory, so nothing happens; this
        // covers the first visit, when no poster folder exists yet.
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val files = file.listFiles()
            // listFiles may return null on an I/O error; the directory is then deleted directly,
            // which only succeeds if it is empty.
            if (files == null || files.isEmpty()) {
                file.delete()
            } else {
                for (i in files.indices) {
                    deleteRecursively(files[i])
                }
                file.delete()
            }
        }
    }

    /**
     * @description 保存海报文件
     */
    private fun savePosterBitmap(context: Context, bitmap: Bitmap, posterName: String,callback: ShareDialogUI.PosterSavedCallback, shareType: Int): File? {
        val posterFile = File(AppStorage.getRootDir() + "/poster")
        if (!posterFile.exists()) {
            posterFile.mkdir()
        }

        //查询目标文件是否存在
        val targetPosterName = posterName + "_compress_" + System.currentTimeMillis() + ".jpg"
        val targetFile = File(posterFile, targetPosterName)
        if (targetFile.exists()) {
            //类型为17时提示已保存
            if (shareType == 17) {
                ToastUtils.show(FmApp.getInstance(), "分享海报已保存")
            }
            return targetFile
        }

        // The uncompressed JPEG uses a fixed name, so each share overwrites the previous
        // posterCard.jpg.
        val posterImageName = posterName + ".jpg"
        val posterImageFile = File(posterFile, posterImageName)
        var posterOutputStream: FileOutputStream? = null
        try {
            posterOutputStream = FileOutputStream(posterImageFile)
            // Written at full quality because Luban does the size reduction in the next step.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, posterOutputStream)
            posterOutputStream.flush()
            posterOutputStream.close()
            //压缩图片
            Luban.with(context.applicationContext).load(posterImageFile)
                    .setTargetDir(posterFile.path).ignoreBy(70)
                    .setRenameListener(object : OnRenameListener {
                        override fun rename(filePath: String?): String {
                            // Compressed output is named compress_<millis>posterCard.jpg inside
                            // the poster folder.
                            return "compress_" + System.currentTimeMillis() + posterImageName
                        }
                    }).setCompressListener(object : OnCompressListener {
                        override fun onSuccess(compressFile: File?) {
                            // launch() compresses off the calling thread, so this callback fires
                            // after savePosterBitmap has already returned null.
                            callback.onSaved(compressFile?.path.toString())
                        }

                        override fun onStart() {
                            //doNothing
                        }

                        override fun onError(e: Throwable?) {
                            ToastUtils.show(FmApp.getInstance(), "分享海报生成失败")
                        }
                    }).launch()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.show(FmApp.getInstance(), "分享海报生成失败")
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.show(FmApp.getInstance(), "分享海报生成失败")
        } finally {
            //doNothing
        }
        // A newly compressed poster is delivered through the callback only.
        return null
    }

    /**
     * Lets each share method choose its own SharedUtils call (friend or Moments) once the
     * asynchronous compression yields a file path.
     */
    interface PosterSavedCallback {
        fun onSaved(filePath: String)
    }

    @Subscribe
    fun onLocationArrived(event: ShareSuccess) {
        ToastUtils.show(this@ShareDialogUI, event.tips)
    }
}
