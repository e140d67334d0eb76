/*
 * Models settlement data as a MerchantBean with name, address, distance and img, plus a list of
 * GoodsListBean entries. Each entry wraps a GoodsBean carrying only the isPackageMail flag.
 * Reading the flag takes three steps, getGoodsList().get(i).getGoods().getIsPackageMail(), and a
 * null anywhere along the way throws.
 */
package com.tordatec.gzhc.fm.model.exchange;

import java.util.List;

public class ExchangeSettleInfoResult {
    private MerchantBean merchant;
    private List<GoodsListBean> goodsList;
    public MerchantBean getMerchant() { return merchant; }
    public void setMerchant(MerchantBean merchant) { this.merchant = merchant; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }
    public static class MerchantBean {
        private String name;
        private String address;
        /**
         * Distance is a string, so sorting or math needs parsing.
         */
        private String distance;
        private String img;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }
    /**
     * Same simple name as ExchangeResult.GoodsListBean but a different shape; refer to it through
     * its enclosing class.
     */
    public static class GoodsListBean {
        private GoodsBean goods;
        public GoodsBean getGoods() { return goods; }
        public void setGoods(GoodsBean goods) { this.goods = goods; }
        public static class GoodsBean {
            private boolean isPackageMail;
            public boolean getIsPackageMail() { return isPackageMail; }
            public void setIsPackageMail(boolean isPackageMail) { this.isPackageMail = isPackageMail; }
        }
    }
}
