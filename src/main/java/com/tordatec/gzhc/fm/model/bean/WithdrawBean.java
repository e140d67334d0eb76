package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class WithdrawBean {
    private String account_id;
    private String bank_card_id;
    private String total;
    private String tp;
    private String sms_code;
    private String sign;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getBank_card_id() { return bank_card_id; }
    public void setBank_card_id(String bank_card_id) { this.bank_card_id = bank_card_id; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public String getTp() { return tp; }
    public void setTp(String tp) { this.tp = tp; }
    public String getSms_code() { return sms_code; }
    public void setSms_code(String sms_code) { this.sms_code = sms_code; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
