/*
 * Shows a QR code built from the "content" extra, with the app logo drawn over it, next to the
 * "name" extra, and shares a snapshot of that panel to a chat session or to friends. On creation
 * it asks for storage permissions, creating the poster folders once they are granted, and then
 * deletes the poster folder and everything in it. Each share button captures the panel as a
 * bitmap, writes it as a temporary JPEG and hands it to Luban. The compressed file's path arrives
 * through an OnPosterSavedListener, which calls the matching SharedUtils method. ShareSuccess
 * events are shown as toasts.
 */
package com.tordatec.gzhc.fm.fans

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.DialogFansShareBinding
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.DeviceUtils
import com.tordatec.gzhc.fm.utils.SharedUtils
import com.tordatec.gzhc.fm.wxapi.ShareSuccess
import com.tordatec.network.toast.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import org.greenrobot.eventbus.Subscribe
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FansShareDialogUI : BaseDataBingActivity<DialogFansShareBinding?>() {
    interface OnPosterSavedListener {
        fun onPosterSaved(filePath: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        AndPermission.with(this).runtime().permission(permissions).onGranted(object : Action<List<String>> {
            override fun onAction(data: List<String>) {
                createPosterDirs()
            }
        }).onDenied(object : Action<List<String>> {
            override fun onAction(permissions: List<String>) { // Handle denied permissions
                // Permanently denied permissions can no longer be requested, so the user is
                // offered the app settings screen; otherwise a toast says posters cannot be saved.
                if (AndPermission.hasAlwaysDeniedPermission(this@FansShareDialogUI, permissions)) {
                    QMUIDialog.MessageDialogBuilder(this@FansShareDialogUI)
                            .setTitle("温馨提示")
                            .setMessage("由于您拒绝了存储权限，您将不能正常使用保存功能,是否去设置手动开启")
                            .addAction("去设置", object : QMUIDialogAction.ActionListener {
                                public override fun onClick(dialog: QMUIDialog, index: Int) {
                                    DeviceUtils.openAppSettings(this@FansShareDialogUI)
                                    dialog.dismiss()
                                }
                            })
                            .addAction("取消", DismissAction)
                            .create().show()
                } else {
                    ToastUtils.show(this@FansShareDialogUI, "您拒绝了存储权限,将不能保存海报", true)
                }
            }
        }).start()
        // Runs right after start() returns, so the poster folder is removed whatever the
        // permission outcome; compressAndSave creates it again when a poster is made.
        clearPosterCache()

        mBinding!!.ivClose.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                finish()
            }
        })

        showQrCodeAndName()
        mBinding!!.llShareSession.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                shareSessionPoster()
            }
        })
        mBinding!!.llShareFriends.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                shareFriendsPoster()
            }
        })
    }

    private fun createPosterDirs() {
        // mkdir creates only one level, so the root must exist before the poster subfolder can be
        // made; failures are ignored.
        val rootDir = File(AppStorage.getRootDir())
        if (!rootDir.exists()) {
            rootDir.mkdir()
        }
        val posterDir = File(AppStorage.getRootDir() + "/poster")
        if (!posterDir.exists()) {
            posterDir.mkdir()
        }
    }


    /**
     * The listener shares once compression finishes. The returned file is null unless a compressed
     * file of the same name already exists, and the listener does not receive that one.
     */
    private fun shareFriendsPoster() {
        val poster = renderAndSavePoster(object : OnPosterSavedListener {
            public override fun onPosterSaved(filePath: String) {
                SharedUtils.getInstance(this@FansShareDialogUI).shareToFriends(this@FansShareDialogUI, "", filePath, "")
            }
        }, 18)
        if (poster != null) {
            SharedUtils.getInstance(this@FansShareDialogUI).shareToFriends(this@FansShareDialogUI, "", poster.path, "")
        }
    }


    /**
     * Same flow as shareFriendsPoster, but both the listener and the fallback call go to
     * SharedUtils.shareToSession.
     */
    private fun shareSessionPoster() {
        val poster = renderAndSavePoster(object : OnPosterSavedListener {
            public override fun onPosterSaved(filePath: String) {
                SharedUtils.getInstance(this@FansShareDialogUI).shareToSession(this@FansShareDialogUI, "", filePath, "")
            }
        }, 18)
        if (poster != null) {
            SharedUtils.getInstance(this@FansShareDialogUI).shareToSession(this@FansShareDialogUI, "", poster.path, "")
        }
    }

    /**
     * Only the llShareQrcode view becomes the poster; requestCode passes through to
     * compressAndSave unchanged.
     */
    private fun renderAndSavePoster(listener: OnPosterSavedListener, requestCode: Int): File? {
        val shareView = mBinding!!.llShareQrcode
        val bitmap: Bitmap = DeviceUtils.captureView(shareView)
        return compressAndSave(this, bitmap, "posterCard", listener, requestCode)
    }


    private fun clearPosterCache() {
        deleteRecursively(File(AppStorage.getRootDir() + "/poster"))
    }


    /**
     * Deletes depth-first: files go first, then each directory once it is emptied. A path that is
     * neither a file nor a directory, such as one that does not exist, is left alone. If listFiles
     * returns null, the directory is deleted directly, which succeeds only if it is empty.
     */
    protected fun deleteRecursively(file: File) {
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val fileList = file.listFiles()
            if (fileList == null || fileList.size == 0) {
                file.delete()
                return
            }
            for (f in fileList) {
                deleteRecursively(f)
            }
            file.delete()
        }
    }

    /**
     * Writes the bitmap to "<name>.jpg", then compresses it asynchronously. The result reaches the
     * listener. The return value is null unless a compressed file of the same name already exists.
     */
    private fun compressAndSave(
            context: Context,
            bitmap: Bitmap,
            name: String,
            listener: OnPosterSavedListener,
            requestCode: Int
    ): File? {
        val file = File(AppStorage.getRootDir() + "/poster")
        if (!file.exists()) {
            file.mkdir()
        }
        // The name embeds the current millisecond, for example posterCardcompress<millis>.jpg, so
        // a new call rarely matches an existing file.
        val compressName = name + "compress" + System.currentTimeMillis() + ".jpg"
        val compressFile = File(file, compressName)
        if (compressFile.exists()) {
            // Both share paths pass 18, so this toast appears only for callers that pass 17.
            if (requestCode == 17) {
                ToastUtils.show(FmApp.instance, "分享海报已保存")
            }
            return compressFile
        }
        // The uncompressed source is always "<name>.jpg", so each call overwrites the previous
        // capture in the poster folder.
        val tempName = "$name.jpg"
        val tempFile = File(file, tempName)
        try {
            val out = FileOutputStream(tempFile)
            // Quality 100 gives Luban a full-quality input; Luban does the size reduction
            // afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()

            // Compression runs asynchronously; its result reaches the listener
            Luban.with(context.applicationContext)
                    .load(tempFile)
                    .setTargetDir(file.path)
                    .ignoreBy(70)
                    .setRenameListener(PosterNameFilter(tempName))
                    .setCompressListener(object : OnCompressListener {
                        public override fun onStart() {
                        }

                        // The output goes to the poster folder under the name PosterNameFilter
                        // gives it, and that path is passed on; a null file reaches the listener
                        // as the text "null".
                        public override fun onSuccess(poster: File?) {
                            listener.onPosterSaved(poster?.path.toString())
                        }

                        // On failure the listener is never called.
                        public override fun onError(e: Throwable?) {
                            ToastUtils.show(FmApp.instance, "海报生成失败")
                        }
                    }).launch()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            ToastUtils.show(FmApp.instance, "海报生成失败")
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.show(FmApp.instance, "海报生成失败")
        }
        // A newly compressed poster is delivered through the listener only.
        return null
    }

    private fun showQrCodeAndName() {
        // getStringExtra gives null for an extra that is absent.
        val name = intent.getStringExtra("name")
        val content = intent.getStringExtra("content")
        // onCreate already runs on the UI thread, where runOnUiThread runs the block at once, so
        // QR encoding happens synchronously during creation.
        runOnUiThread(object : Runnable {
            public override fun run() {
                // Encodes a 600-pixel black QR code with the logo resource drawn over it.
                val bitmap = QRCodeEncoder.syncEncodeQRCode(content, 600, Color.BLACK, BitmapFactory.decodeResource(resources, R.drawable.logo))
                mBinding!!.ivQrcode.setImageBitmap(bitmap)
            }
        })
        mBinding!!.tvName.setText(name)
    }

    /**
     * Shows each ShareSuccess event's tips as a toast; EventBus delivers these events only while
     * this object is registered.
     */
    @Subscribe
    public fun onLocationArrived(event: ShareSuccess) {
        ToastUtils.show(FmApp.instance, event.tips)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fans_share
    }

    companion object
}
