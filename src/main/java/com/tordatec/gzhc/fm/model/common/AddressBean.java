/*
 * Holds one address record as a plain mutable bean. Each private field has a matching getter and
 * setter that store and return the value unchanged, and toString renders the whole object as JSON
 * through fastjson.
 */
package com.tordatec.gzhc.fm.model.common;

import com.alibaba.fastjson.JSON;

public class AddressBean {
    private String id;
    private String account_id;
    private String name;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String info;
    private String detail;
    private String tag;
    private String sign;
    /**
     * Primitive, so an unset flag reads false rather than null. Its accessors are named
     * getIsDefaults and setIsDefaults, so bean-based mappers see the property as isDefaults.
     */
    private boolean isDefaults;
    /**
     * Boxed Integer, unlike the flag above, so an absent value stays null. Unboxing it into an int
     * without a check throws NullPointerException.
     */
    private Integer used;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public boolean getIsDefaults() { return isDefaults; }
    public void setIsDefaults(boolean isDefaults) { this.isDefaults = isDefaults; }
    public Integer getUsed() { return used; }
    public void setUsed(Integer used) { this.used = used; }
    /**
     * Serialises through the getters, so the output keys follow accessor names such as account_id
     * and isDefaults.
     */
    @Override public String toString() { return JSON.toJSONString(this); }
}
