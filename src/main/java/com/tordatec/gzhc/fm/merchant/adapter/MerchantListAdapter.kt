/*
 * Adapter that renders merchant list rows through data binding. getItemView inflates each row with
 * a MerchantBaseBinding and stores it as a view tag, which the holder's getBinding reads back.
 * convert then fills the binding, loads the avatar, and rebuilds the star row and tag row from the
 * item's grade and description.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantBaseBinding
import com.tordatec.gzhc.fm.model.merchant.MerchantListBean
import com.tordatec.imageloder.manager.ImageLoaderManager

class MerchantListAdapter(data: MutableList<MerchantListBean.DataBean>) :
    BaseQuickAdapter<MerchantListBean.DataBean, MerchantListAdapter.MerchantListVM>
        (R.layout.item_list_merchant,data) {

    class MerchantListVM(view: View) : BaseViewHolder(view) {

        fun getBinding(): MerchantBaseBinding {
            // Relies on getItemView having stored the binding under this id; rows from the super
            // fallback carry no such tag.
            return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MerchantBaseBinding
        }
    }

    override fun convert(helper: MerchantListVM, item: MerchantListBean.DataBean) {
        bindItem(helper,item)
    }

    protected fun bindItem(helper: MerchantListVM, item: MerchantListBean.DataBean) {
        var binding = helper.getBinding()
        binding.setMerchant(item)
        ImageLoaderManager.instance.newBuilder(mContext).load(item.img)
            .placeholder(R.drawable.drawable_grey)
            .error(R.drawable.default_img)
            .into(binding.avatarImage)

        // Five rating stars, lit up to the merchant's grade
        binding.infoLayout.removeAllViews()
        // Old children are cleared first because rows are reused; otherwise each rebind would
        // append five more stars. With a grade of 3, stars 0–2 are on and 3–4 off; 5 or more
        // lights all, 0 or less none.
        for (i in 0 until 5) {
            val  imageView = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
            val grade = item.grade.toInt()
            if (i < grade)  {
                imageView.setImageResource(R.drawable.icon_star_on)
            } else {
                imageView.setImageResource(R.drawable.icon_star_off)
            }
            binding.infoLayout.addView(imageView)
        }

        // One bordered tag per space-separated word of the description
        binding.flowTags.removeAllViews()
        // "wifi  parking" splits into "wifi", "" and "parking"; the filter drops the empty piece,
        // leaving two tags.
        val list = item.des.split(" ").filter { it.isNotEmpty() }
        if (list.isEmpty()){
            binding.flowTags.visibility = View.GONE
        } else {
            // Reset explicitly because a reused row may have been hidden by an earlier empty
            // description.
            binding.flowTags.visibility = View.VISIBLE

            for (i in list){
                val textview = View.inflate(mContext, R.layout.item_text_border, null) as TextView
                textview.text = i
                binding.flowTags.addView(textview)
            }
        }

    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // The parent is not attached here, because the RecyclerView adds the row itself.
        val binding = DataBindingUtil.inflate<MerchantBaseBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }
}
