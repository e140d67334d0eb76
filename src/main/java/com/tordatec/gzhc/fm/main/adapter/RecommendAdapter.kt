/*
 * Renders home recommendation items in two row layouts chosen by item type, filling views by id
 * rather than through data binding. The init block maps each type to its layout, and bindData
 * switches on the holder's view type. Both branches fill the text fields and rebuild a five-star
 * row. Goods rows add a nested goods list whose clicks open the merchant's detail page through the
 * held activity. Info rows load an image and show monthly sales.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.merchant.MerchantDetailFragment
import com.tordatec.gzhc.fm.model.main.HomeRecommendBean
import com.tordatec.imageloder.manager.ImageLoaderManager
import me.yokeyword.fragmentation.SupportActivity

class RecommendAdapter(private var activity: SupportActivity, data: List<HomeRecommendBean>) : BaseMultiItemQuickAdapter<HomeRecommendBean, BaseViewHolder>(data) {

    init {
        // Registered in init so the mappings are in place before any row is inflated for an item
        // type.
        addItemType(HomeRecommendBean.TYPE_GOODS, R.layout.item_home_recommend_1)
        addItemType(HomeRecommendBean.TYPE_INFO, R.layout.item_home_recommend_2)
    }

    override fun convert(holder: BaseViewHolder, item: HomeRecommendBean?) = bindData(holder, item)

    protected fun bindData(helper: BaseViewHolder, bean: HomeRecommendBean?) {
        // Item types other than the two registered ones match no branch and are left unbound.
        when (helper.itemViewType) {
            HomeRecommendBean.TYPE_GOODS -> {
                helper.setText(R.id.tv_name, bean?.data?.name)
                        .setText(R.id.tv_address, bean?.data?.address)
                        .setText(R.id.tv_distance, bean?.data?.distance)
                        .setText(R.id.tv_per, bean?.data?.perConsumeAmount)
                        .setText(R.id.tv_grade, bean?.data?.grade)
                val llStar = helper.getView<LinearLayout>(R.id.ll_star)
                // Clears stars left from a recycled row before adding five new ones.
                llStar.removeAllViews()
                for (i in 0..4) {
                    val star = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
                    val grade = bean?.data!!.grade
                    // The grade's integer value sets how many stars light from the left: 2 lights
                    // indices 0 and 1, and the other three stay off.
                    if (i < grade.toInt()) {
                        star.setImageResource(R.drawable.icon_star_on)
                    } else {
                        star.setImageResource(R.drawable.icon_star_off)
                    }
                    llStar.addView(star)
                }
                val goodsList = bean?.data?.goodsList
                // The isNullOrEmpty check also lets goodsList be used as non-null below; with no
                // goods, no click listener is set either.
                if (goodsList.isNullOrEmpty()) return
                val adapter = RecommendItemAdapter(goodsList)
                helper.getView<RecyclerView>(R.id.rv_goods).adapter = adapter
                // A click on any goods item opens the detail page of the merchant owning the whole
                // row, using the bean captured at bind time; the clicked position is not used.
                adapter.setOnItemClickListener { baseAdapter, itemView, position ->
                    activity.start(MerchantDetailFragment().withMerchantId(bean!!.data.id))
                }
            }
            HomeRecommendBean.TYPE_INFO -> {
                helper.setText(R.id.tv_name, bean?.data?.name)
                        .setText(R.id.tv_address, bean?.data?.address)
                        .setText(R.id.tv_distance, bean?.data?.distance)
                        .setText(R.id.tv_per, bean?.data?.perConsumeAmount)
                        .setText(R.id.tv_grade, bean?.data?.grade)
                        .setText(R.id.tv_month, bean?.data?.monthSalesNum)
                // The bean!! here also makes bean non-null for the star loop below, which reads
                // bean.data directly.
                ImageLoaderManager.instance.newBuilder(mContext)
                        .setUrl(bean!!.data.img)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(helper.getView(R.id.iv_img))
                val llStar = helper.getView<LinearLayout>(R.id.ll_star)
                llStar.removeAllViews()
                for (i in 0..4) {
                    val star = View.inflate(mContext, R.layout.item_rank_star, null) as ImageView
                    val grade = bean.data.grade
                    if (i < grade.toInt()) {
                        star.setImageResource(R.drawable.icon_star_on)
                    } else {
                        star.setImageResource(R.drawable.icon_star_off)
                    }
                    llStar.addView(star)
                }
            }
        }
    }
}
