/*
 * Order-consume request of caid, merchantId, consumeCode and sign as Strings. toString gives
 * fastjson text of the getters, with keys in the same camelCase as the getters and null fields
 * left out.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class OrderConsumeBean {
    private String caid;
    private String merchantId;
    private String consumeCode;
    private String sign;
    public String getCaid() { return caid; }
    public void setCaid(String caid) { this.caid = caid; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getConsumeCode() { return consumeCode; }
    public void setConsumeCode(String consumeCode) { this.consumeCode = consumeCode; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
