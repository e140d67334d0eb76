/*
 * Gathers the account, identity-card, bank-card and SMS-code values of a certificate request as
 * Strings; toString serializes them with fastjson through the getters.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class CertificateBean {
    /**
     * The snake_case field names reach the JSON unchanged, since fastjson names each key from its
     * getter: getAccount_id gives account_id. Renaming a getter renames the key the request sends.
     */
    private String account_id;
    private String id_card_number;
    private String name;
    private String bank_card_number;
    private String bank_card_code;
    /**
     * tp is passed through as set; nothing here checks it.
     */
    private String tp;
    private String sms_code;
    private String sign;
    public String getAccount_id() { return account_id; }
    public void setAccount_id(String account_id) { this.account_id = account_id; }
    public String getId_card_number() { return id_card_number; }
    public void setId_card_number(String id_card_number) { this.id_card_number = id_card_number; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBank_card_number() { return bank_card_number; }
    public void setBank_card_number(String bank_card_number) { this.bank_card_number = bank_card_number; }
    public String getBank_card_code() { return bank_card_code; }
    public void setBank_card_code(String bank_card_code) { this.bank_card_code = bank_card_code; }
    public String getTp() { return tp; }
    public void setTp(String tp) { this.tp = tp; }
    public String getSms_code() { return sms_code; }
    public void setSms_code(String sms_code) { this.sms_code = sms_code; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
