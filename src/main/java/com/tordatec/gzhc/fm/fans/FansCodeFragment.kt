/*
 * Shows two QR code pages for becoming a fan, one personal and one merchant, in a two-page
 * ViewPager kept in step with a two-button radio group in the title area. initView loads the
 * current user, parses the code info passed in the arguments and then builds the pager and top
 * bar. Each page is inflated and encoded once and then cached by position. The personal page also
 * supplies qrCodeUrl, which the share button and invite row send to FansShareDialogUI together
 * with the user's name or phone.
 */
package com.tordatec.gzhc.fm.fans

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.alibaba.fastjson.JSON
import com.tordatec.baselib.fragment.BaseFFragment
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.TabPagerBinding
import com.tordatec.gzhc.fm.dao.bean.User
import com.tordatec.gzhc.fm.dao.utils.UserDaoUtils
import com.tordatec.gzhc.fm.model.fans.FansInfo
import com.tordatec.gzhc.fm.query.AppStorage
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.network.toast.ToastUtils
import com.lzy.okgo.utils.HttpUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

/**
 * Must be created through newInstance, because initView reads the "info" argument with arguments!!
 * and would throw without it.
 */
class FansCodeFragment() : BaseFFragment<TabPagerBinding>() {

    private lateinit var user: User
    /**
     * Filled in initView from the JSON argument; all later reads go through safe calls.
     */
    private var codeBean: FansInfo.CodeBean? = null
    /**
     * Assigned only while the position 0 page is being built, and read by both share click
     * handlers.
     */
    private var qrCodeUrl: String? = null

