/*
 * Phone change request of account_id, code, phone and sign. toString yields fastjson text keyed by
 * the getter names, so getAccount_id gives account_id, and null fields are omitted.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class ModifyPhoneBean {
    private String account_id;
    private String code;
    private String phone;
    private String sign;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
