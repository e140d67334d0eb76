/*
 * Payment request shaped like PayBean but without merchant, employee, sign or region fields, and
 * with delivery added; toString serializes it with fastjson through the getters.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class PayFansBean {
    private String paid;
    private String caid;
    private String total;
    private String batch_no;
    /**
     * delivery is a String passed through as set; if it is null it is left out of the JSON.
     */
    private String delivery;
    /**
     * The three int codes are always written, as 0 when unset.
     */
    private int pay_type;
    private int type;
    private int ctype;
    public String getPaid() { return paid; }
    public void setPaid(String paid) { this.paid = paid; }
    public String getCaid() { return caid; }
    public void setCaid(String caid) { this.caid = caid; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getBatch_no() { return batch_no; }
    public void setBatch_no(String batch_no) { this.batch_no = batch_no; }
    public String getDelivery() { return delivery; }
    public void setDelivery(String delivery) { this.delivery = delivery; }
    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCtype() { return ctype; }
    public void setCtype(int ctype) { this.ctype = ctype; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
