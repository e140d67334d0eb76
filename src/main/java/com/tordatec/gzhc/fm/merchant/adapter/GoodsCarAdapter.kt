/*
 * Shows goods in the cart, each row bound through a data-binding layout with its image, line total
 * and add widget. getItemView inflates the binding and stores it in the row view's tag. GoodsCarVM
 * reads it back from that tag when convert runs.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantDetailBinding2
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail
import com.tordatec.gzhc.fm.widget.AddWidget
import com.tordatec.imageloder.manager.ImageLoaderManager

class GoodsCarAdapter(data: List<MerchantDetail.GoodsListBean>?, private val onAddClick: AddWidget.OnAddClick) : BaseQuickAdapter<MerchantDetail.GoodsListBean, GoodsCarAdapter.GoodsCarVM>(R.layout.item_goods_car, data) {

    override fun convert(helper: GoodsCarVM, item: MerchantDetail.GoodsListBean) {
        convertGoods(helper, item)
    }

    protected fun convertGoods(helper: GoodsCarVM, bean: MerchantDetail.GoodsListBean?) {
        val binding = helper.binding
        binding.goods = bean
        ImageLoaderManager.newBuilder(mContext)
                .setUrl(bean?.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding.imageView)
        // The line total is unit price times selected count: "12.5" and 3 give 37.50. bean and
        // price must be non-null and price must be numeric, or this throws.
        val price = bean!!.price!!.toDouble() * bean.selectCount
        binding.priceView.text = String.format("%.2f", price)
        // The click callback given to the constructor is passed to each row's add widget together
        // with that row's goods item.
        binding.addWidget.setData(onAddClick, bean)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<MerchantDetailBinding2>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    class GoodsCarVM(view: View) : BaseViewHolder(view) {

        val binding: MerchantDetailBinding2
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MerchantDetailBinding2
    }
}
