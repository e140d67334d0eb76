/*
 * Models one merchant in detail: identifying strings, location, contact, grade, distance, opening
 * times and a list of GoodsListBean items. Every field is private with plain accessors, so nothing
 * is validated or converted on the way in. The nested GoodsListBean is its own type, separate from
 * the same-named classes in ExchangeResult and ExchangeSettleInfoResult.
 */
package com.tordatec.gzhc.fm.model.merchant;

import java.util.List;

public class MerchantDetail {
    private String id;
    /**
     * accountId is camelCase here while other beans such as AddressBean use account_id, so mappers
     * keyed on property names treat them as different keys.
     */
    private String accountId;
    private String name;
    private String img;
    private String imgs;
    private String address;
    /**
     * Latitude and longitude are strings, unlike LocationBean's doubles, so map or distance code
     * must parse them and handle bad text.
     */
    private String lat;
    private String lon;
    private String tel;
    private String grade;
    private String distance;
    private String bl;
    /**
     * Opening times are strings, so any open-now check needs them parsed.
     */
    private String startTime;
    private String endTime;
    /**
     * Null until set, so callers check before iterating.
     */
    private List<GoodsListBean> goodsList;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getImgs() { return imgs; }
    public void setImgs(String imgs) { this.imgs = imgs; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getBl() { return bl; }
    public void setBl(String bl) { this.bl = bl; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> goodsList) { this.goodsList = goodsList; }
    public static class GoodsListBean {
        private String id;
        private String name;
        private String img;
        /**
         * Price and monthSales are strings, so totals need parsing.
         */
        private String price;
        private String monthSales;
        /**
         * A long that reads 0 when unset. Its setter accepts any value, negatives included.
         */
        private long selectCount;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getMonthSales() { return monthSales; }
        public void setMonthSales(String monthSales) { this.monthSales = monthSales; }
        public long getSelectCount() { return selectCount; }
        public void setSelectCount(long selectCount) { this.selectCount = selectCount; }
    }
}
