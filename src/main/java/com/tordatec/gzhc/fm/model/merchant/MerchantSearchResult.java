/*
 * Page of search hits with page_total and an overall total count. Each hit has a title, an image
 * and a bizType/bizId pair, plus an optional merchant row of the type MerchantListBean uses, so
 * merchant data arrives in the same shape as in merchant lists.
 */
package com.tordatec.gzhc.fm.model.merchant;

import java.util.List;

public class MerchantSearchResult {
    private int page_total;
    private int total;
    private List<DataBean> data;
    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    public static class DataBean {
        private String title;
        private String img;
        /**
         * bizType is a free string, and nothing here ties its value to whether merchant is set, so
         * merchant may be null on any hit.
         */
        private String bizType;
        private String bizId;
        private MerchantListBean.DataBean merchant;
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getBizType() { return bizType; }
        public void setBizType(String bizType) { this.bizType = bizType; }
        public String getBizId() { return bizId; }
        public void setBizId(String bizId) { this.bizId = bizId; }
        public MerchantListBean.DataBean getMerchant() { return merchant; }
        public void setMerchant(MerchantListBean.DataBean merchant) { this.merchant = merchant; }
    }
}
