/*
 * Lists a merchant's goods in a BaseQuickAdapter using data binding. getItemView inflates each row
 * through DataBindingUtil and stores the binding in the root view's tag, GoodsListVM reads it back
 * from that tag, and bindGoods hands the item to the binding and loads its image. The edit button
 * opens ShopGoodsAddFragment for result with the merchant id and the item's toString text, and the
 * delete button passes the item id to the fragment's confirmDelete.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.databinding.ItemShopGoodsBinding
import com.tordatec.gzhc.fm.merchant.ShopGoodsAddFragment
import com.tordatec.gzhc.fm.merchant.ShopGoodsListFragment
import com.tordatec.gzhc.fm.model.merchant.ShopGoodsResult
import com.tordatec.imageloder.manager.ImageLoaderManager

/**
 * 商家商品列表适配器
 */

class ShopGoodsListAdapter(private val goods: ShopGoodsListFragment,
                           data: List<ShopGoodsResult>) :
        BaseQuickAdapter<ShopGoodsResult, ShopGoodsListAdapter.GoodsListVM>(R.layout.item_shop_goods, data) {

    override fun convert(helper: GoodsListVM, item: ShopGoodsResult) {
        bindGoods(helper, item)
    }

    /**
     * 绑定商品列表项
     */
    protected fun bindGoods(helper: GoodsListVM, item: ShopGoodsResult) {

        val binding = helper.binding
        // Setting data lets the layout's binding expressions fill the text fields; the image is
        // not bound this way and is loaded just below.
        binding.data = item

        ImageLoaderManager.newBuilder(mContext)
                .load(item.img)
                .placeholder(R.drawable.drawable_grey)
                .error(R.drawable.default_img)
                .into(binding.ivItem)

        // Edit results return to the list fragment under request code 10000.
        binding.tvEdit.setOnClickListener {
            goods.startForResult(ShopGoodsAddFragment().newInstance(item.merchantId, item.toString()), 10000)
        }

        binding.tvDelete.setOnClickListener {
            goods.confirmDelete(item.id)
        }

    }

    /**
     * DataBinding ViewHolder
     */
    class GoodsListVM(view: View) : BaseViewHolder(view) {
        /**
         * The getter casts the tag again on every access and relies on getItemView having stored
         * the binding under this id; a row view without that tag makes the cast throw.
         */
        val binding: ItemShopGoodsBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support)
                    as ItemShopGoodsBinding
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {

        // DataBindingUtil.inflate returns null when the layout is not a data-binding layout, and
        // the fallback row then carries no binding tag.
        val binding = DataBindingUtil.inflate<ItemShopGoodsBinding>(mLayoutInflater, layoutResId, parent, false)
        if (binding == null) return super.getItemView(layoutResId, parent) //如果DataBinding解析失败，使用普通的解析方式

        val view = binding.root
        // This tag id is the key the GoodsListVM getter reads, so both must use the same id.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
        return view

    }

}
