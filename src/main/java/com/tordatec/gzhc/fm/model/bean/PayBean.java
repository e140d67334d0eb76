/*
 * Payment request holding order and merchant values as Strings, three int codes and optional
 * region ids as Longs. toString writes it through fastjson using the getter names as keys,
 * snake_case ones included.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class PayBean {
    private String paid;
    private String caid;
    private String total;
    private String batch_no;
    private String merchant_id;
    private String employee_account_id;
    private String sign;
    /**
     * pay_type, type and ctype are primitive ints, so each is written on every call, as 0 when
     * never set.
     */
    private int pay_type;
    private int type;
    private int ctype;
    /**
     * province, city and area are boxed Longs. A region left unset is null and missing from the
     * JSON, while one that is set is written as a plain integer.
     */
    private Long province;
    private Long city;
    private Long area;
    public String getPaid() { return paid; }
    public void setPaid(String paid) { this.paid = paid; }
    public String getCaid() { return caid; }
    public void setCaid(String caid) { this.caid = caid; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getBatch_no() { return batch_no; }
    public void setBatch_no(String batch_no) { this.batch_no = batch_no; }
    public String getMerchant_id() { return merchant_id; }
    public void setMerchant_id(String merchant_id) { this.merchant_id = merchant_id; }
    public String getEmployee_account_id() { return employee_account_id; }
    public void setEmployee_account_id(String employee_account_id) { this.employee_account_id = employee_account_id; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getCtype() { return ctype; }
    public void setCtype(int ctype) { this.ctype = ctype; }
    public Long getProvince() { return province; }
    public void setProvince(Long province) { this.province = province; }
    public Long getCity() { return city; }
    public void setCity(Long city) { this.city = city; }
    public Long getArea() { return area; }
    public void setArea(Long area) { this.area = area; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
