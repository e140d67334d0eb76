/*
 * Shows cloud order entries in a quick-adapter list, with each row backed by an
 * ItemCloudOrderBinding. getItemView inflates the row through data binding and stores the binding
 * on the root view under the BaseQuickAdapter_databinding_support tag. The DetailstVM holder reads
 * it back from that tag. convert then hands the item to the binding and loads its image.
 */
package com.tordatec.gzhc.fm.wine.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.databinding.ItemCloudOrderBinding
import com.tordatec.gzhc.fm.model.wine.CloudOrderListResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class CloudOrderAdapter(data : MutableList<CloudOrderListResult.DataBean>) : BaseQuickAdapter<CloudOrderListResult.DataBean,CloudOrderAdapter.DetailstVM>(R.layout.item_cloud_order, data) {

    override fun convert(helper: DetailstVM, item: CloudOrderListResult.DataBean) {
        convertItem(helper, item)
    }

    /**
     * The loader shows a grey placeholder while loading and default_img if the load fails.
     */
    protected fun convertItem(helper: DetailstVM, item: CloudOrderListResult.DataBean) {
        val binding = helper.binding
        binding.data = item

        ImageLoaderManager.instance.newBuilder(mContext)
                .load(item.img)
                .placeholder(R.drawable.drawable_grey)
                .error(R.drawable.default_img).into(binding.image)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // If inflation returns no binding, the base adapter inflates the view instead, and no tag
        // is set on it.
        val binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false) as ItemCloudOrderBinding?
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class DetailstVM(view : View) : BaseViewHolder(view) {
        /**
         * The binding is looked up from the tag on every access, so it only works for rows built
         * by the data-binding branch of getItemView.
         */
        val binding: ItemCloudOrderBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemCloudOrderBinding
    }

}
