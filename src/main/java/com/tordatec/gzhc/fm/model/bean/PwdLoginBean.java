package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class PwdLoginBean {
    private String phone;
    private String password;
    private String auth_type;
    private String auth_code;
    private String code;
    private String open_account_id;
    private String referrer_phone;
    public PwdLoginBean() { }
    public PwdLoginBean(String phone, String password) { this.phone = phone; this.password = password; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getAuth_type() { return auth_type; }
    public void setAuth_type(String auth_type) { this.auth_type = auth_type; }
    public String getAuth_code() { return auth_code; }
    public void setAuth_code(String auth_code) { this.auth_code = auth_code; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getOpen_account_id() { return open_account_id; }
    public void setOpen_account_id(String open_account_id) { this.open_account_id = open_account_id; }
    public String getReferrer_phone() { return referrer_phone; }
    public void setReferrer_phone(String referrer_phone) { this.referrer_phone = referrer_phone; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
