/*
 * Holds one banner entry: an image, a content string, an integer type, and an optional ShopResult
 * merchant.
 */
package com.tordatec.gzhc.fm.model;

import com.tordatec.gzhc.fm.model.merchant.ShopResult;

public class BannerInfo {
    private String img;
    private String content;
    private int type;
    /**
     * This field is null until it is set, for example when an entry carries no merchant.
     */
    private ShopResult adMerchant;
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ShopResult getAdMerchant() { return adMerchant; }
    public void setAdMerchant(ShopResult adMerchant) { this.adMerchant = adMerchant; }
}
