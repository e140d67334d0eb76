/*
 * Order-create request made of buyer, merchant, address, position and batch values, two int type
 * codes and a list of goods lines. toString writes the whole tree with fastjson through the
 * getters, with each GoodsListBean in goods_list as a nested object keyed id, point, number and
 * price. Both the bean and its lines implement java.io.Serializable.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/** Order-create request; GoodsListBean is an inner class, as callers build it with OrderBean().GoodsListBean(). */
public class OrderBean implements Serializable {
    private String caid;
    private String paid;
    private String cname;
    /**
     * total is kept as text, not a number; nothing here sums goods_list or checks it against
     * total.
     */
    private String total;
    private String batch_no;
    private String address_id;
    private String merchant_id;
    private String lat;
    private String lon;
    private String sign;
    /**
     * ctype and type are ints, so each is always in the JSON, as 0 if never set.
     */
    private int ctype;
    private int type;
    private List<GoodsListBean> goods_list;
    public String getCaid() { return caid; }
    public void setCaid(String caid) { this.caid = caid; }
    public String getPaid() { return paid; }
    public void setPaid(String paid) { this.paid = paid; }
    public String getCname() { return cname; }
    public void setCname(String cname) { this.cname = cname; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getBatch_no() { return batch_no; }
    public void setBatch_no(String batch_no) { this.batch_no = batch_no; }
    public String getAddress_id() { return address_id; }
    public void setAddress_id(String address_id) { this.address_id = address_id; }
    public String getMerchant_id() { return merchant_id; }
    public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getCtype() { return ctype; }
    public void setCtype(int ctype) { this.ctype = ctype; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<GoodsListBean> getGoods_list() { return goods_list; }
    public void setGoods_list(List<GoodsListBean> goods_list) { this.goods_list = goods_list; }
    @Override public String toString() { return JSON.toJSONString(this); }
    /**
     * GoodsListBean is a non-static inner class, so each instance is made from an OrderBean
     * (order.new GoodsListBean() in Java) and holds a hidden reference to it. Java serialization
     * of a line therefore writes that OrderBean too.
     */
    public class GoodsListBean implements Serializable {
        private String id;
        private String point;
        private int number;
        /**
         * price is a double and number an int, so both go out as 0 when unset.
         */
        private double price;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPoint() { return point; }
        public void setPoint(String point) { this.point = point; }
        public int getNumber() { return number; }
        public void setNumber(int number) { this.number = number; }
        public double getPrice() { return price; }
        public void setPrice(double price) { this.price = price; }
    }
}
