package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class VerifySmsCodeBean {
    private String code;
    private String phone;
    private String type;
    private String sign;
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
