/*
 * Shows a list of exchange goods in a recycler list, with each item built through data binding.
 * getItemView inflates the binding and stores it as a tag on the item's root view. The RecommendVM
 * holder reads that tag back. bindItem then sets the goods model, loads the image and registers
 * the exchange button.
 */
package com.tordatec.gzhc.fm.exchange.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ExchangeGoodsBinding
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class ExchangeRecommendAdapter(data: List<ExchangeResult.GoodsListBean>)
    : BaseQuickAdapter<ExchangeResult.GoodsListBean, ExchangeRecommendAdapter.RecommendVM>(R.layout.item_exchange_recommend, data) {

    override fun convert(holder: RecommendVM, any: ExchangeResult.GoodsListBean?) {
        bindItem(holder, any)
    }

    /**
     * Falls back to the base adapter's inflation only when data binding yields no binding object.
     */
    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding: ExchangeGoodsBinding? =
                DataBindingUtil.inflate<ExchangeGoodsBinding>(mLayoutInflater, layoutResId, parent, false)
        binding?.run {
            val view = root
            // Keep the binding on the item view so the holder can look it up
            view.setTag(R.id.BaseQuickAdapter_databinding_support, this)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    protected fun bindItem(helper: RecommendVM, bean: ExchangeResult.GoodsListBean?) {
        helper.getBinding().goods = bean

        // A null or empty image URL skips the loader and shows the default image.
        if (bean?.img.isNullOrEmpty()) helper.getBinding().goodsImage.setImageResource(R.drawable.default_img)
        // A non-empty URL shows a grey placeholder while loading and the default image if loading
        // fails.
        bean?.img?.let { if (it.isNotEmpty()) {
            val builder = ImageLoaderManager.newBuilder(mContext)
                    .load(it)
                    .placeholder(R.drawable.drawable_grey)
                    .error(R.drawable.default_img)
            builder.into(helper.getBinding().goodsImage)
        }}

        // Registering the button sends its clicks to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.btn_exchange)
    }

    class RecommendVM(view: View) : BaseViewHolder(view) {
        fun getBinding(): ExchangeGoodsBinding {
            // This cast depends on getItemView having stored the binding under this same tag id.
            return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ExchangeGoodsBinding
        }
    }

}
