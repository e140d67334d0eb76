/*
 * Page of merchant rows, where page_total counts the pages and data holds the rows of the current
 * page. Each row is a data-binding observable that also carries a list typed by MerchantDetail's
 * goods bean, so this model depends on that class. MerchantSearchResult reuses the same row type
 * for its merchant field.
 */
package com.tordatec.gzhc.fm.model.merchant;

import android.databinding.BaseObservable;
import java.util.List;

public class MerchantListBean {
    /**
     * The getter and setter keep the underscore, so bean tools see a property named page_total; it
     * stays 0 when the key is absent.
     */
    private int page_total;
    private List<DataBean> data;
    public int getPage_total() { return page_total; }
    public void setPage_total(int page_total) { this.page_total = page_total; }
    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
    /**
     * Extends BaseObservable so layouts can bind to it, but no setter calls notifyPropertyChanged
     * or notifyChange. A value set after binding does not redraw the view until the caller raises
     * a notification.
     */
    public static class DataBean extends BaseObservable {
        private String id;
        private String name;
        private String img;
        private String address;
        /**
         * Distance, average spend, grade and monthly sales are strings, so any sorting or
         * comparison needs parsing first.
         */
        private String distance;
        private String perConsumeAmount;
        private String grade;
        private String monthSalesNum;
        private String des;
        private String earning;
        private List<MerchantDetail.GoodsListBean> goodsList;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
        public String getPerConsumeAmount() { return perConsumeAmount; }
        public void setPerConsumeAmount(String perConsumeAmount) { this.perConsumeAmount = perConsumeAmount; }
        public String getGrade() { return grade; }
        public void setGrade(String grade) { this.grade = grade; }
        public String getMonthSalesNum() { return monthSalesNum; }
        public void setMonthSalesNum(String monthSalesNum) { this.monthSalesNum = monthSalesNum; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getEarning() { return earning; }
        public void setEarning(String earning) { this.earning = earning; }
        public List<MerchantDetail.GoodsListBean> getGoodsList() { return goodsList; }
        public void setGoodsList(List<MerchantDetail.GoodsListBean> goodsList) { this.goodsList = goodsList; }
    }
}
