/*
 * Carries accountId, merchantId and sign as an add-salesman request; toString gives the fastjson
 * text of the getters, in which any field still null is left out.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class AddSalesmanBean {
    private String accountId;
    private String merchantId;
    private String sign;
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
