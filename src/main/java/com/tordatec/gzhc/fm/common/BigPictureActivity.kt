/*
 * Full-screen image viewer that reads a "urls" list and a "pos" index from the starting intent and
 * pages through the images, starting at pos. A shared loading view is shown and then hidden after
 * 600 ms delays, once in onCreate and once for each page built. Each page is a TouchImageView
 * filled by ImageLoaderManager, and tapping it finishes the activity. With a null or empty list no
 * adapter is set.
 */
package com.tordatec.gzhc.fm.common

import android.os.Bundle
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tordatec.baselib.activity.BaseDataBingActivity
import com.tordatec.baselib.utils.DensityUtils
import com.tordatec.baselib.utils.StatusBarUtils
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.binding.ImagePreviewBindingBase
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.ChrysanthemumLoadingView
import com.tordatec.gzhc.fm.widget.HackyViewPager
import com.tordatec.gzhc.fm.widget.TouchImageView
import com.tordatec.imageloder.manager.ImageLoaderManager

class BigPictureActivity : BaseDataBingActivity<ImagePreviewBindingBase>() {

    private lateinit var viewPager: HackyViewPager
    private lateinit var loadingView: ChrysanthemumLoadingView
    /**
     * Index of the first page shown, from the "pos" extra, default 0.
     */
    private var position: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_picture_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setColor(this, ResourceHelper.getColor(R.color.white))
        loadingView = findViewById<ChrysanthemumLoadingView>(R.id.loading) as ChrysanthemumLoadingView
        // Throws if the binding or its pager is null.
        viewPager = getBinding()?.pager!!
        position = intent.getIntExtra("pos", 0)
        val urls = intent.getStringArrayListExtra("urls")
        if(!urls.isNullOrEmpty()){
            loadingView.setVisibility(View.VISIBLE)
            // After 600 ms the spinner is hidden and the pager revealed, unless the activity is
            // already finishing.
            Handler().postDelayed({ if (!isFinishing) {
                loadingView.setVisibility(View.GONE)
                viewPager.setVisibility(View.VISIBLE)
            } }, 600)
            viewPager.adapter = SamplePagerAdapter(urls)
            // Set after the adapter so the pager knows the page count; ViewPager clamps an index
            // past the last page.
            viewPager.currentItem = position
        }

    }

    inner class SamplePagerAdapter(val urls: List<String>) : PagerAdapter() {
        override fun getCount(): Int {
            return urls.size
        }
        /**
         * Each page object is the view returned by createPage, so an identity check is enough.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return createPage(container, position)
        }
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
        /**
         * The ViewPager calls this for neighbouring pages as well, so several 600 ms delays can
         * overlap on the shared loading view.
         */
        fun createPage(container: ViewGroup, position: Int): View {
            val imageView = TouchImageView(mContext)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                     DensityUtils.dp2px(FmApp.getInstance(), 350))
            params.gravity = Gravity.CENTER
            // addView below supplies MATCH_PARENT params, which replace these 350dp params.
            imageView.setLayoutParams(params)
            loadingView.setVisibility(View.VISIBLE)
            Handler().postDelayed({ if (!isFinishing) {
                loadingView.setVisibility(View.GONE)
                // The image request starts only after the delay, showing a grey placeholder and
                // the default image on error.
                ImageLoaderManager.newBuilder(mContext)
                        .setUrl(urls[position])
                        .placeholder(R.drawable.drawable_grey)
                        .error(R.drawable.default_img)
                        .into(imageView)
            } }, 600)
            val pageParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(imageView, pageParams)

            imageView.setOnClickListener { finish() }
            return imageView
        }
    }
}
