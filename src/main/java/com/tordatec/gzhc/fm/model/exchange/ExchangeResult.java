/*
 * Models one titled section with an id, an int biz and a list of GoodsListBean items. The nested
 * GoodsListBean is shared: ExchangeDetailResult and ExchangeRecommendResult hold lists of this
 * same type. Any field added, renamed or retyped here therefore changes what all three carry.
 */
package com.tordatec.gzhc.fm.model.exchange;

import java.util.List;

public class ExchangeResult {
    private String id;
    private String title;
    private int biz;
    /**
     * Null, not empty, when never set.
     */
    private List<GoodsListBean> goodsList;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getBiz() { return biz; }
    public void setBiz(int biz) { this.biz = biz; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }
    /**
     * Static, so it can be created on its own without an ExchangeResult, as the other two result
     * types require.
     */
    public static class GoodsListBean {
        private String id;
        private String merchantId;
        private String name;
        private String img;
        /**
         * Point and price are strings, so totals or comparisons need parsing first.
         */
        private String point;
        private String price;
        private String specifications;
        /**
         * Sale start and stop are strings, so checking them against the current time needs them
         * parsed first.
         */
        private String startSaleTime;
        private String stopSaleTime;
        private int type;
        /**
         * Stock and per-person limit are primitives that read 0 when absent, so a zero cannot tell
         * an empty stock from a missing value.
         */
        private int stockNum;
        private int perLimitSaleNum;
        /**
         * The accessors are named getIsDisabled and setIsDisabled, giving the bean property
         * isDisabled.
         */
        private boolean isDisabled;
        /**
         * A long that reads 0 when unset.
         */
        private long totalTime;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getMerchantId() { return merchantId; }
        public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getPoint() { return point; }
        public void setPoint(String point) { this.point = point; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getSpecifications() { return specifications; }
        public void setSpecifications(String specifications) { this.specifications = specifications; }
        public String getStartSaleTime() { return startSaleTime; }
        public void setStartSaleTime(String startSaleTime) { this.startSaleTime = startSaleTime; }
        public String getStopSaleTime() { return stopSaleTime; }
        public void setStopSaleTime(String stopSaleTime) { this.stopSaleTime = stopSaleTime; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getStockNum() { return stockNum; }
        public void setStockNum(int stockNum) { this.stockNum = stockNum; }
        public int getPerLimitSaleNum() { return perLimitSaleNum; }
        public void setPerLimitSaleNum(int perLimitSaleNum) { this.perLimitSaleNum = perLimitSaleNum; }
        public boolean getIsDisabled() { return isDisabled; }
        public void setIsDisabled(boolean isDisabled) { this.isDisabled = isDisabled; }
        public long getTotalTime() { return totalTime; }
        public void setTotalTime(long totalTime) { this.totalTime = totalTime; }
    }
}
