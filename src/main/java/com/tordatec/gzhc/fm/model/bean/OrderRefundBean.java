/*
 * Order-refund request with orderId, reason and sign as text and the refund amounts as numbers,
 * serialized by toString through fastjson.
 */
package com.tordatec.gzhc.fm.model.bean;

import com.alibaba.fastjson.JSON;

public class OrderRefundBean {
    private String orderId;
    private String reason;
    private String sign;
    /**
     * refundFee and refundPoint are boxed Doubles: if left null they are omitted from the JSON,
     * whereas 0.0 set explicitly is written as a number.
     */
    private Double refundFee;
    private Double refundPoint;
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public Double getRefundFee() { return refundFee; }
    public void setRefundFee(Double refundFee) { this.refundFee = refundFee; }
    public Double getRefundPoint() { return refundPoint; }
    public void setRefundPoint(Double refundPoint) { this.refundPoint = refundPoint; }
    @Override public String toString() { return JSON.toJSONString(this); }
}
