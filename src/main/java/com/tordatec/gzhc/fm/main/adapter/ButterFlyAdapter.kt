/*
 * Binds a sectioned list with several row kinds. Header rows show the section's header text. Item
 * rows pick a layout by itemType: types 1 and 3 fill up to three fixed slots from the first beans
 * in the section's data, and type 2 hosts a nested RecyclerView driven by ButterFlyGoodsAdapter.
 * Every tapped slot or nested goods row applies the same rule: exchange equal to 2 starts
 * GoodsDetailsFragment on the hosting activity with that bean's id, and any other value shows a
 * toast instead.
 */
package com.tordatec.gzhc.fm.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordatec.gzhc.fm.R
import com.tordatec.gzhc.fm.application.FmApp
import com.tordatec.gzhc.fm.model.main.ButterFlyBean
import com.tordatec.gzhc.fm.model.main.ButterFlySection
import com.tordatec.gzhc.fm.wine.GoodsDetailsFragment
import com.tordatec.imageloder.manager.ImageLoaderManager
import com.tordatec.network.toast.ToastUtils
import me.yokeyword.fragmentation.SupportActivity

/**
 * 蝶变页面数据适配器
 */
class ButterFlyAdapter(private val activity: SupportActivity, data: List<ButterFlySection>)
    : BaseSectionMultiItemQuickAdapter<ButterFlySection, BaseViewHolder>(R.layout.layout_butter_fly_item_header, data) {

    /**
     * Each itemType value is registered with its own layout here, and bindItem's when has a
     * matching branch for each of 1, 2 and 3; no other value has a branch there.
     */
    init {
        addItemType(1, R.layout.layout_butter_fly_item_one)
        addItemType(2, R.layout.layout_butter_fly_item_two)
        addItemType(3, R.layout.layout_butter_fly_item_three)
    }

    /**
     * The base adapter calls this for header rows and convert for item rows; both only forward to
     * the bind helpers.
     */
    override fun convertHead(holder: BaseViewHolder, entity: ButterFlySection) {
        bindHeader(holder, entity)
    }

    override fun convert(holder: BaseViewHolder, o: ButterFlySection) {
        bindItem(holder, o)
    }

    protected fun bindHeader(holder: BaseViewHolder?, section: ButterFlySection?) {
        holder?.setText(R.id.tv_text, section?.header)
    }

    /**
     * Types 1 and 3 read index 0 of data unconditionally, so those sections need at least one
     * bean.
     */
    protected fun bindItem(helper: BaseViewHolder, section: ButterFlySection?) {
        when (section?.itemType) {
            1 -> {
                helper.setText(R.id.tv_one, section?.data!![0].name)
                ImageLoaderManager.newBuilder(mContext)
                        .setUrl(section?.data!![0].img)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(helper.getView(R.id.iv_one))
                bindClickListener(helper.getView(R.id.rl_one), section?.data!![0].exchange, section?.data!![0].id)
                // Visibility is set on every bind, so a recycled row drops slots left over from a
                // larger section: with 2 beans rl_two is shown and rl_three hidden.
                helper.setVisible(R.id.rl_two, section?.data!!.size > 1)
                helper.setVisible(R.id.rl_three, section?.data!!.size > 2)
                // Exactly two beans fill slots one and two; more than two also fill slot three
                // from index 2.
                if (section?.data!!.size == 2) {
                    helper.setText(R.id.tv_two, section?.data!![1].name)
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section?.data!![1].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_two))
                    // Each bind replaces the slot's click listener, so the tap uses this bean's
                    // exchange and id.
                    bindClickListener(helper.getView(R.id.rl_two), section?.data!![1].exchange, section?.data!![1].id)
                } else if (section?.data!!.size > 2) {
                    helper.setText(R.id.tv_two, section?.data!![1].name)
                    helper.setText(R.id.tv_three, section?.data!![2].name)
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section?.data!![1].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_two))
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section?.data!![2].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_three))
                    bindClickListener(helper.getView(R.id.rl_two), section?.data!![1].exchange, section?.data!![1].id)
                    bindClickListener(helper.getView(R.id.rl_three), section?.data!![2].exchange, section?.data!![2].id)
                }
            }
            2 -> {
                // A fresh nested adapter is built on every bind over an empty list; if the section
                // has no beans, the nested list stays empty.
                val datas = mutableListOf<ButterFlyBean.GoodslistBean.ListBean>()
                val goodsAdapter = ButterFlyGoodsAdapter(datas)
                val rvGoods = helper.getView<RecyclerView>(R.id.rv_goods)
                rvGoods.adapter = goodsAdapter
                if (section.data.isNotEmpty()) goodsAdapter.setNewData(section.data)
                // The click reads goodsAdapter.data at tap time, so position indexes the beans the
                // nested adapter currently holds rather than the section.
                goodsAdapter.setOnItemClickListener { adapter, view, position ->
                    if (goodsAdapter.data[position].exchange == 2) {
                        activity.start(GoodsDetailsFragment().newInstance(goodsAdapter.data[position].id))
                    } else {
                        ToastUtils.show(FmApp.getInstance(), "暂不能兑换此商品")
                    }
                }
            }
            3 -> {
                // The type 3 layout is filled through the same view ids and slot rules as type 1.
                helper.setText(R.id.tv_one, section.data[0].name)
                ImageLoaderManager.newBuilder(mContext)
                        .setUrl(section.data[0].img)
                        .setFadeDuration(R.drawable.drawable_grey)
                        .setPriority(R.drawable.default_img)
                        .into(helper.getView(R.id.iv_one))
                bindClickListener(helper.getView(R.id.rl_one), section.data[0].exchange, section.data[0].id)
                helper.setVisible(R.id.rl_two, section.data.size > 1)
                helper.setVisible(R.id.rl_three, section.data.size > 2)
                // Same slot rule as type 1: size 2 fills two slots, a larger size reads index 2
                // as well.
                if (section.data.size == 2) {
                    helper.setText(R.id.tv_two, section.data[1].name)
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section.data[1].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_two))
                    bindClickListener(helper.getView(R.id.rl_two), section.data[1].exchange, section.data[1].id)
                } else if (section.data.size > 2) {
                    helper.setText(R.id.tv_two, section.data[1].name)
                    helper.setText(R.id.tv_three, section.data[2].name)
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section.data[1].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_two))
                    ImageLoaderManager.newBuilder(mContext)
                            .setUrl(section.data[2].img)
                            .setFadeDuration(R.drawable.drawable_grey)
                            .setPriority(R.drawable.default_img)
                            .into(helper.getView(R.id.iv_three))
                    bindClickListener(helper.getView(R.id.rl_two), section.data[1].exchange, section.data[1].id)
                    bindClickListener(helper.getView(R.id.rl_three), section.data[2].exchange, section.data[2].id)
                }
            }
        }
    }

    /**
     * exchange and id are captured when the slot is bound, and setting a new listener on rebind
     * replaces the old one. This keeps taps matched to the bean currently shown.
     */
    private fun bindClickListener(view: View, exchange: Int, id: String) {
        view.setOnClickListener {
            if (exchange == 2) {
                activity.start(GoodsDetailsFragment().newInstance(id))
            } else {
                ToastUtils.show(FmApp.getInstance(), "暂不能兑换此商品")
            }
        }
    }
}
