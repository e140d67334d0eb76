/*
 * One goods entry belonging to a merchant, with an id, name, price string and image; toString
 * serializes it to JSON with fastjson, which reads its getters.
 */
package com.tordatec.gzhc.fm.model.merchant;

import com.alibaba.fastjson.JSON;

public class ShopGoodsResult {
    private String id;
    private String merchantId;
    private String name;
    private String price;
    private String img;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * The price is text, so any total must parse it first; a price that was never set stays null.
     */
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
