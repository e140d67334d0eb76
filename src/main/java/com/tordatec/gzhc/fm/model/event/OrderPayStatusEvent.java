/*
 * Bundles an order id with an integer trade type and pay status. All three are final and set once
 * in the constructor, so an instance cannot change after it is built.
 */
package com.tordatec.gzhc.fm.model.event;

public class OrderPayStatusEvent {
    private final String orderId;
    private final int tradeType;
    private final int payStatus;
    public OrderPayStatusEvent(String orderId, int tradeType, int payStatus) { this.orderId = orderId; this.tradeType = tradeType; this.payStatus = payStatus; }
    public String getOrderId() { return orderId; }
    public int getTradeType() { return tradeType; }
    public int getPayStatus() { return payStatus; }
}
