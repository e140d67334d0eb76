package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class PayPwdVerifyBean {
    private String account_id;
    private String tp;
    private String sign;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getTp() { return tp; }
    public void setTp(String tp) { this.tp = tp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
