/*
 * Lists a merchant's goods, binding each row through a data-binding layout to the goods item, its
 * image and an add widget. getItemView inflates the binding and keeps it in the row view's tag,
 * and MerchantDetailVM's binding property reads it back on each bind. For this reason both must
 * use the same tag id.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MerchantDetailItemBinding
import com.tordatec.gzhc.fm.model.merchant.MerchantDetail
import com.tordatec.gzhc.fm.widget.AddWidget
import com.tordatec.imageloder.manager.ImageLoaderManager

/**
 * 商品列表适配器
 */
class MerchantDetailAdapter(dataList: List<MerchantDetail.GoodsListBean>, private var onAddClick: AddWidget.OnAddClick) : BaseQuickAdapter<MerchantDetail.GoodsListBean, MerchantDetailAdapter.MerchantDetailVM>(R.layout.item_merchant_detail, dataList) {

    override fun convert(viewHolder: MerchantDetailVM, item: MerchantDetail.GoodsListBean) {
        convertDetail(viewHolder, item)
    }

    protected fun convertDetail(viewHolder: MerchantDetailVM, bean: MerchantDetail.GoodsListBean?) {
        val binding = viewHolder.binding
        // Passes the item to the layout's binding variable. The image and the add widget are then
        // set directly.
        binding.goods = bean
        ImageLoaderManager.newBuilder(mContext)
                .setUrl(bean?.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding.imageView)
        // The shared onAddClick callback goes to every row's add widget along with that row's
        // goods item, so one listener handles taps on all rows.
        binding.addWidget.setData(onAddClick, bean)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<MerchantDetailItemBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        }
        return super.getItemView(layoutResId, parent)
    }

    class MerchantDetailVM(view: View) : BaseViewHolder(view) {

        val binding: MerchantDetailItemBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MerchantDetailItemBinding
    }
}
