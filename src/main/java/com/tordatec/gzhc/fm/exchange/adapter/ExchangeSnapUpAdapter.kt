/*
 * Shows snap-up goods rows through data binding, one row per GoodsListBean. The base adapter calls
 * getItemView to inflate each row, and that method stores the row's binding in the root view's
 * tag. SanpUpVM.getBinding reads the binding back from the tag, and convertItem then sets the
 * bean, writes the stock count and either loads or clears the image.
 */
package com.tordatec.gzhc.fm.exchange.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.ExchangeImageBinding
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class ExchangeSnapUpAdapter(data: List<ExchangeResult.GoodsListBean>) : BaseQuickAdapter<ExchangeResult.GoodsListBean, ExchangeSnapUpAdapter.SanpUpVM>(R.layout.item_exchange_snap_up, data) {
    override fun convert(helper: SanpUpVM, item: ExchangeResult.GoodsListBean?) {
        convertItem(helper, item)
    }

    /**
     * bind view and data
     * @param helper
     * @param bean
     */
    protected fun convertItem(helper: SanpUpVM, bean: ExchangeResult.GoodsListBean?) {

        val binding = helper.getBinding()

        // Hands the bean to the layout's binding variable, while the stock text and the image are
        // set by hand below.
        binding.goods = bean
        helper.setText(R.id.tv_stockNum,bean?.stockNum.toString())
        // isNullOrEmpty is true for a null bean as well as for a missing URL, so both cases take
        // the else branch.
        if (!bean?.img.isNullOrEmpty()) {
            //if not null,bind image
            ImageLoaderManager.newBuilder(mContext)
                    .setUrl(bean?.img ?: null)
                    .setFadeDuration(R.drawable.drawable_grey)
                    .setPriority(R.drawable.default_img)
                    .into(binding.image)
        } else {
            // Rows are recycled, so clearing the drawable stops a previous item's picture from
            // showing on a row that has no image.
            binding.image.setImageDrawable(null)
        }
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        //inflate databinding layout
        val binding = DataBindingUtil.inflate<ExchangeImageBinding>(mLayoutInflater, layoutResId, parent, false)
        if (null != binding) {
            val rootView = binding.root

            // getBinding looks for the binding only in this tag.
            rootView.setTag(R.id.BaseQuickAdapter_databinding_support, binding)

            return rootView
        }
        // Rows from this fallback have no binding tag, so getBinding on their holder would fail
        // its cast.
        return super.getItemView(layoutResId, parent)
    }

    class SanpUpVM(view: View) : BaseViewHolder(view) {
        fun getBinding() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ExchangeImageBinding
    }
}
