package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class UserAppealRefundBean {
    private String payAccountId;
    private String refundId;
    private String reason;
    private String sign;
    public UserAppealRefundBean(String payAccountId, String refundId, String reason) { this.payAccountId = payAccountId; this.refundId = refundId; this.reason = reason; }
    public String getPayAccountId() { return payAccountId; }
    public void setPayAccountId(String payAccountId) { this.payAccountId = payAccountId; }
    public String getRefundId() { return refundId; }
    public void setRefundId(String refundId) { this.refundId = refundId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
