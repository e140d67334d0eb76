/*
 * Exchange-settle request holding paid, merchant_id, lat, lon and sign as Strings, plus the goods
 * list; toString writes it with fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;
import com.tordatec.gzhc.fm.model.exchange.ExchangeResult;
import java.util.List;

public class ExchangeSettleBean {
    private String paid;
    private String merchant_id;
    private String lat;
    private String lon;
    private String sign;
    /**
     * The list reuses ExchangeResult.GoodsListBean, so each element goes into goods_list with that
     * class's own getters as its keys. An empty list is written as [], and a null one is left out.
     */
    private List<ExchangeResult.GoodsListBean> goods_list;
    public String getPaid() { return paid; }
    public void setPaid(String paid) { this.paid = paid; }
    public String getMerchant_id() { return merchant_id; }
    public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public List<ExchangeResult.GoodsListBean> getGoods_list() { return goods_list; }
    public void setGoods_list(List<ExchangeResult.GoodsListBean> goods_list) { this.goods_list = goods_list; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
