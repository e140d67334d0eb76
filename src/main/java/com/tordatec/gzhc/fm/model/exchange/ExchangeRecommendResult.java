/*
 * Names a group and lists its goods as ExchangeResult.GoodsListBean, the same item type used by
 * ExchangeResult and ExchangeDetailResult.
 */
package com.tordatec.gzhc.fm.model.exchange;

import java.util.List;

public class ExchangeRecommendResult {
    private String name;
    private List<ExchangeResult.GoodsListBean> goods;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<ExchangeResult.GoodsListBean> getGoods() { return goods; }
    public void setGoods(List<ExchangeResult.GoodsListBean> goods) { this.goods = goods; }
}
