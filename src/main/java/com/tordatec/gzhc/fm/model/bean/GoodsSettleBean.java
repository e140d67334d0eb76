/*
 * Goods-settle request with String ids for account, goods, sku and address, plus tp, sign and a
 * count; toString serializes the getters with fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class GoodsSettleBean {
    private String account_id;
    private String goods_id;
    private String sku_id;
    private String address_id;
    private String tp;
    private String sign;
    /**
     * num is an int, so the JSON always holds it; if setNum was never called it goes out as 0
     * rather than being missing.
     */
    private int num;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getAddress_id() { return address_id; }
    public void setAddress_id(String address_id) { this.address_id = address_id; }
    public String getTp() { return tp; }
    public void setTp(String tp) { this.tp = tp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
