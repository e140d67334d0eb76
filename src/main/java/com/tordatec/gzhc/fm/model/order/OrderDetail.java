/*
 * Detail of one order: its number, time, goods count, total and status, together with the
 * merchant, the payer's phone, any refund and the item lines. The nested beans are their own small
 * types, distinct from the same-named ones in OrderList, so values cannot be passed between the
 * two without copying.
 */
package com.tordatec.gzhc.fm.model.order;

import java.util.List;

public class OrderDetail {
    /**
     * refundId sits on the order itself while refund carries only a status; either may be null
     * when the order has no refund data.
     */
    private String refundId;
    private String no;
    private String createdTime;
    private String totalGoodsNum;
    private String total;
    /**
     * status is a primitive, so a missing value reads as 0 and cannot be told apart from a real 0.
     */
    private int status;
    private MerchantBean merchant;
    private PayAccountBean payAccount;
    /**
     * A null refund leaves no status to read, so check it for null before calling getStatus.
     */
    private RefundBean refund;
    private List<OrderItemsBean> orderItems;
    public String getRefundId() { return refundId; }
    public void setRefundId(String refundId) { this.refundId = refundId; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getCreatedTime() { return createdTime; }
    public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
    public String getTotalGoodsNum() { return totalGoodsNum; }
    public void setTotalGoodsNum(String totalGoodsNum) { this.totalGoodsNum = totalGoodsNum; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public MerchantBean getMerchant() { return merchant; }
    public void setMerchant(MerchantBean merchant) { this.merchant = merchant; }
    public PayAccountBean getPayAccount() { return payAccount; }
    public void setPayAccount(PayAccountBean payAccount) { this.payAccount = payAccount; }
    public RefundBean getRefund() { return refund; }
    public void setRefund(RefundBean refund) { this.refund = refund; }
    public List<OrderItemsBean> getOrderItems() { return orderItems; }
    public void setOrderItems(List<OrderItemsBean> orderItems) { this.orderItems = orderItems; }
    public static class MerchantBean {
        private String id;
        private String name;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
    public static class PayAccountBean {
        /**
         * Only the payer's phone is kept.
         */
        private String phone;
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
    public static class RefundBean {
        private int status;
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
    /**
     * One item line. price and num are strings, so a line total needs both parsed; for example
     * 12.50 and 2 give 25.00.
     */
    public static class OrderItemsBean {
        private String name;
        private String img;
        private String price;
        private String num;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getNum() { return num; }
        public void setNum(String num) { this.num = num; }
    }
}
