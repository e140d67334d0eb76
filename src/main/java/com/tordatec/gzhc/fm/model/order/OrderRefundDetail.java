/*
 * Refund detail with its id, expiry text, refunded fee and points as doubles, the original pay
 * type, the current status and a list of trace steps.
 */
package com.tordatec.gzhc.fm.model.order;

import java.util.List;

public class OrderRefundDetail {
    private String id;
    private String expire;
    /**
     * Fee and points are doubles, so sums can drift slightly; for example 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double refundFee;
    private double refundPoint;
    private int orderPayType;
    private int status;
    /**
     * May be null when absent; each trace keeps only one int status, with no time per step.
     */
    private List<RefundTracesBean> refundTraces;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getExpire() { return expire; }
    public void setExpire(String expire) { this.expire = expire; }
    public double getRefundFee() { return refundFee; }
    public void setRefundFee(double refundFee) { this.refundFee = refundFee; }
    public double getRefundPoint() { return refundPoint; }
    public void setRefundPoint(double refundPoint) { this.refundPoint = refundPoint; }
    public int getOrderPayType() { return orderPayType; }
    public void setOrderPayType(int orderPayType) { this.orderPayType = orderPayType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public List<RefundTracesBean> getRefundTraces() { return refundTraces; }
    public void setRefundTraces(List<RefundTracesBean> refundTraces) { this.refundTraces = refundTraces; }
    public static class RefundTracesBean {
        private int refundStatus;
        public int getRefundStatus() { return refundStatus; }
        public void setRefundStatus(int refundStatus) { this.refundStatus = refundStatus; }
    }
}
