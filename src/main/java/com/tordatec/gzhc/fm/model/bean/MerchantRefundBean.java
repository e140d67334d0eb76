/*
 * Merchant refund request. There is no no-argument constructor, so each instance is made with a
 * merchant id and a refund id, and the three-argument form adds reason.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class MerchantRefundBean {
    private String merchantId;
    private String refundId;
    private String reason;
    private String sign;
    public MerchantRefundBean(String merchantId, String refundId) { this.merchantId = merchantId; this.refundId = refundId; }
    /**
     * Chains to the two-argument form, then sets reason. With the two-argument form reason stays
     * null, and toString's JSON has no reason key.
     */
    public MerchantRefundBean(String merchantId, String refundId, String reason) { this(merchantId, refundId); this.reason = reason; }
    public String getMerchantId() { return merchantId; }
    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }
    public String getRefundId() { return refundId; }
    public void setRefundId(String refundId) { this.refundId = refundId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