    companion object {

        /**
         * Stores the raw JSON under "info", the key initView parses back into a CodeBean.
         */
        fun newInstance(codeInfo: String): FansCodeFragment {
            val args = Bundle()
            args.putString("info", codeInfo)
            val fragment = FansCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fans_code
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // user is lateinit, so the click handlers that read its name and phone depend on initView
        // having run first.
        user = UserDaoUtils.getInstance(FmApp.getInstance()).queryUserByQueryBuilder(AppStorage.accountId)
        codeBean = JSON.parseObject(arguments!!.getString("info",""), FansInfo.CodeBean::class.java)
        // setupViewPager calls setupTopBar before adding listeners, so shareButton already exists
        // when the page handlers toggle it.
        setupViewPager()
    }

    /**
     * Nullable because it is only assigned once setupTopBar adds the right image button.
     */
    private var shareButton: QMUIAlphaImageButton? = null
    private fun setupViewPager() {
        setupTopBar()
        with(mBinding!!) {
            vpContent.adapter = pagerAdapter
            vpContent.setCurrentItem(0, false)
            vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // A swipe to page 0 checks rbLeft, which fires the rgTitle listener; that sets
                // currentItem to 0, the page already showing, so the two listeners settle without
                // looping.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        shareButton?.visibility = View.VISIBLE
                        rbLeft.isChecked = true
                        rbLeft.setTextColor(ResourceHelper.getColor(R.color.black04))
                        rbRight.setTextColor(ResourceHelper.getColor(R.color.white))
                    } else {
                        shareButton?.visibility = View.GONE
                        rbRight.isChecked = true
                        rbLeft.setTextColor(ResourceHelper.getColor(R.color.white))
                        rbRight.setTextColor(ResourceHelper.getColor(R.color.black04))
                    }
                }

            })
            // A tap sets currentItem, which fires onPageSelected; that re-checks the button
            // already checked, so no further change event follows.
            rgTitle.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == rbLeft.id) {
                    shareButton?.visibility = View.VISIBLE
                    vpContent.currentItem = 0
                    rbLeft.setTextColor(ResourceHelper.getColor(R.color.black04))
                    rbRight.setTextColor(ResourceHelper.getColor(R.color.white))
                } else {
                    shareButton?.visibility = View.GONE
                    vpContent.currentItem = 1
                    rbLeft.setTextColor(ResourceHelper.getColor(R.color.white))
                    rbRight.setTextColor(ResourceHelper.getColor(R.color.black04))
                }
            }
        }
    }

    private fun setupTopBar() {
        with(mBinding!!.titleBar) {
            setTitle("蝶粉码")
            addLeftBackImageButton().setOnClickListener {
                pop()
            }
            shareButton = addRightImageButton(R.drawable.icon_share, R.id.right_btn)
            shareButton?.setOnClickListener {
                // Falls back to the phone number when the name is null or empty.
                val name = if (user.name.isNullOrEmpty()) user.phone else user.name
                startActivity(Intent(this@FansCodeFragment.context,FansShareDialogUI::class.java)
                        .putExtra("name",name)
                        .putExtra("content", qrCodeUrl)
                )
            }
        }
    }

    /**
     * Holds each page's view by position, so a page the pager removes and later asks for again is
     * reused with its bitmap and listeners instead of being inflated and encoded again.
     */
    private val viewCache = HashMap<Int, View>()

    private val pagerAdapter: PagerAdapter = object : PagerAdapter() {

        override fun getCount(): Int {
            // Position 0 is the personal page and position 1 the merchant page, matching rbLeft
            // and rbRight.
            return 2
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = createPageView(position)
            // -1 is MATCH_PARENT, so the page fills the pager in both directions.
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The view leaves the container but stays in viewCache for reuse.
            container.removeView(`object` as View)
        }
    }

    @SuppressLint("InflateParams")
    private fun createPageView(position: Int): View {
        var view = viewCache[position]
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.item_fans_code_layout, null)
            // The !! assertions require item_fans_code_layout to contain every one of these ids.
            val qrCode: ImageView = view.findViewById<ImageView>(R.id.qr_code)!!
            val tvCodeTip: TextView = view.findViewById<TextView>(R.id.tv_code_tip)!!
            val tvInviteCode: TextView = view.findViewById<TextView>(R.id.tv_invite_code)!!
            val llInvite: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_invite)!!
            val tvCopyInviteCode: TextView = view.findViewById<TextView>(R.id.tv_copy_invite_code)!!
            val tvExplain: TextView = view.findViewById<TextView>(R.id.tv_explain)!!

            if (position == 0) {

                tvInviteCode.text = codeBean?.personal?.code
                llInvite.visibility = View.VISIBLE
                tvExplain.text = ResourceHelper.getString(R.string.fans_personal_explain)
                tvCodeTip.text = "用微信扫一扫二维码图案，成为蝶粉"
                // The bitmap is built in a Runnable handed to HttpUtils.runOnUiThread, and
                // qrCodeUrl is set in the same Runnable, so it stays null until that Runnable has
                // run.
                HttpUtils.runOnUiThread(Runnable {
                    val personalCodeUrl = codeBean?.personal?.qrcode
                    // Encodes the personal qrcode string at a size of 600, in black, with the logo
                    // drawable passed as the centre image.
                    val bitmap = QRCodeEncoder.syncEncodeQRCode(personalCodeUrl, 600, Color.BLACK,  //中心是否加logo
                            BitmapFactory.decodeResource(resources, R.drawable.logo))
                    qrCodeUrl =codeBean?.personal?.qrcode
                    qrCode.setImageBitmap(bitmap)
                })
            } else if (position == 1) {
                tvInviteCode.text = codeBean?.merchant?.code
                // Hiding llInvite here means its share click can only be reached from the personal
                // page.
                llInvite.visibility = View.GONE
                tvExplain.text = ResourceHelper.getString(R.string.fans_merchant_explain)
                tvCodeTip.text = "用付嘛扫一扫二维码图案，成为蝶粉商家"
                HttpUtils.runOnUiThread(Runnable {
                    val code = codeBean?.merchant?.code
                    // The merchant QR encodes the merchant code with ".4" appended, so a code
                    // "ABC" becomes "ABC.4".
                    val bitmap = QRCodeEncoder.syncEncodeQRCode("$code.4", 600, Color.BLACK,  //中心是否加logo
                            BitmapFactory.decodeResource(resources, R.drawable.logo))
                    qrCode.setImageBitmap(bitmap)
                })
            }
            // Starts the same share dialog as the top bar button, with the same name fallback and
            // qrCodeUrl.
            with(llInvite) {
                setOnClickListener {
                    val name = if (user.name.isNullOrEmpty()) user.phone else user.name
                    startActivity(Intent(this@FansCodeFragment.context,FansShareDialogUI::class.java)
                            .putExtra("name",name)
                            .putExtra("content", qrCodeUrl)
                    )
                }
            }
            // Each page gets its own listener bound to that page's invite code text.
            tvCopyInviteCode.setOnClickListener(CopyClickListener(tvInviteCode))
            // The !! is needed only because view is a var; it was just inflated above.
            viewCache[position] = view!!

        }
        return view
    }

    /**
     * Reads the TextView's text at click time, so it copies whatever code the page shows then.
     */
    private class CopyClickListener(private val textView: TextView) : View.OnClickListener {
        override fun onClick(v: View) {
            // Uses the application instance for both the clipboard service and the toast, not the
            // fragment's context.
            val cm = FmApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.text = textView.text
            ToastUtils.show(FmApp.getInstance(), "已复制到粘贴板")
        }
    }
}
