/*
 * Holds a goods item's image, name, info text and price, all as strings, and prints itself as
 * JSON.
 */
package com.tordatec.gzhc.fm.model.wine;

import com.alibaba.fastjson.JSON;

public class GoodsDetailsInfo {
    private String goodsImg;
    private String goodsName;
    private String goodsInfo;
    /**
     * The price stays text; toString serializes through the getters with fastjson, which leaves
     * null fields out under its default settings.
     */
    private String goodsPrice;
    public String getGoodsImg() { return goodsImg; }
    public void setGoodsImg(String goodsImg) { this.goodsImg = goodsImg; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsInfo() { return goodsInfo; }
    public void setGoodsInfo(String goodsInfo) { this.goodsInfo = goodsInfo; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
