package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class ShopGoodsDeleteBean {
    private String goodsId;
    private String merchantId;
    private String sign;
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
