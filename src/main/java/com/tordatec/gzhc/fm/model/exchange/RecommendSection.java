/*
 * Sectioned list entry for exchange goods: either a header carrying a title, or an item wrapping
 * one GoodsListBean.
 */
package com.tordatec.gzhc.fm.model.exchange;

import com.chad.library.adapter.base.entity.SectionEntity;

public class RecommendSection extends SectionEntity<ExchangeResult.GoodsListBean> {
    public RecommendSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RecommendSection(ExchangeResult.GoodsListBean goodsListBean) {
        super(goodsListBean);
    }
}
