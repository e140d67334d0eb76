/*
 * Models one exchangeable item in detail: its own fields, a nested MerchantBean with id, name, tel
 * and img, and a ShopActivityBean holding a single biz integer. Every field is private with a
 * plain getter and setter, and toString renders the whole tree as JSON through fastjson. Most
 * numeric-looking values, such as point, price, sales and stockNum, are strings here. By contrast,
 * type, totalTime and the two flags are primitives that default to 0 or false when absent.
 */
package com.tordatec.gzhc.fm.model.exchange;

import com.alibaba.fastjson.JSON;

public class ExchangeDetailInfoResult {
    private String id;
    private String merchantId;
    private String name;
    private String img;
    private String imgs;
    private String content;
    private String point;
    private String price;
    private String sales;
    /**
     * A string here but an int in ExchangeResult.GoodsListBean, so copying between the two types
     * needs parsing.
     */
    private String stockNum;
    private String specifications;
    private String startSaleTime;
    private String stopSaleTime;
    private int type;
    /**
     * Accessors named getIsDisabled and getIsPackageMail make the bean property names isDisabled
     * and isPackageMail.
     */
    private boolean isDisabled;
    private boolean isPackageMail;
    /**
     * A long, so it holds values past the int range. An unset value reads 0 and can't be told from
     * a real zero.
     */
    private long totalTime;
    /**
     * Both nested objects stay null unless set, so getMerchant().getName() throws
     * NullPointerException on data without a merchant.
     */
    private MerchantBean merchant;
    private ShopActivityBean shopActivity;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getImgs() { return imgs; }
    public void setImgs(String imgs) { this.imgs = imgs; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPoint() { return point; }
    public void setPoint(String point) { this.point = point; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSales() { return sales; }
    public void setSales(String sales) { this.sales = sales; }
    public String getStockNum() { return stockNum; }
    public void setStockNum(String stockNum) { this.stockNum = stockNum; }
    public String getSpecifications() { return specifications; }
    public void setSpecifications(String specifications) { this.specifications = specifications; }
    public String getStartSaleTime() { return startSaleTime; }
    public void setStartSaleTime(String startSaleTime) { this.startSaleTime = startSaleTime; }
    public String getStopSaleTime() { return stopSaleTime; }
    public void setStopSaleTime(String stopSaleTime) { this.stopSaleTime = stopSaleTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean getIsDisabled() { return isDisabled; }
    public void setIsDisabled(boolean isDisabled) { this.isDisabled = isDisabled; }
    public boolean getIsPackageMail() { return isPackageMail; }
    public void setIsPackageMail(boolean isPackageMail) { this.isPackageMail = isPackageMail; }
    public long getTotalTime() { return totalTime; }
    public void setTotalTime(long totalTime) { this.totalTime = totalTime; }
    public MerchantBean getMerchant() { return merchant; }
    public void setMerchant(MerchantBean merchant) { this.merchant = merchant; }
    public ShopActivityBean getShopActivity() { return shopActivity; }
    public void setShopActivity(ShopActivityBean shopActivity) { this.shopActivity = shopActivity; }
    /**
     * Serialises via the getters, so the nested merchant and shopActivity objects appear inside
     * the output.
     */
    @Override public String toString() { return JSON.toJSONString(this); }
    /**
     * Its own static nested type, distinct from the same-named nested classes in TradeRecordResult
     * and ExchangeSettleInfoResult. Refer to it through the enclosing class to avoid clashes.
     */
    public static class MerchantBean {
        private String id;
        private String name;
        private String tel;
        private String img;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getTel() { return tel; }
        public void setTel(String tel) { this.tel = tel; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }
    /**
     * Holds only biz. An absent object leaves getShopActivity null rather than a bean with biz 0.
     */
    public static class ShopActivityBean {
        private int biz;
        public int getBiz() { return biz; }
        public void setBiz(int biz) { this.biz = biz; }
    }
}
