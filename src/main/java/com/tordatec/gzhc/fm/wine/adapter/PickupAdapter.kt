/*
 * Lists pickup goods rows with the same pattern as the other adapters. Rows are inflated through
 * data binding into a GoodsItemBaseBinding, which is stored as a tag on the row's root view. The
 * PickupVM holder recovers the binding from that tag, and convert sets the goods item on it and
 * loads the item's image.
 */
package com.tordatec.gzhc.fm.wine.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.GoodsItemBaseBinding as ItemListPickupBinding
import com.tordatec.gzhc.fm.model.wine.GoodsListResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class PickupAdapter(data : MutableList<GoodsListResult.DataBean>) : BaseQuickAdapter<GoodsListResult.DataBean, PickupAdapter.PickupVM>(R.layout.item_list_pickup, data) {

    override fun convert(helper: PickupVM, item: GoodsListResult.DataBean) {
        convertItem(helper, item)
    }

    protected fun convertItem(helper: PickupVM, item: GoodsListResult.DataBean) {
        val binding = helper.binding
        // The item goes through the binding's setGoods setter, and the layout's bound views show
        // its fields.
        binding.setGoods(item)

        // The image load uses a grey placeholder and falls back to default_img when the load
        // fails.
        ImageLoaderManager.instance.newBuilder(mContext)
                .load(item.img)
                .placeholder(R.drawable.drawable_grey)
                .error(R.drawable.default_img).into(binding.image)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        // The cast to a nullable type lets a layout without data binding fall through to the base
        // inflation.
        val binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false) as ItemListPickupBinding?
        if (binding != null) {
            val view = binding.root
            view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
            return view
        } else {
            return super.getItemView(layoutResId, parent)
        }
    }

    class PickupVM(view : View) : BaseViewHolder(view) {
        /**
         * The getter casts the tag to a non-null binding, so it expects views made by the
         * data-binding branch above.
         */
        val binding: ItemListPickupBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as ItemListPickupBinding
    }

}
