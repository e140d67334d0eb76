/*
 * Shows the current user's display name and a QR code built from a merchant id, under a top bar
 * whose back button pops the fragment. newInstance puts the id into the arguments. initData then
 * loads the user from the local DAO and reads the id, and it does both before calling setupViews,
 * because setupViews reads both fields.
 */
package com.tordatec.gzhc.fm.merchant

import android.graphics.Color
import android.os.Bundle
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.QrCodeBinding
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.lzy.okgo.utils.HttpUtils

class AddSalesmanFragment : BaseFFragment<QrCodeBinding>() {
    private var user: User? = null

    companion object {
    }

    /**
     * A member function, not a companion one, so it is called on an existing instance to build a
     * new fragment carrying merchant_id.
     */
    fun newInstance(merchantId: String): AddSalesmanFragment {
        val bundle = Bundle()
        bundle.putString("merchant_id", merchantId)
        val fragment = AddSalesmanFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The user is looked up by the stored account id and may be null; the name fallback below
        // then ends at a null phone.
        this.user = UserDaoUtils.getInstance(FmApp.instance).queryUserByQueryBuilder(AppStorage.getAccountId())
        // arguments!! throws if the fragment was made without arguments; a missing key yields an
        // empty id.
        this.merchantId = arguments!!.getString("merchant_id", "")
        setupViews()
    }

    private var merchantId = ""

    override fun setupStatusBar() {
        super.setupStatusBar()
        // Uses the primary colour for the status bar and switches it to dark mode.
        StatusBarUtils.setColor(_mActivity, ResourceHelper.getColor(R.color.colorPrimary))
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(_mActivity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_salesman
    }

    private fun setupViews() {
        //设置顶部栏
        binding()?.topBar?.addLeftImageButton(R.drawable.icon_back_white, R.id.iv_icon)?.setOnClickListener { pop() }
        binding()?.topBar?.setTitle("添加店员")

        val loader = ImageLoaderManager
        val userToUse = user
        val nameTextView = binding()?.nameView
        // Display name priority is nickname, then name, then phone. For example, an empty nickname
        // and the name "A" show "A".
        if (!userToUse?.nickname.isNullOrEmpty()) {
            nameTextView?.text = userToUse?.nickname
        } else if (!userToUse?.name.isNullOrEmpty()) {
            nameTextView?.text = userToUse?.name
        } else {
            nameTextView?.text = userToUse?.phone
        }
        // The encoding and setImageBitmap run in the block posted through HttpUtils.runOnUiThread.
        HttpUtils.runOnUiThread {
            // The QR content is the fixed prefix plus the id, so id "42" gives
            // "dxy.add.employee:42", drawn 600 pixels wide in black.
            val qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode("dxy.add.employee:$merchantId", 600, Color.BLACK)
            binding()?.qrCodeView?.setImageBitmap(qrCodeBitmap)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
