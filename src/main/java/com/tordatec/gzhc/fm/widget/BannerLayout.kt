/*
 * Wraps a ViewPager. setViewUrls installs an adapter that creates one ImageView per url, loads it
 * with Glide and reports taps by position through the listener.
 */
package com.tordatec.gzhc.fm.widget

import android.app.Activity
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tordatec.gzhc.fm.R

/** A pager of images loaded from urls; a tap on one reports its position. */
class BannerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * FrameLayout's default layout parameters make the pager fill the frame.
     */
    private val pager = ViewPager(context).also { addView(it) }
    private var listener: OnBannerItemClickListener? = null

    /** titles are not shown. */
    fun setViewUrls(activity: Activity, urls: List<String>?, titles: List<String>?) {
        // Null urls give an empty pager.
        val list = urls.orEmpty()
        // Each call installs a new adapter, replacing the previous pages.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            // The page object is the ImageView itself, so identity marks which view belongs to
            // which page.
            override fun isViewFromObject(view: View, any: Any) = view === any
            // Removes a page's view when the pager drops it out of its kept range.
            override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)
            override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(activity).also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                // position is captured per page, while listener is read at tap time, so a listener
                // set after setViewUrls still receives the taps.
                it.setOnClickListener { listener?.onItemClick(position) }
                container.addView(it)
                // Glide is tied to the activity's lifecycle and shows default_img until the image
                // loads.
                Glide.with(activity).load(list[position]).apply(RequestOptions.placeholderOf(R.drawable.default_img)).into(it)
            }
        }
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener?) {
        this.listener = listener
    }
}
