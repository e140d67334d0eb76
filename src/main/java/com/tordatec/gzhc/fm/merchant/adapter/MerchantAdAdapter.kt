/*
 * Lists a merchant's ads as swipeable cards showing an image, a status label and a delete action.
 * getItemView stores each row's data binding in the view tag, AdVM reads it back, and convert
 * fills the card from one MerchantAdResult. Tapping the revealed delete button asks the owning
 * MerchantAdListFragment to confirm deletion of that ad's id. AdVM also tells the swipe helper
 * which view slides and how far.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.baselib.utils.ClickGuard
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantAdBinding
import com.tordatec.gzhc.fm.merchant.MerchantAdListFragment
import com.tordatec.gzhc.fm.model.merchant.MerchantAdResult
import com.tordatec.gzhc.fm.utils.ResourceHelper
import com.tordatec.gzhc.fm.widget.weswipe.WeSwipeHelper
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.orhanobut.logger.Logger

class MerchantAdAdapter(private val ads: MerchantAdListFragment, datas: List<MerchantAdResult>) : BaseQuickAdapter<MerchantAdResult, MerchantAdAdapter.AdVM>(R.layout.item_merchant_ad, datas) {

    override fun convert(helper: AdVM, item: MerchantAdResult) {
        convertAd(helper, item)
    }

    protected fun convertAd(helper: AdVM, merchantAd: MerchantAdResult?) {
        val binding = helper.binding
        // Hands the ad to the layout's bound variable before the image and status are set by hand
        // below.
        binding.setMerchantAd(merchantAd)
        // Without an image URL the loader is not called, and the default image is shown.
        if (!merchantAd?.img.isNullOrEmpty()) {
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl(merchantAd?.img)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(binding.imageView)
        } else {
            binding.imageView.setImageResource(R.drawable.default_img)
        }
        // Status 1 is shown in red, and 2 and 3 in grey, each with its own label. Any other value,
        // or a null ad, leaves the status view as it was last bound.
        when (merchantAd?.status) {
            1 -> {
                binding.statusView.text = "审核中"
                binding.statusView.setTextColor(ResourceHelper.getColor(R.color.refund_red))
            }
            2 -> {
                binding.statusView.text = "上线中"
                binding.statusView.setTextColor(ResourceHelper.getColor(R.color.text_grey))
            }
            3 -> {
                binding.statusView.text = "已下线"
                binding.statusView.setTextColor(ResourceHelper.getColor(R.color.text_grey))
            }
        }
        // Empty listener so that clicks on the card itself are consumed
        binding.cardView.setOnClickListener { }
        // Taps within ClickGuard's rapid-click window do not open the confirm dialog, but Logger.d
        // still runs on every tap.
        val deleteBtn = helper.getView<TextView>(R.id.item_slide)
        deleteBtn.setOnClickListener(View.OnClickListener {
            if (!ClickGuard.isRapidClick()) {
                // The ad and its id must both be non-null here, or the tap throws.
                ads.showDeleteConfirm(merchantAd!!.id!!)
            }
            Logger.d("delete")
        })
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<MerchantAdBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    /**
     * Implements the swipe helper's callback. The card view is both the view that slides and the
     * one kept on screen. The slide distance equals the title view's current width in pixels,
     * which is 0 until the row has been laid out.
     */
    class AdVM(view: View) : BaseViewHolder(view), WeSwipeHelper.SwipeLayoutTypeCallBack {
        val binding: MerchantAdBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MerchantAdBinding

        override fun needSwipeLayout(): View {
            return binding.cardView
        }

        override fun onScreenView(): View {
            return binding.cardView
        }

        override fun getSwipeWidth(): Float {
            return binding.titleView.width.toFloat()
        }
    }
}
