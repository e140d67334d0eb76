/*
 * Lists the user's shops with an image, data-bound fields and a status label. A tap opens a
 * follow-up screen from the owning MyShopFragment. As in the search adapter, getItemView stores
 * the binding in the row tag and ShopVM reads it back. Both screens are started for a result with
 * request code 10000, so their results return to MyShopFragment under that code.
 */
package com.tordatec.gzhc.fm.merchant.adapter

import android.databinding.DataBindingUtil
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.binding.MyShopItemBinding
import com.tordatec.gzhc.fm.common.WaitProcessFragment
import com.tordatec.gzhc.fm.merchant.MyShopFragment
import com.tordatec.gzhc.fm.merchant.ShopDetailFragment
import com.tordatec.gzhc.fm.model.merchant.MyShopResult
import com.tordatec.imageloder.manager.ImageLoaderManager

class MyShopAdapter(private val shop: MyShopFragment, datas: List<MyShopResult.DataBean>) : BaseQuickAdapter<MyShopResult.DataBean, MyShopAdapter.ShopVM>(R.layout.item_my_shop, datas) {

    override fun convert(helper: ShopVM?, item: MyShopResult.DataBean?) {
        bindItem(helper!!, item)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val binding = DataBindingUtil.inflate<MyShopItemBinding>(mLayoutInflater, layoutResId, parent, false) ?: return super.getItemView(layoutResId, parent)
        val view = binding.root
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding)
        return view
    }

    protected fun bindItem(helper: ShopVM, bean: MyShopResult.DataBean?) {
        val binding = helper.binding
        binding.setShop(bean)
        val context = mContext
        ImageLoaderManager
                .newBuilder(context)
                .setUrl(bean?.img)
                .setFadeDuration(R.drawable.drawable_grey)
                .setPriority(R.drawable.default_img)
                .into(binding.imageView)

        // Status codes 0 to 3 each get a fixed label; any other value, or null, writes nothing to
        // nameView here.
        val status: Int? = bean?.status
        when (status) {
            0 -> binding.nameView.text = "待审核"
            1 -> binding.nameView.text = "审核中"
            2 -> binding.nameView.text = "正常"
            3 -> binding.nameView.text = "审核未通过"
        }
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only status 2 opens the shop detail; every other status opens the waiting screen
                // with type 3 and the shop id.
                if (bean != null && bean.status == 2){
                    shop.startForResult(ShopDetailFragment().newInstance(bean.id),
                            10000)
                } else {
                    shop.startForResult(WaitProcessFragment().newInstance(3, bean!!.id),
                            10000)
                }
            }
        })
    }

    /**
     * Holder whose binding comes from the row tag that getItemView sets.
     */
    class ShopVM(view: View) : BaseViewHolder(view) {
        val binding: MyShopItemBinding
            get() = itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as MyShopItemBinding
    }
}
